/*
 * Clickable text span drawn in one fixed color without an underline; subclasses supply onClick.
 */
package com.rallerel.imgo.cmyys.util;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * 无下划线、指定颜色的可点击文字
 */
public abstract class NoLineClickSpan extends ClickableSpan {
    private final int textColor;

    public NoLineClickSpan(int textColor) {
        this.textColor = textColor;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Replaces ClickableSpan's link color and underline; the parent's version is not called.
        ds.setColor(textColor);
        ds.setUnderlineText(false);
    }
}
