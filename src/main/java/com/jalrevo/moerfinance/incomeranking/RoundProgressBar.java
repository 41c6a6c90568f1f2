/*
 * Custom view that draws a ring, then over it a progress arc (or a pie wedge in fill style) and a
 * two-line label: the progress as a percentage and a caption word. Colours and sizes are read from
 * XML attributes once, in the constructor. On every draw, onDraw picks the text and arc colours
 * from the sign of progress, so positive, negative and zero values look different. setProgress
 * only stores the value and posts an invalidate.
 */
package com.jalrevo.moerfinance.incomeranking;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.jalrevo.moerfinance.R;

public class RoundProgressBar extends View
{
    private final Paint paint = new Paint();

    /**
     * Kept as a field but recycled at the end of the constructor, so it must not be read
     * afterwards.
     */
    private final TypedArray attributes;

    /**
     * 圆环的颜色
     */
    private int cricleColor;

    /**
     * 圆环进度的颜色
     */
    private int cricleProgressColor;

    private final int positiveProgressColor;

    /**
     * Defaults to GREEN. It reads the same roundProgressColor attribute as positiveProgressColor,
     * so when that attribute is set, both colours take its value.
     */
    private final int negativeProgressColor;

    /**
     * 中间进度百分比的字符串的颜色
     */
    private int textColor;

    private final int positiveTextColor;

    private final int negativeTextColor;

    private final int defaultTextColor;

    /**
     * 中间进度百分比的字符串的字体
     */
    private float textSize;

    /**
     * 圆环的宽度
     */
    private float roundWidth;

    /**
     * 最大进度
     */
    private int max;

    /**
     * 当前进度
     */
    private float progress;

    /**
     * 是否显示中间的进度
     */
    private final boolean showText;

    private String word;

    /**
     * 设置进度的风格，实心或者空心
     */
    private final int progressStyle;

    public final static int STYLE_STROKE = 0;

    public final static int STYLE_FILL = 1;

    public RoundProgressBar(Context context)
    {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        attributes = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);

        // 获取自定义属性和默认值
        cricleColor = attributes.getColor(R.styleable.RoundProgressBar_roundColor, getContext().getResources().getColor(R.color.GRAY));
        cricleProgressColor = attributes.getColor(R.styleable.RoundProgressBar_roundProgressColor, getContext().getResources().getColor(R.color.text_red));
        positiveProgressColor = attributes.getColor(R.styleable.RoundProgressBar_roundProgressColor, getContext().getResources().getColor(R.color.text_red));
        negativeProgressColor = attributes.getColor(R.styleable.RoundProgressBar_roundProgressColor, getContext().getResources().getColor(R.color.GREEN));
        textColor = attributes.getColor(R.styleable.RoundProgressBar_textColor, getContext().getResources().getColor(R.color.text_red));
        positiveTextColor = attributes.getColor(R.styleable.RoundProgressBar_textColor, getContext().getResources().getColor(R.color.text_red));
        negativeTextColor = attributes.getColor(R.styleable.RoundProgressBar_textColor, getContext().getResources().getColor(R.color.GREEN));
        defaultTextColor = attributes.getColor(R.styleable.RoundProgressBar_textColor, getContext().getResources().getColor(R.color.text_black));
        // getDimension returns pixels, and the fallbacks 11 and 3 are used as raw pixel values.
        textSize = attributes.getDimension(R.styleable.RoundProgressBar_textSize, 11);
        roundWidth = attributes.getDimension(R.styleable.RoundProgressBar_roundWidth, 3);
        max = attributes.getInteger(R.styleable.RoundProgressBar_max, 100);
        showText = attributes.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
        // The default of 0 selects STYLE_STROKE.
        progressStyle = attributes.getInt(R.styleable.RoundProgressBar_style, 0);

