/*
 * Single-method callback that LookMoreSubAdapter passes into each bound row's data binding.
 */
package com.lanvavio.car8891.optimization.detail;

public interface LookMore {
    void lookMore();
}
