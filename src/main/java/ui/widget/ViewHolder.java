package ui.widget;

import android.view.View;

/**
 * Holds the view whose visibility an animation listener changes.
 */
public final class ViewHolder {
    /**
     * Fixed at construction. The listener changes this view's visibility, never the reference.
     */
    public final View view;

    public ViewHolder(View view) {
        this.view = view;
    }
}
