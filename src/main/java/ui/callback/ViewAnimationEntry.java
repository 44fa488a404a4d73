package ui.callback;

import android.view.View;

import java.lang.ref.WeakReference;

import ui.listener.AnimatorAdapter;

/**
 * One view's property animation in a ViewAnimatorSet. The view is held weakly; once it is gone,
 * every call does nothing.
 */
public final class ViewAnimationEntry {
    /**
     * The reference is weak so that an entry never keeps its view alive. get() needs a cast
     * because the reference is raw.
     */
    public final WeakReference viewRef;

    public ViewAnimationEntry(View view) {
        this.viewRef = new WeakReference(view);
    }

    public final void setDuration(long duration) {
        View view = (View) this.viewRef.get();
        if (view != null) {
            // animate() returns the view's own animator, so this setting applies to whatever is
            // queued on it.
            view.animate().setDuration(duration);
        }
    }

    public final void setListener(AnimatorAdapter listener) {
        View view = (View) this.viewRef.get();
        if (view != null) {
            view.animate().setListener(listener);
        }
    }

    public final void cancel() {
        View view = (View) this.viewRef.get();
        if (view != null) {
            view.animate().cancel();
        }
    }
}
