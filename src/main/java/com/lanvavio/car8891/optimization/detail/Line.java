/*
 * Single-method callback that receives a string tag.
 */
package com.lanvavio.car8891.optimization.detail;

/**
 * <p>
 * 下一行
 */
public interface Line {
    public void line(String tag);
}
