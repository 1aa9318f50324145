// Stand-in for specialstring (com.zyinux.specialstring.relase), which Maven Central does not serve.
// Written from the app's callers: appends texts with a SpecialStyle (ForegroundColorSpan for a colour, the
// ImageSpan in place of the text for an image) and hands out the styled result.
package com.zyinux.specialstring.relase;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class SpecialStringBuilder {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    public SpecialStringBuilder append(String text, SpecialStyle style) {
        int start = builder.length();
        builder.append(text);
        int end = builder.length();
        if (style != null) {
            if (end > start) {
                if (style.getColor() != null) {
                    builder.setSpan(new ForegroundColorSpan(style.getColor()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (style.getImage() != null) {
                    builder.setSpan(style.getImage(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            style.used();
        }
        return this;
    }

    /** A copy of the styled text built so far. */
    public CharSequence getCharSequence() {
        return new SpannableStringBuilder(builder);
    }

    public SpecialStringBuilder clear() {
        builder.clear();
        builder.clearSpans();
        return this;
    }
}
