/*
 * Wraps one receiver as a command so ExceptionHandler can dispatch an error to it; execute just
 * forwards the error to that receiver's handle.
 */
package com.lanvavio.car8891.optimization.common.exception;

import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;

public class ExceptionCommand implements IExceptionCommand {
    private IExceptionReceiver mReceiver;

    public ExceptionCommand(IExceptionReceiver receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void execute(ErrorEntity.Error error) {
        mReceiver.handle(error);
    }
}
