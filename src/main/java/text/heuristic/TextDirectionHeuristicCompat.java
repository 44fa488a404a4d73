package text.heuristic;

import text.layout.FirstStrongAlgorithm;

/**
 * Decides whether text is right-to-left. With an algorithm, the text's first strong character
 * decides and defaultIsRtl applies only when there is none; without one, defaultIsRtl always
 * applies.
 */
public final class TextDirectionHeuristicCompat {
    public final FirstStrongAlgorithm algorithm;
    public final boolean defaultIsRtl;

    public TextDirectionHeuristicCompat(FirstStrongAlgorithm algorithm, boolean defaultIsRtl) {
        this.algorithm = algorithm;
        this.defaultIsRtl = defaultIsRtl;
    }

    /**
     * Looks at the first length characters of text.
     */
    public final boolean isRtl(CharSequence text, int length) {
        // Without an algorithm, text and length are never read.
        if (this.algorithm == null) {
            return this.defaultIsRtl;
        }
        // UNKNOWN comes back when the first length characters hold no strong character, which
        // includes a length of 0.
        switch (this.algorithm.checkRtl(text, length)) {
            case FirstStrongAlgorithm.RTL:
                return true;
            case FirstStrongAlgorithm.LTR:
                return false;
            default:
                return this.defaultIsRtl;
        }
    }
}
