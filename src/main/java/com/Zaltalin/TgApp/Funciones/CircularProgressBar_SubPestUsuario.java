/*
 * Draws a grey full-circle track, an arc over it for progress out of 100, and the progress as "N%"
 * in the centre. animateProgressTo moves progress with a one-second ValueAnimator, invalidating
 * the view and reporting each value. The listener's start and finish calls come from the
 * animator's own callbacks. getProgress lets a caller start the next animation from the value now
 * shown.
 */
package com.Zaltalin.TgApp.Funciones;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.Zaltalin.TgApp.R;

/**
 * The ring of the user tab's screens: filled to a percentage (0 to 100), written inside; the fill is animated.
 */
public class CircularProgressBar_SubPestUsuario extends View {

    public interface ProgressAnimationListener {
        void onAnimationStart();

        void onAnimationProgress(int progress);

        void onAnimationFinish();
    }

    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG), ring = new Paint(Paint.ANTI_ALIAS_FLAG),
            text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private int progress;

    public CircularProgressBar_SubPestUsuario(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 6 dp in pixels and the text size is four times that, so both scale with
        // screen density.
        float stroke = 6 * getResources().getDisplayMetrics().density;
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(stroke);
        track.setColor(Color.rgb(221, 221, 221));
        // ring copies all of track's settings (style, width and anti-alias), and only its colour
        // is changed afterwards.
        ring.set(track);
        ring.setColor(ContextCompat.getColor(context, R.color.f_Cabecera_tg));
        text.setColor(Color.DKGRAY);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(4 * stroke);
    }

    public int getProgress() {
        return progress;
    }

    /** Animates the fill from start to end over one second, telling the listener as it goes. */
    public void animateProgressTo(int start, int end, final ProgressAnimationListener listener) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(1000);
        animator.addUpdateListener(a -> {
            progress = (int) a.getAnimatedValue();
            listener.onAnimationProgress(progress);
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationFinish();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The box is inset by the full stroke width. size takes the smaller side, so the ring
        // stays circular and sits in the top-left square of a non-square view.
        float inset = track.getStrokeWidth(), size = Math.min(getWidth(), getHeight());
        box.set(inset, inset, size - inset, size - inset);
        canvas.drawArc(box, 0, 360, false, track);
        // Each percent is 3.6 degrees, capped at 100; for example, 40 gives 144 degrees from the
        // top. The text below uses the uncapped value, so 120 shows as "120%" over a full ring.
        canvas.drawArc(box, -90, 3.6f * Math.min(progress, 100), false, ring);
        // Adding a third of the text size moves the baseline down, so the digits look vertically
        // centred in the ring.
        canvas.drawText(progress + "%", box.centerX(), box.centerY() + text.getTextSize() / 3, text);
    }
}
