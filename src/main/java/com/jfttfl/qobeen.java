/*
 * A FrameLayout that, when ratio is positive, sets its height to its width times ratio;
 * screenOrientation is only stored.
 */
package com.jfttfl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The native ad's media frame: keeps a height/width ratio when one is set (0: none). */
public class qobeen extends FrameLayout {
    public float ratio;
    public int screenOrientation;

    public qobeen(Context context) {
        super(context);
    }

    public qobeen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        // Calls requestLayout so the new ratio takes effect at the next measure pass.
        requestLayout();
    }

    public void setScreenOrientation(int orientation) {
        this.screenOrientation = orientation;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Applies only when the width has a usable size (EXACTLY or AT_MOST). A width of 1080 and
        // a ratio of 0.5625 give Math.round(607.5) = 608, an exact height.
        if (ratio > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.round(width * ratio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
