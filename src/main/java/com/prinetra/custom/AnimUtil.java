package com.prinetra.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * View animations for the banners.
 */
public class AnimUtil {

    /**
     * Flips about the X axis from oldView to newView: oldView turns away in the first half of
     * time (ms) and is hidden, then newView is shown and turns in during the second half.
     */
    public static void FlipAnimatorXViewShow(final View oldView, final View newView, final long time) {
        ObjectAnimator hide = ObjectAnimator.ofFloat(oldView, "rotationX", 0f, 90f);
        final ObjectAnimator show = ObjectAnimator.ofFloat(newView, "rotationX", -90f, 0f);
        hide.setDuration(time / 2);
        show.setDuration(time / 2);
        hide.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                oldView.setVisibility(View.GONE);
                newView.setVisibility(View.VISIBLE);
                show.start();
            }
        });
        hide.start();
    }
}
