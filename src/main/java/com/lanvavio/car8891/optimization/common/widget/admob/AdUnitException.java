/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package com.lanvavio.car8891.optimization.common.widget.admob;

public class AdUnitException extends RuntimeException {
    public AdUnitException(String message) {
        super(message);
    }
}
