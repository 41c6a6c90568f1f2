/*
 * Marker view that shows a single TextView with the highlighted value scaled by the unit, plus a
 * point bitmap loaded once. LineChart sets the value string and the unit, then calls
 * refreshContent(), which formats the text. Empty or null text shows the data_empty string, and
 * non-numeric text is shown as given. The offsets center the marker horizontally above the point.
 */
package com.jalrevo.moerfinance.chart.linechart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.TextView;

import com.github.mikephil.charting.R;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;

import java.text.DecimalFormat;

public class MarkerView extends com.github.mikephil.charting.components.MarkerView {

    /**
     * 显示的TextView对象
     */
    private TextView contentView;

    private String value;

    private float unit = 1;

    private Bitmap bitmap;

    public MarkerView(Context context, int layoutResource) {

        // The super constructor inflates the layout, so tvContent can only be looked up after it.
        super(context, layoutResource);
        // this markerview only displays a textview
        contentView = (TextView) findViewById(R.id.tvContent);
    }

    public MarkerView(Context context) {
        this(context, R.layout.briefing_performance_growth_marker);

    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        contentView.setText(formatText(value));
    }

    private String formatText(String value) {
        if (TextViewUtils.isEmptyOrNull(value)) {
            return getContext().getResources().getString(R.string.data_empty);
        }
        try {
            // Text that does not parse as a number is shown unchanged.
            float f = Float.valueOf(value);
            return formatNumber(f);
        } catch (NumberFormatException e) {
            // 非数字时原样返回
        }
        return value;
    }

    public String formatNumber(float data) {
        float unit = this.getUnit();
        // For example, unit 10000 turns 25000 into "2.50". Unit 1e9 divides by 1e8 and then by
        // 1e4.
        if (unit == 1000000000){
            unit = 10000;
            data = data / 100000000;
        }
        data = data / unit;
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(data); // 绘制的value
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int getXOffset(float xpos) {
        // this will center the marker-view horizontally
        return -(getWidth() / 2);
    }

    @Override
    public int getYOffset(float ypos) {
        // this will cause the marker-view to be above the selected value
        return -getHeight();
    }

    public float getUnit() {
        // Treating 0 as 1 keeps formatNumber() from dividing by zero.
        return unit == 0 ? 1 : unit;
    }

    public void setUnit(float unit) {
        this.unit = unit;
    }

    public Bitmap getBitmap() {
        // Decoded on first use and reused on every later draw.
        if (bitmap == null){
            bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.mark_view_point);
        }
        return bitmap;
    }
}
