/*
 * Declares one navigate call taking a Context and a Bundle of arguments.
 */
package com.lanvavio.car8891.loginlib;

import android.content.Context;
import android.os.Bundle;

public interface INavigation {

    void navigate(Context context,Bundle args);
}
