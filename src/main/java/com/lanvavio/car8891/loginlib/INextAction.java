/*
 * Declares the Bundle callback through which ForgetPwdFragment reports account and code data.
 */
package com.lanvavio.car8891.loginlib;

import android.os.Bundle;

public interface INextAction {
    void nextAction(Bundle args);
}
