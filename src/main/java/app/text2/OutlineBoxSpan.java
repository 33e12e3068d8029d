/*
 * Span that draws its text normally and strokes a blue rectangle around it. getSize measures the
 * text and caches the width in a field. draw uses that width for the box's right edge, so it
 * relies on getSize having run first for the same range, as text layout does.
 */
package app.text2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class OutlineBoxSpan extends ReplacementSpan {
    Paint paint;
    int width;

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setColor(Color.BLUE);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        this.paint.setAntiAlias(true);
        canvas.drawRect(x, top, x + width, bottom, this.paint);
        canvas.drawText(text, start, end, x, y, paint);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        width = (int) paint.measureText(text, start, end);
        return width;
    }
}
