/*
 * Draws a circular progress indicator made of a background ring, a progress arc starting at twelve
 * o'clock and, when enabled, a centred percentage with a caption word below it. Attributes read
 * once in the constructor set the colours, sizes, maximum, text visibility and style. setProgress
 * stores a value and requests a redraw. onDraw then chooses the text colour and the arc colour
 * from the sign of progress, reconfiguring one shared Paint in turn for the ring, the text and the
 * arc.
 */
package com.jalrevo.moerfinance.mainpage.content.investmentdiscovery;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.jalrevo.moerfinance.R;

public class RoundProgressBar extends View {

    private final Paint paint = new Paint(); //画笔对象
    private final TypedArray typedArray;

    private int circleColor; //圆环的颜色
    private int circleProgressColor; //圆环进度的颜色

    private final int progressPositiveColor;
    private final int progressNegativeColor;

    private int textColor; //中间进度百分比的字符串的颜色
    private final int textUpColor;
    private final int textDownColor;
    private final int textNeutralColor;
    private float textSize; //中间进度百分比的字符串的字体

    private float roundWidth; //圆环的宽度

    private int max; //最大进度

    private float progress; //当前进度

    private final boolean showText; //是否显示中间的进度

    private final int style; //风格 空心 实心

    public static final int STYLE_STROKE = 0; //空心

    public static final int STYLE_FILL = 1; //实心

    private String word;


    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Styleable indices 0 to 7 give the ring colour, progress colour, ring width, text colour,
     * text size, max, text visibility and style. The up and down colours fall back to red and
     * green resources, and the neutral text colour to black.
     */
    public RoundProgressBar(Context context, AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        /**
         * 获取自定义属性和默认值
         */
        typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        //获取自定义属性和默认值
        circleColor = typedArray.getColor(0, getContext().getResources().getColor(R.color.GRAY));
        circleProgressColor = typedArray.getColor(1, getContext().getResources().getColor(R.color.text_red));
        progressPositiveColor = typedArray.getColor(1, getContext().getResources().getColor(R.color.text_red));
        progressNegativeColor = typedArray.getColor(1, getContext().getResources().getColor(R.color.GREEN));
        textColor = typedArray.getColor(3, getContext().getResources().getColor(R.color.text_red));
        textUpColor = typedArray.getColor(3, getContext().getResources().getColor(R.color.text_red));
        textDownColor = typedArray.getColor(3, getContext().getResources().getColor(R.color.GREEN));
        textNeutralColor = typedArray.getColor(3, getContext().getResources().getColor(R.color.text_black));
        textSize = typedArray.getDimension(4, 11);
        roundWidth = typedArray.getDimension(2, 3);
        max = typedArray.getInteger(5, 100);
        showText = typedArray.getBoolean(6, true);
        style = typedArray.getInt(7, 0);
        typedArray.recycle();

    }

    private static final int START_ANGLE = -90;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The centre comes from the width alone, and the radius keeps half the stroke inside it. A
        // width of 100 with a 3 px ring gives centre 50 and radius (int) 48.5 = 48.
        int centre = getWidth() / 2; //获取圆心的x坐标
        int radius = (int) (centre - roundWidth / 2); //圆环的半径
        //画最外层的大圆环
        paint.setColor(circleColor); //设置圆环的颜色
        paint.setStyle(Paint.Style.STROKE); //设置空心
        paint.setStrokeWidth(roundWidth); //设置圆环的宽度
        paint.setAntiAlias(true);  //消除锯齿
        canvas.drawCircle(centre, centre, radius, paint); //画出圆环
        // Stroke width is cleared for the text and restored to the ring width before the arc is
        // drawn.
        paint.setStrokeWidth(0);
        // The text colour is picked from the sign of progress on every draw, which overrides any
        // value given to setTextColor.
        if (this.progress > 0) {
            textColor = textUpColor;
        } else if (this.progress < 0) {
            textColor = textDownColor;
        } else {
            textColor = textNeutralColor;
        }
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD); //设置字体
        float proress = this.progress;
        float textWidth = paint.measureText(proress + "%");   //测量字体宽度，我们需要根据字体的宽度设置在圆环中间

        // The caption word is measured on every draw, whether or not text is shown.
        float wordWidth = paint.measureText(getWord());

        if (showText && style == STYLE_STROKE) {
            // The percentage sits above the centre and the word below it. radius / 7 and radius /
            // 3 are integer divisions, so a radius of 48 adds 6 and 16 px.
            canvas.drawText(proress + "%", centre - textWidth / 2, centre - textSize / 2 + radius / 7, paint); //画出进度百分比
            canvas.drawText(getWord(), centre - wordWidth / 2, centre + textSize / 2 + radius / 3, paint);
        }
        paint.setStrokeWidth(roundWidth); //设置圆环的宽度

        RectF oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius);  //用于定义的圆弧的形状和大小的界限
        switch (style) {
            case STYLE_STROKE: {
                if (this.progress >= 0) {
                    circleProgressColor = progressPositiveColor;
                } else {
                    circleProgressColor = progressNegativeColor;
                }
                paint.setColor(circleProgressColor); //设置进度的颜色
                paint.setStyle(Paint.Style.STROKE);
                // Sweep is progress * 360 / max degrees clockwise from START_ANGLE, so 25 of 100
                // gives 90 degrees. Negative progress sweeps counter-clockwise in the negative
                // colour, and zero counts as positive. Choosing the colour here on each draw
                // overrides setCricleProgressColor in this style.
                canvas.drawArc(oval, START_ANGLE, progress * 360 / max, false, paint);  //根据进度画圆弧
                break;
            }
            case STYLE_FILL: {
                // Fill style draws a filled wedge through the centre and draws nothing when
                // progress is zero.
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                if (progress != 0)
                    canvas.drawArc(oval, START_ANGLE, progress * 360 / max, true, paint);  //根据进度画圆弧
                break;
            }
        }

    }

    public int getMax() {
        return max;
    }

    /**
     * 设置进度的最大值
     */
    public void setMax(int max) {
        // Negative values are rejected; zero is accepted.
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    /**
     * 获取进度
     */
    public float getProgress() {
        return progress;
    }

    /**
     * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步
     * 刷新界面调用postInvalidate()能在非UI线程刷新
     */
    public synchronized void setProgress(float progress) {
        // synchronized guards the write, and postInvalidate lets callers run on any thread. The
        // other setters only store values that the next draw reads.
        this.progress = progress;
        postInvalidate();
    }


    public int getCricleColor() {
        return circleColor;
    }

    public void setCricleColor(int cricleColor) {
        this.circleColor = cricleColor;
    }

    public int getCricleProgressColor() {
        return circleProgressColor;
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        this.circleProgressColor = cricleProgressColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }


}
