/*
 * Text content and style: the text itself, its size, text and background colours as ints, and a
 * show flag, all public. The constructor takes textSize, background, textColor, text, show in that
 * order, so the two int colours can be swapped by mistake without a compile error.
 */
package com.lanvavio.car8891.optimization.data.entity;

public class TextEntity {
    public String text;
    public float textSize;
    public int textColor;
    public int background;
    public boolean show;

    public TextEntity(float textSize, int background, int textColor, String text, boolean show) {
        this.textSize = textSize;
        this.background = background;
        this.textColor = textColor;
        this.text = text;
        this.show = show;
    }
}
