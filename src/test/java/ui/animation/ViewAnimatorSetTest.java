/*
 * Runs ViewAnimatorSet and ViewAnimatorListener against real View animations, stepping the main
 * looper's clock so that start, end and cancel callbacks fire at known times. The set gives each
 * entry's view animator its duration and interpolator. It reports a single start and a single end
 * for the whole group through its AnimationCallback, and clears started when the group ends or is
 * cancelled.
 */
package ui.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import ui.callback.AnimationCallback;
import ui.callback.ViewAnimationEntry;
import ui.widget.ViewHolder;

@RunWith(RobolectricTestRunner.class)
public class ViewAnimatorSetTest {

    /**
     * Counts callbacks, so a test can tell one start and one end per group from one per view.
     */
    private static final class Counter implements AnimationCallback {
        int starts;
        int ends;

        @Override
        public void onStart() {
            starts++;
        }

        @Override
        public void onEnd() {
            ends++;
        }
    }

    @Before
    public void framesFollowTheClock() {
        // With the choreographer paused, animation frames come only as the looper's clock is
        // advanced, which lets runFor control timing.
        ShadowChoreographer.setPaused(true);
    }

    /** Runs the main looper in 10 ms steps, one animation frame each. */
    private static void runFor(long millis) {
        for (long t = 0; t < millis; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    @Test
    public void groupSharesDurationAndInterpolatorAndReportsOneStartAndOneEnd() {
        // The test keeps both views in locals, because the entries hold them only weakly.
        View first = new View(RuntimeEnvironment.getApplication());
        View second = new View(RuntimeEnvironment.getApplication());
        // Each property change is queued on its view's animator before the set starts them.
        first.animate().alpha(0f);
        second.animate().translationX(50f);
        ViewAnimatorSet set = new ViewAnimatorSet();
        set.animators.add(new ViewAnimationEntry(first));
        set.animators.add(new ViewAnimationEntry(second));
        LinearInterpolator interpolator = new LinearInterpolator();
        set.duration = 100;
        set.interpolator = interpolator;
        Counter counter = new Counter();
        set.listener = counter;

        set.start();
        assertTrue(set.started);
        assertEquals(100, second.animate().getDuration());
        assertSame(interpolator, first.animate().getInterpolator());
        // Halfway through, the start has been reported once for both views and no end has been
        // reported yet.
        runFor(50);
        assertEquals(1, counter.starts);
        assertEquals(0, counter.ends);
        // By 150 ms both 100 ms animations are done. The single end clears started, and the views
        // hold their target values.
        runFor(100);
        assertEquals(1, counter.ends);
        assertFalse(set.started);
        assertEquals(0f, first.getAlpha(), 0);
        assertEquals(50f, second.getTranslationX(), 0);

        first.animate().alpha(1f);
        second.animate().translationX(0f);
        // The same set can be started again, and each run adds exactly one start and one end.
        set.start();
        runFor(150);
        assertEquals(2, counter.starts);
        assertEquals(2, counter.ends);
        assertEquals(1f, first.getAlpha(), 0);
    }

    @Test
    public void cancelStopsTheGroupMidway() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.animate().alpha(0f);
        ViewAnimatorSet set = new ViewAnimatorSet();
        set.animators.add(new ViewAnimationEntry(view));
        set.duration = 1000;
        Counter counter = new Counter();
        set.listener = counter;
        set.start();
        runFor(100);

        // Cancelling at 100 ms of 1000 reports the end at once and clears started.
        set.cancel();
        assertFalse(set.started);
        assertEquals(1, counter.ends);
        // Running long past the duration shows the animation does not resume: alpha never reaches
        // 0.
        runFor(2000);
        assertTrue(view.getAlpha() > 0f);
    }

    @Test
    public void visibilityListenerShowsOnStartAndSetsStoredVisibilityOnEndUnlessCancelled() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setVisibility(View.INVISIBLE);
        // The view starts INVISIBLE. The listener makes it visible when the animation starts and
        // applies the stored GONE when it ends.
        view.animate().alpha(0f).setDuration(100).setListener(new ViewAnimatorListener(new ViewHolder(view), View.GONE)).start();
        runFor(10);
        assertEquals(View.VISIBLE, view.getVisibility());
        runFor(200);
        assertEquals(View.GONE, view.getVisibility());

        View cancelled = new View(RuntimeEnvironment.getApplication());
        cancelled.animate().alpha(0f).setDuration(100).setListener(new ViewAnimatorListener(new ViewHolder(cancelled), View.GONE)).start();
        runFor(10);
        // The cancelled view stays VISIBLE, because GONE is not applied when the animation is
        // cancelled.
        cancelled.animate().cancel();
        assertEquals(View.VISIBLE, cancelled.getVisibility());
    }
}
