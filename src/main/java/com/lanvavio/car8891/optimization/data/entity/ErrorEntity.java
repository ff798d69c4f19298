/*
 * Wraps one nested Error that carries an int code, a message and a type; error stays null until
 * setError is called.
 */
package com.lanvavio.car8891.optimization.data.entity;

public class ErrorEntity {
    private Error error;

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public static class Error {
        /**
         * These fields are public and code has no getter, so callers read code straight from the
         * field.
         */
        public int code;
        public String message;
        public String type;

        public String getMessage() {
            return message;
        }

        public String getType() {
            return type;
        }
    }
}
