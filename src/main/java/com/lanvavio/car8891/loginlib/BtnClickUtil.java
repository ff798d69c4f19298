/*
 * Returns true when 5000 ms or more passed since the previous call, true on the first, and each
 * call resets the shared timestamp.
 */
package com.lanvavio.car8891.loginlib;

public class BtnClickUtil {
  private static long lastClickTime;
  /**
   * 判断是否快速点击
   */
  public static boolean isFastClick() {
    long currentTime = System.currentTimeMillis();
    boolean isFastClick = currentTime - lastClickTime >= 5000;
    lastClickTime = currentTime;
    return isFastClick;
  }
}
