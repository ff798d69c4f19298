package com.lm.guidelayout;

/** Called when the anchor a guide points at is clicked. */
public interface ClickAnchorListener {
    void clickAnchor();
}
