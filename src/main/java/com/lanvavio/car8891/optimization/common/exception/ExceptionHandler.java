/*
 * Routes server errors to reactions by their type string. The constructor fills a map from type
 * name to command, each wrapping a receiver that holds the given context weakly. handleError looks
 * up the error's type and runs the matching command.
 */
package com.lanvavio.car8891.optimization.common.exception;

import android.content.Context;

import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;

import java.util.HashMap;
import java.util.Map;

public class ExceptionHandler {
    private Map<String, IExceptionCommand> mMap = new HashMap<>();

    public ExceptionHandler(Context context) {
        mMap.put("NoAccessTokenException", new ExceptionCommand(new NoAccessTokenReceiver(context)));
        mMap.put("PrivacyPolicyException", new ExceptionCommand(new PrivacyPolicyReceiver(context)));
        mMap.put("InvoiceException", new ExceptionCommand(new InvoiceReceiver(context)));
        mMap.put("RequestException", new ExceptionCommand(new RequestReceiver(context)));
        mMap.put("NoActiveAccountException", new ExceptionCommand(new NoActiveAccountReceiver(context)));
        mMap.put("NoSellerException", new ExceptionCommand(new NoSellerReceiver(context)));
        // This namespaced type also maps to a RequestReceiver, so such errors only show their
        // message as a toast.
        mMap.put("Lanvavio\\Model\\Exception\\TipsException", new ExceptionCommand(new RequestReceiver(context)));
    }

    /**
     * Registering a type that already exists replaces its command, since HashMap.put overwrites
     * the earlier value.
     */
    public void setCommand(String type, IExceptionCommand command) {
        mMap.put(type, command);
    }

    public void handleError(ErrorEntity.Error error) {
        IExceptionCommand command = mMap.get(error.getType());
        // Types with no registered command are ignored silently.
        if (command != null) {
            command.execute(error);
        }
    }
}
