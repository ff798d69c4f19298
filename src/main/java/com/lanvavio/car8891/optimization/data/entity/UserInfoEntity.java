/*
 * Carries one token String, readable only through getToken.
 */
package com.lanvavio.car8891.optimization.data.entity;

public class UserInfoEntity {
    private String token;

    public String getToken() {
        return token;
    }
}
