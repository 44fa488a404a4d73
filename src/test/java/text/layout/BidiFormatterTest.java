/*
 * Pins down how BidiFormatter wraps text for the direction of its context, how it finds the
 * direction a text starts and ends with, and what the shared heuristics decide. The direction
 * methods return -1 for left-to-right, 1 for right-to-left, and 0 when no strong character
 * decides.
 */
package text.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BidiFormatterTest {
    /**
     * Two strong right-to-left letters. The constants below are the Unicode embedding, pop and
     * mark controls that their names give.
     */
    private static final String HEBREW = "\u05D0\u05D1";
    private static final String RLE = "\u202B";
    private static final String LRE = "\u202A";
    private static final String PDF = "\u202C";
    private static final String LRM = "\u200E";
    private static final String RLM = "\u200F";

    private static String wrap(BidiFormatter formatter, String text) {
        return formatter.unicodeWrap(text).toString();
    }

    @Test
    public void unicodeWrapEmbedsTextOfTheOtherDirectionAndMarksItsEnds() {
        assertEquals("abc", wrap(BidiFormatter.defaultLtr, "abc"));
        // Right-to-left text in a left-to-right context is embedded between RLE and PDF, with an
        // LRM on each side.
        assertEquals(LRM + RLE + HEBREW + PDF + LRM, wrap(BidiFormatter.defaultLtr, HEBREW));
        // Text that starts left-to-right but ends right-to-left gets no embedding, only a trailing
        // LRM.
        assertEquals("abc " + HEBREW + LRM, wrap(BidiFormatter.defaultLtr, "abc " + HEBREW));
        assertEquals(HEBREW, wrap(BidiFormatter.defaultRtl, HEBREW));
        assertEquals(RLM + LRE + "abc" + PDF + RLM, wrap(BidiFormatter.defaultRtl, "abc"));
        // null passes through as null.
        assertEquals(null, BidiFormatter.defaultLtr.unicodeWrap(null));
    }

    @Test
    public void entryDirectionFollowsFirstStrongCharacterOrItsEmbedding() {
        assertEquals(-1, BidiFormatter.getEntryDirection("12 abc"));
        assertEquals(1, BidiFormatter.getEntryDirection(" " + HEBREW));
        assertEquals(0, BidiFormatter.getEntryDirection("123"));
        // The surrogate pair is read as a single code point, which here is right-to-left.
        assertEquals(1, BidiFormatter.getEntryDirection("\uD802\uDD00"));
        assertEquals(1, BidiFormatter.getEntryDirection(RLE + "a" + PDF));
        // Once PDF closes the embedding, the later a decides.
        assertEquals(-1, BidiFormatter.getEntryDirection(RLE + PDF + "a"));
        // The PDF clears the embedding's direction, so the walk back finds the RLE that opened x's level.
        assertEquals(1, BidiFormatter.getEntryDirection(RLE + LRE + PDF + "x"));
    }

    @Test
    public void exitDirectionFollowsLastStrongCharacterOrItsEmbedding() {
        // Digits and spaces after the last letter are skipped, so abc is the last strong text.
        assertEquals(-1, BidiFormatter.getExitDirection(HEBREW + " abc 12"));
        assertEquals(1, BidiFormatter.getExitDirection("a " + HEBREW + " 1"));
        assertEquals(0, BidiFormatter.getExitDirection("1 2"));
        assertEquals(1, BidiFormatter.getExitDirection("a\uD802\uDD00"));
        assertEquals(1, BidiFormatter.getExitDirection(RLE + "b" + PDF));
        // The Hebrew inside LRE and PDF takes the embedding's left-to-right direction, and the
        // trailing space is skipped.
        assertEquals(-1, BidiFormatter.getExitDirection(LRE + HEBREW + PDF + " "));
    }

    @Test
    public void sharedHeuristicsUseFirstStrongOrTheirDefault() {
        assertFalse(TextDirectionHeuristics.firstStrongLtr.isRtl("1 abc", 5));
        // A length of 4 covers 1, the space and both Hebrew letters, so the Hebrew is the first
        // strong character.
        assertTrue(TextDirectionHeuristics.firstStrongLtr.isRtl("1 " + HEBREW, 4));
        assertFalse(TextDirectionHeuristics.firstStrongLtr.isRtl("123", 3));
        // With no strong character, firstStrongRtl falls back to its right-to-left default.
        assertTrue(TextDirectionHeuristics.firstStrongRtl.isRtl("123", 3));
        assertFalse(TextDirectionHeuristics.firstStrongRtl.isRtl("abc", 3));
        // ltrHeuristic and rtlHeuristic give their fixed answer whatever the text.
        assertFalse(TextDirectionHeuristics.ltrHeuristic.isRtl(HEBREW, 2));
        assertTrue(TextDirectionHeuristics.rtlHeuristic.isRtl("abc", 3));
    }
}
