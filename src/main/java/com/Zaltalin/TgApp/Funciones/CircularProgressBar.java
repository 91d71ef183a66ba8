/*
 * Draws a single arc that starts at the top and runs clockwise, with a sweep of progress out of
 * MAX. animateProgressTo drives progress with a one-second ValueAnimator, redrawing the view and
 * reporting each value to the listener. progress changes only through that animation, and the
 * stroke width and colour are fixed in the constructor.
 */
package com.Zaltalin.TgApp.Funciones;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.Zaltalin.TgApp.R;

/**
 * A ring filled up to its progress, out of MAX (the nutrition rings give tenths: 1000 is a full ring).
 */
public class CircularProgressBar extends View {

    public static final int MAX = 1000;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public interface ProgressAnimationListener {
        void onAnimationStart();

        void onAnimationProgress(int progress);

        void onAnimationFinish();
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The 8 dp stroke is converted to pixels, and onDraw insets the arc by half of it so the
        // stroke stays inside the view's bounds.
        paint.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
        paint.setColor(getResources().getColor(R.color.colorAccent));
    }

    /** Animates the ring from one progress to another, telling the listener each step. */
    public void animateProgressTo(int from, int to, final ProgressAnimationListener listener) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                // The animator yields ints between from and to. Storing each one before invalidate
                // lets onDraw read the new value. The listener is called on every frame, so it
                // must not be null.
                progress = (Integer) a.getAnimatedValue();
                listener.onAnimationProgress(progress);
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator a) {
                listener.onAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator a) {
                listener.onAnimationFinish();
            }
        });
        animator.setDuration(1000).start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth() / 2;
        RectF ring = new RectF(inset, inset, getWidth() - inset, getHeight() - inset);
        // The sweep is 360 × progress / MAX, capped at a full ring; for example, 250 gives 90
        // degrees. A negative progress gives a negative sweep, which draws anticlockwise. The -90
        // start angle places the arc's start at twelve o'clock.
        canvas.drawArc(ring, -90, 360f * Math.min(progress, MAX) / MAX, false, paint);
    }
}
