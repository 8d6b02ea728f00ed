/*
 * TextView that draws its own text as a marquee moving right to left, started and stopped by
 * clicks. prepare must run after the text is set and before the first draw, since it caches the
 * paint, text, widths and baseline that onDraw and setPaintColor use, and paint starts null. While
 * scrolling, each onDraw shifts the text 1.5 px and invalidates again, so drawing repeats until a
 * click clears the flag. The scroll position and flag survive state saving through SavedState.
 */
package com.dz.coca.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

public class AutoScrollTextView extends TextView implements View.OnClickListener {
    public static final String TAG = AutoScrollTextView.class.getSimpleName();

    private float textWidth = 0;   //文字的宽度
    private float viewWidth = 0;   //View的宽度
    private float scrollX = 0;     //滚动X坐标
    private float baseline = 0;    //文字的baseline坐标
    private float loopStart = 0;   //开始滚动
    private float loopEnd = 0;     //结束滚动

    public boolean scrolling = false;      //是否滚动，默认为否

    private Paint paint = null;
    private String text = "";

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnClickListener(this);
    }

    public final void startScrolling() {
        scrolling = true;
        invalidate();
    }

    public final void setPaintColor(int i) {
        paint.setColor(i);
    }

    public final void prepare(WindowManager wm) {
        paint = getPaint();
        text = getText().toString();
        textWidth = paint.measureText(text);

        viewWidth = getWidth();
        // Before layout getWidth returns 0, so the display width is used instead; the width stays
        // 0 if wm is also null.
        if (viewWidth == 0.0F)
            if (wm != null)
                viewWidth = wm.getDefaultDisplay().getWidth();

        // onDraw draws at x = loopStart - scrollX, so x starts at viewWidth (text just past the
        // right edge) and reaches -textWidth at loopEnd (just past the left edge). Example:
        // viewWidth 480 and textWidth 120 move x from 480 down to -120, 600 px or 400 frames.
        scrollX = textWidth;
        loopStart = viewWidth + textWidth;
        loopEnd = viewWidth + textWidth * 2;
        baseline = getTextSize() + getTextSize() / 4;

    }

    @Override
    public void onClick(View view) {
        if (scrolling) {
            scrolling = false;
            invalidate();
        } else
            startScrolling();
    }

    @Override
    public void onDraw(Canvas canvas) {
        float x = loopStart - scrollX;
        canvas.drawText(text, x, baseline, paint);
        if (scrolling) {
            try {
                // The sleep runs on the thread that draws, so frames come no faster than one per
                // 10 ms.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            scrollX += 1.5;
            // Resetting to textWidth puts the text back just off the right edge for the next pass.
            if (scrollX > loopEnd) {
                scrollX = textWidth;
            }
            invalidate();
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable parcelable) {
        if (parcelable instanceof SavedState) {
            SavedState ss = (SavedState) parcelable;
            super.onRestoreInstanceState(ss.getSuperState());

            scrollX = ss.scrollPosition;
            scrolling = ss.scrolling;
        } else
            super.onRestoreInstanceState(parcelable);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable parcelable = super.onSaveInstanceState();
        SavedState savedState = new SavedState(this, parcelable);
        savedState.scrollPosition = scrollX;
        savedState.scrolling = scrolling;
        return savedState;
    }

    public static class SavedState extends BaseSavedState {

        public static final Parcelable.Creator CREATOR = new SavedStateCreator(null);
        public boolean scrolling = false;
        public float scrollPosition = 0.0F;
        final AutoScrollTextView owner;

        /**
         * Reads in the order writeToParcel writes: a one-element boolean array, then the float.
         */
        SavedState(AutoScrollTextView autoscrolltextview, Parcel parcel) {
            super(parcel);
            owner = autoscrolltextview;
            boolean[] flags = new boolean[1];
            parcel.readBooleanArray(flags);
            scrolling = flags[0];
            scrollPosition = parcel.readFloat();
        }


        SavedState(AutoScrollTextView autoscrolltextview, Parcelable parcelable) {
            super(parcelable);
            owner = autoscrolltextview;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            super.writeToParcel(parcel, i);
            parcel.writeBooleanArray(new boolean[]{
                    scrolling
            });
            parcel.writeFloat(scrollPosition);
        }
    }
}
