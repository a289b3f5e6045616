/*
 * Accumulates text in one SpannableStringBuilder and remembers where the last appended piece
 * starts. Each style call then spans from there to the current end, so several styles can stack on
 * the same piece.
 */
package com.prinetra.tools;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

/**
 * Builds styled text piece by piece: each setter styles the piece appended last, e.g.
 * getBuilder("¥").append("9.9").setProportion(2.0f).create() draws "9.9" twice as large.
 */
public class SpannableStringUtils {

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {

        private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
        private int mStart;

        private Builder(CharSequence text) {
            append(text);
        }

        public Builder append(CharSequence text) {
            // The start is taken before appending: for "¥" followed by "9.9" it is 1, and a later
            // span covers positions 1 to 4.
            mStart = mBuilder.length();
            // Null appends nothing, leaving a zero-length piece that later spans style no text of.
            mBuilder.append(text == null ? "" : text);
            return this;
        }

        public Builder setProportion(float proportion) {
            return span(new RelativeSizeSpan(proportion));
        }

        public Builder setForegroundColor(int color) {
            return span(new ForegroundColorSpan(color));
        }

        public SpannableStringBuilder create() {
            // Returns the builder itself, so further appends on this Builder change the returned
            // text.
            return mBuilder;
        }

        private Builder span(Object what) {
            // Exclusive at both ends, so text appended later does not take on this style.
            mBuilder.setSpan(what, mStart, mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }
    }
}
