package ui.callback;

/**
 * Told when a ViewAnimatorSet's group of animations starts and when all of them have ended.
 */
public interface AnimationCallback {
    /**
     * Called once per start of the whole group, not once per view.
     */
    void onStart();

    /**
     * Also called when the group is cancelled.
     */
    void onEnd();
}
