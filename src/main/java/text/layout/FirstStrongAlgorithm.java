package text.layout;

/**
 * Finds the direction of the first strong character. Explicit embeddings and overrides count as
 * strong.
 */
public final class FirstStrongAlgorithm {
    public static final int RTL = 0;
    public static final int LTR = 1;
    public static final int UNKNOWN = 2;
    public static final FirstStrongAlgorithm instance = new FirstStrongAlgorithm();

    /**
     * Returns RTL, LTR or UNKNOWN for the first length characters of text.
     */
    public final int checkRtl(CharSequence text, int length) {
        for (int i = 0; i < length; i++) {
            switch (Character.getDirectionality(text.charAt(i))) {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                    return LTR;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                    return RTL;
                default:
                    break;
            }
        }
        return UNKNOWN;
    }
}
