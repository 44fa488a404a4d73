/*
 * Animation listener with two roles, chosen by the constructor. For a ViewAnimatorSet (kind 0) it
 * is shared by every entry: the first start fires the set's callback onStart once. When the count
 * of ended entries reaches the number of animators, it fires onEnd and clears both started flags
 * so the set can start again. For a ViewHolder (kind 1) it shows the view on start and, at the
 * end, applies the visibility stored in count unless the animation was cancelled.
 */
package ui.animation;

import android.view.View;

import ui.callback.AnimationCallback;
import ui.listener.AnimatorAdapter;
import ui.widget.ViewHolder;

public final class ViewAnimatorListener extends AnimatorAdapter {
    public final int kind;
    public final Object owner;
    public boolean started;
    /**
     * For kind 0, the number of entries ended so far; for kind 1, the visibility to apply at the
     * end.
     */
    public int count;

    public ViewAnimatorListener(ViewAnimatorSet owner) {
        this.kind = 0;
        this.owner = owner;
        this.started = false;
        this.count = 0;
    }

    public ViewAnimatorListener(ViewHolder owner, int count) {
        this.kind = 1;
        this.owner = owner;
        this.count = count;
        this.started = false;
    }

    @Override
    public final void onEnd() {
        switch (this.kind) {
            case 0:
                int next = ++this.count;
                ViewAnimatorSet set = (ViewAnimatorSet) this.owner;
                // With three animators, the third onEnd makes next 3 and fires the group end.
                if (next == set.animators.size()) {
                    AnimationCallback callback = set.listener;
                    if (callback != null) {
                        callback.onEnd();
                    }
                    this.count = 0;
                    this.started = false;
                    set.started = false;
                    return;
                }
                return;
            default:
                if (!this.started) {
                    ((ViewHolder) this.owner).view.setVisibility(this.count);
                    return;
                }
                return;
        }
    }

    @Override
    public void onCancel() {
        switch (this.kind) {
            case 1:
                // Marks the animation cancelled so onEnd leaves the visibility alone; nothing
                // clears this afterwards.
                this.started = true;
                return;
            default:
                return;
        }
    }

    @Override
    public final void onStart() {
        switch (this.kind) {
            case 0:
                if (!this.started) {
                    this.started = true;
                    AnimationCallback callback = ((ViewAnimatorSet) this.owner).listener;
                    if (callback != null) {
                        callback.onStart();
                    }
                    return;
                }
                return;
            default:
                ((ViewHolder) this.owner).view.setVisibility(View.VISIBLE);
                return;
        }
    }
}
