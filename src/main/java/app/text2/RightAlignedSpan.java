/*
 * Span that keeps its measured text width but draws the text flush against the canvas's right
 * edge, ignoring the x the layout passes. getSize caches the width, and draw subtracts it from the
 * canvas width.
 */
package app.text2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RightAlignedSpan extends ReplacementSpan {
    int width;

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        int start_x = canvas.getWidth() - width;
        canvas.drawText(text, start, end, start_x, y, paint);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        width = (int) paint.measureText(text, start, end);
        return width;
    }
}
