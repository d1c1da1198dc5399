/*
 * Wraps the given string in a new SpannableString and puts one span over [start, end): either a
 * foreground colour or an absolute text size.
 */
package com.common.core.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Styles one range [start, end) of a text.
 */
public final class SpannableUtils {

    private SpannableUtils() {
    }

    public static SpannableString getColorSpannable(String text, int start, int end, int color) {
        // Each call builds a fresh SpannableString from a String, so the two helpers cannot add
        // their spans to the same result.
        SpannableString spannable = new SpannableString(text);
        // With EXCLUSIVE_EXCLUSIVE, text inserted at either edge stays unstyled. setSpan throws
        // IndexOutOfBoundsException if start or end fall outside text, or if end < start.
        spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * size is in pixels.
     */
    public static SpannableString getSizeSpannable(String text, int start, int end, int size) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new AbsoluteSizeSpan(size), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
