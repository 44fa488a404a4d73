/*
 * Checks that TextLayoutParams built from a paint plus layout settings equals one built from
 * PrecomputedText.Params with the same settings. It also checks that equality, hash and text
 * follow later changes to that paint.
 */
package text.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.text.LineBreaker;
import android.text.Layout;
import android.text.PrecomputedText;
import android.text.TextPaint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextLayoutParamsTest {

    @Test
    public void paramsFromPaintMatchPrecomputedParamsAndFollowThePaint() {
        TextPaint paint = new TextPaint();
        paint.setTextSize(20f);
        TextLayoutParams fromPaint = new TextLayoutParams(paint, android.text.TextDirectionHeuristics.LTR,
                LineBreaker.BREAK_STRATEGY_HIGH_QUALITY, Layout.HYPHENATION_FREQUENCY_NORMAL);

        // A separate paint of the same size, so the equality rests on the paints' values and not
        // on sharing one object.
        TextPaint other = new TextPaint();
        other.setTextSize(20f);
        PrecomputedText.Params precomputed = new PrecomputedText.Params.Builder(other)
                .setTextDirection(android.text.TextDirectionHeuristics.LTR)
                .setBreakStrategy(LineBreaker.BREAK_STRATEGY_HIGH_QUALITY)
                .setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NORMAL).build();
        TextLayoutParams fromParams = new TextLayoutParams(precomputed);

        assertEquals(fromPaint, fromParams);
        assertEquals(fromPaint.hashCode(), fromParams.hashCode());
        assertTrue(fromPaint.toString().contains("textSize=20.0"));
        // 1 is the value of BREAK_STRATEGY_HIGH_QUALITY.
        assertTrue(fromPaint.toString().contains("breakStrategy=1"));

        // Changing the paint after construction changes equals, hashCode and toString, so the
        // paint's size is read when they are called.
        paint.setTextSize(30f);
        assertNotEquals(fromPaint, fromParams);
        assertNotEquals(fromPaint.hashCode(), fromParams.hashCode());
        assertTrue(fromPaint.toString().contains("textSize=30.0"));

        // Puts the size back to 20 so that the next two checks differ first only in direction,
        // then only in break strategy.
        paint.setTextSize(20f);
        assertNotEquals(fromPaint, new TextLayoutParams(paint, android.text.TextDirectionHeuristics.RTL,
                LineBreaker.BREAK_STRATEGY_HIGH_QUALITY, Layout.HYPHENATION_FREQUENCY_NORMAL));
        assertNotEquals(fromPaint, new TextLayoutParams(paint, android.text.TextDirectionHeuristics.LTR,
                LineBreaker.BREAK_STRATEGY_SIMPLE, Layout.HYPHENATION_FREQUENCY_NORMAL));
    }
}
