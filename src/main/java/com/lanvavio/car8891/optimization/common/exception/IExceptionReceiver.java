/*
 * Performs the actual reaction, such as a dialog or a new screen, to one error.
 */
package com.lanvavio.car8891.optimization.common.exception;

import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;

public interface IExceptionReceiver {
    void handle(ErrorEntity.Error error);
}
