/*
 * Holds the custom permission name string that the app uses to receive messages.
 */
package com.lanvavio.car8891;

public final class Manifest {
  public static final class permission {
    public static final String RECEIVE_MSG="com.lanvavio.car8891.permission.RECEIVE_MSG";
  }
}