        attributes.recycle();
    }

    /**
     * Canvas angles start at three o'clock, so -90 starts the arc at twelve o'clock.
     */
    private final static int START_ANGLE = -90;

    @Override
	protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // The same value is used as the y centre, so the ring is centred only in a square view.
        int centre = getWidth() / 2; // 获取圆心的x坐标

        // Half the stroke width is subtracted so the stroke stays inside the view: width 100 and
        // roundWidth 3 give centre 50 and radius (int)48.5 = 48.
        int radius = (int) (centre - roundWidth / 2); // 圆环的半径
        paint.setColor(cricleColor); // 设置圆环的颜色
        paint.setStyle(Paint.Style.STROKE); // 设置空心
        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        paint.setAntiAlias(true); // 消除锯齿
        canvas.drawCircle(centre, centre, radius, paint); // 画出圆环
        // The paint is still in STROKE style when the text is drawn, so the width is reset to a
        // hairline before the glyphs are outlined.
        paint.setStrokeWidth(0);

        if (progress > 0)
        {
            textColor = positiveTextColor;
        } else if (progress < 0)
        {
            textColor = negativeTextColor;
        } else
        {
            textColor = defaultTextColor;
        }
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD); // 设置字体
        float temp = this.progress;
        // The float is concatenated as-is, so 12 shows as 12.0% and 12.5 shows as 12.5%.
        float textWidth = paint.measureText(temp + "%"); // 测量字体宽度，我们需要根据字体的宽度设置在圆环中间
        // The word is measured even when the label is hidden, so it should be set with setWord
        // before the first draw.
        float textWordWidth = paint.measureText(getWord());
        if (showText && progressStyle == STYLE_STROKE)
        {
            // radius / 7 and radius / 3 are integer divisions. With centre 50, radius 48 and
            // textSize 11, the percentage baseline is 50 - 5.5 + 6 = 50.5 and the word baseline is
            // 50 + 5.5 + 16 = 71.5, which puts the word below the number.
            canvas.drawText(temp + "%", centre - textWidth / 2, centre - textSize / 2 + radius / 7, paint); // 画出进度百分比
            canvas.drawText(getWord(), centre - textWordWidth / 2, centre + textSize / 2 + radius / 3, paint);
        }
        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        RectF oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius); // 用于定义的圆弧的形状和大小的界限

        switch (progressStyle)
        {
        case STYLE_STROKE:
        {
            if (progress >= 0)
            {
                cricleProgressColor = positiveProgressColor;
            } else
            {
                cricleProgressColor = negativeProgressColor;
            }
            paint.setColor(cricleProgressColor);
            paint.setStyle(Paint.Style.STROKE);
            // The sweep is the share of a full turn: progress 25 of max 100 sweeps 90 degrees
            // clockwise from the top, and progress -25 sweeps -90, counter-clockwise.
            canvas.drawArc(oval, START_ANGLE, 360 * progress / max, false, paint); // 根据进度画圆弧
            break;
        }
        case STYLE_FILL:
        {
            // No colour is set in this case, so the wedge uses the text colour chosen above, and
            // useCenter true joins the arc to the centre.
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            if (progress != 0)
            {
                canvas.drawArc(oval, START_ANGLE, 360 * progress / max, true, paint); // 根据进度画圆弧
            }
            break;
        }
		default:
			break;
		}

    }

    public int getMax()
    {
        return max;
    }

    /**
     * 设置进度的最大值
     */
    public void setMax(int max)
    {
        if (max < 0)
        {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    public float getProgress()
    {
        return progress;
    }

    /**
     * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步 刷新界面调用postInvalidate()能在非UI线程刷新
     */
    public synchronized void setProgress(float progress)
    {
        this.progress = progress;
        postInvalidate();
    }

    public int getCricleColor()
    {
        return cricleColor;
    }

    public void setCricleColor(int cricleColor)
    {
        this.cricleColor = cricleColor;
    }

    public int getCricleProgressColor()
    {
        return cricleProgressColor;
    }

    /**
     * In stroke style, onDraw overwrites cricleProgressColor with positiveProgressColor or
     * negativeProgressColor, so a value set here does not last past the next draw.
     */
    public void setCricleProgressColor(int cricleProgressColor)
    {
        this.cricleProgressColor = cricleProgressColor;
    }

    public int getTextColor()
    {
        return textColor;
    }

    /**
     * onDraw reassigns textColor from the sign of progress on every draw, so a value set here is
     * replaced before it is used.
     */
    public void setTextColor(int textColor)
    {
        this.textColor = textColor;
    }

    public float getTextSize()
    {
        return textSize;
    }

    /**
     * Unlike setProgress, this and setRoundWidth do not invalidate; the new value appears on the
     * next redraw.
     */
    public void setTextSize(float textSize)
    {
        this.textSize = textSize;
    }

    public float getRoundWidth()
    {
        return roundWidth;
    }

    public void setRoundWidth(float roundWidth)
    {
        this.roundWidth = roundWidth;
    }

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}

}
