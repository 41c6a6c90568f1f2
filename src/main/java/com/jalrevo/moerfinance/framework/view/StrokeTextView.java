/*
 * setOuterColor stores the outline colour and turns outlining on. onDraw then draws the text's
 * layout once with a stroked paint, and TextView draws the text normally on top of it.
 */
package com.jalrevo.moerfinance.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text drawn with an outline (the outer colour) around its own text colour.
 */
public class StrokeTextView extends TextView {

    private static final float STROKE_WIDTH_DP = 2f;

    private int outerColor;
    private boolean outlined;

    public StrokeTextView(Context context) {
        super(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** @param colorRes the outline's colour resource */
    public void setOuterColor(int colorRes) {
        outerColor = getResources().getColor(colorRes);
        outlined = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        // No outline is drawn before setOuterColor is called, or before the text has a layout.
        if (outlined && layout != null) {
            // The outline is the same text laid out once more, stroked, under the text itself.
            Paint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            // The 2dp stroke is converted to pixels, for example 6 px at density 3.
            paint.setStrokeWidth(STROKE_WIDTH_DP * getResources().getDisplayMetrics().density);
            paint.setColor(outerColor);
            canvas.save();
            // Offsets by the same paddings TextView uses for its text, so the outline lines up
            // with the filled text.
            canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
            layout.draw(canvas);
            canvas.restore();
            // super.onDraw uses this same paint, so the style must be back to FILL or the text
            // itself would be drawn as an outline.
            paint.setStyle(Paint.Style.FILL);
        }
        super.onDraw(canvas);
    }
}
