/*
 * Draws three expanding, fading filled circles centred in the view, driven by an endlessly
 * repeating ValueAnimator whose 0 to 1 value is kept in phase and triggers a redraw each frame.
 * onDraw paints nothing while no animator exists, so stop, and detaching from the window, leave
 * the view blank.
 */
package com.garnevia.ptgapp.View;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Ripples that spread from the centre while recording: start() sets them going, stop() ends
 * them.
 */
public class MoireView extends View {

    private static final int RINGS = 3;
    private static final long DURATION = 2000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float phase;

    public MoireView(Context context) {
        this(context, null);
    }

    public MoireView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#FF6022"));
    }

    public void start() {
        // A second start while running keeps the current animation instead of adding another
        // listener and restarting the phase.
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            // Nulling the field is what makes onDraw draw nothing afterwards.
            animator = null;
        }
        phase = 0;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling on detach stops the endless animator from redrawing the view after it leaves
        // the screen.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animator == null) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(cx, cy);
        for (int i = 0; i < RINGS; i++) {
            // Rings are a third of a cycle apart and wrap around: at phase 0.5 they sit at 0.5,
            // 0.833 and 0.167 of the largest radius.
            float f = (phase + (float) i / RINGS) % 1f;
            // Alpha falls from 160 at the centre to 0 at the edge, e.g. f = 0.5 gives 80, so each
            // ring fades as it grows.
            paint.setAlpha((int) (160 * (1 - f)));
            canvas.drawCircle(cx, cy, maxRadius * f, paint);
        }
    }
}
