/*
 * Binds the account framework to a new Authenticator, returning its binder on each bind request.
 */
package com.lanvavio.car8891.optimization.login;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AuthenticatorService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        Authenticator authenticator = new Authenticator(this);
        return authenticator.getIBinder();
    }
}
