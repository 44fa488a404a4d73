package ui.animation;

import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Iterator;

import ui.callback.AnimationCallback;
import ui.callback.ViewAnimationEntry;

/**
 * Starts a group of view animations together. A shared duration, interpolator and one proxy
 * listener are applied to each entry.
 */
public final class ViewAnimatorSet {
    public final ArrayList animators;
    public Interpolator interpolator;
    public AnimationCallback listener;
    public final ViewAnimatorListener proxyListener;
    public boolean started;
    /**
     * -1 means no shared duration. Only values of 0 or more are pushed to the entries.
     */
    public long duration = -1;

    public ViewAnimatorSet() {
        this.proxyListener = new ViewAnimatorListener(this); 
        this.animators = new ArrayList();
    }

    public final void cancel() {
        // Does nothing unless started. start likewise does nothing while running, so repeated
        // calls never restart the group.
        if (!this.started) return;
        Iterator iterator = this.animators.iterator();
        while (iterator.hasNext()) {
            ((ViewAnimationEntry) iterator.next()).cancel();
        }
        this.started = false;
    }

    public final void start() {
        if (this.started) return;
        Iterator iterator = this.animators.iterator();
        while (iterator.hasNext()) {
            ViewAnimationEntry entry = (ViewAnimationEntry) iterator.next();
            if (duration >= 0) {
                entry.setDuration(duration);
            }
            if (interpolator != null) {
                View view = (View) entry.viewRef.get();
                // The view held by viewRef may already be gone. A cleared reference is skipped.
                if (view != null) {
                    view.animate().setInterpolator(interpolator);
                }
            }
            // The proxy is always attached, so the set can start again once every entry has ended.
            // It gives the callback, if any, one group start, and one group end after every entry
            // has ended.
            entry.setListener(this.proxyListener);
            View target = (View) entry.viewRef.get();
            if (target != null) {
                target.animate().start();
            } else {
                // A view that is gone never ends, so its entry no longer counts towards the end.
                iterator.remove();
            }
        }
        this.started = true;
    }
}
