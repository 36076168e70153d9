// Stand-in for the AVLoadingIndicatorView library (com.wang.avi), which no registry serves: a View
// that draws three dots pulsing in turn in the theme's accent colour while it is visible, with
// show()/hide() and the fading smoothToShow()/smoothToHide().
package com.wang.avi;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;

public class AVLoadingIndicatorView extends View {

    private static final int DOT_COUNT = 3;
    private static final long PULSE_DURATION = 900;
    private static final long FADE_DURATION = 300;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int defaultSize;
    private ValueAnimator animator;
    private float phase;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        defaultSize = (int) (48 * getResources().getDisplayMetrics().density);
        // Only the theme's colorAccent sets the colour here, with white as the fallback. The
        // library's indicatorName and indicatorColor XML attributes are not read, and no indicator
        // shape other than the dots exists.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        paint.setColor(a.getColor(0, Color.WHITE));
        a.recycle();
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Shows at once here. The library's show() waits a short minimum delay first, and its hide()
     * keeps a shown view up for a minimum time.
     */
    public void show() {
        clearAnimation();
        setVisibility(VISIBLE);
    }

    public void hide() {
        clearAnimation();
        setVisibility(GONE);
    }

    public void smoothToShow() {
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(FADE_DURATION);
        setVisibility(VISIBLE);
        startAnimation(fadeIn);
    }

    /** The view is GONE at once; the fade-out still plays because a parent draws animating children. */
    public void smoothToHide() {
        AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
        fadeOut.setDuration(FADE_DURATION);
        fadeOut.setFillAfter(false);
        startAnimation(fadeOut);
        setVisibility(GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(defaultSize + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(defaultSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float cell = width / DOT_COUNT;
        float maxRadius = Math.min(cell, height) / 2f * 0.8f;
        float centerY = getPaddingTop() + height / 2f;
        for (int i = 0; i < DOT_COUNT; i++) {
            // Each dot lags the previous one by a third of the cycle and scales between 0.3 and 1.
            float t = (phase + 1f - i / (float) DOT_COUNT) % 1f;
            float scale = 0.3f + 0.7f * (float) (0.5 + 0.5 * Math.cos(2 * Math.PI * t));
            float centerX = getPaddingLeft() + cell * i + cell / 2f;
            canvas.drawCircle(centerX, centerY, maxRadius * scale, paint);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopPulse();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateAnimation();
    }

    private void updateAnimation() {
        if (isAttachedToWindow() && isShown()) {
            startPulse();
        } else {
            stopPulse();
        }
    }

    private void startPulse() {
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(PULSE_DURATION);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    phase = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
        }
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    private void stopPulse() {
        if (animator != null) {
            animator.cancel();
        }
    }
}
