/*
 * Command that ExceptionHandler runs for the error type it is registered under.
 */
package com.lanvavio.car8891.optimization.common.exception;

import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;

public interface IExceptionCommand {
    void execute(ErrorEntity.Error error);
}
