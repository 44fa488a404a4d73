package ui.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Animator listener that hands start, end and cancel on to onStart, onEnd and onCancel, which do
 * nothing unless overridden.
 */
public abstract class AnimatorAdapter extends AnimatorListenerAdapter {
    public void onStart() {
    }

    public void onEnd() {
    }

    public void onCancel() {
    }

    /**
     * The Animator callbacks are final, so subclasses override the short hooks instead.
     */
    @Override
    public final void onAnimationStart(Animator animation) {
        onStart();
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        onEnd();
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        // A cancelled animation also reports its end afterwards, so onEnd runs after onCancel.
        onCancel();
    }
}
