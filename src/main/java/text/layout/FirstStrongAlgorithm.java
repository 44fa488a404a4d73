package text.layout;

/**
 * Finds the direction of the first strong character: L is left-to-right, R and AL right-to-left.
 */
public final class FirstStrongAlgorithm {
    /**
     * These three values are what TextDirectionHeuristicCompat switches on.
     */
    public static final int RTL = 0;
    public static final int LTR = 1;
    public static final int UNKNOWN = 2;
    public static final FirstStrongAlgorithm instance = new FirstStrongAlgorithm();

    /**
     * Returns RTL, LTR or UNKNOWN for the first length characters of text.
     */
    public final int checkRtl(CharSequence text, int length) {
        // length must not exceed text.length(). Weak and neutral characters such as digits and
        // spaces are skipped, so "12 abc" returns LTR at 'a'.
        for (int i = 0; i < length; i++) {
            switch (Character.getDirectionality(text.charAt(i))) {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                    return LTR;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                    return RTL;
                default:
                    break;
            }
        }
        return UNKNOWN;
    }
}
