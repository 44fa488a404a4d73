package text.layout;

/**
 * Walks a text one code point at a time and gives each one's Character directionality. index is
 * the position between characters; lastChar is the last char read.
 */
public final class BidiScanner {
    /**
     * Directionality of each char below U+0700, looked up instead of asking Character.
     */
    public static final byte[] directionCache = new byte[0x700];

    static {
        // The table is filled once, at class load. Its 0x700 entries cover every char that the
        // lookup in previous() serves.
        for (int c = 0; c < 0x700; c++) {
            directionCache[c] = Character.getDirectionality(c);
        }
    }

    public final CharSequence text;
    public final int length;
    public int index;
    public char lastChar;

    public BidiScanner(CharSequence text) {
        this.text = text;
        this.length = text.length();
    }

    /**
     * Steps back over one code point, a surrogate pair as a whole, and returns its directionality.
     */
    public final byte previous() {
        // index must be above 0; at 0, charAt(-1) throws.
        this.lastChar = this.text.charAt(this.index - 1);
        if (Character.isLowSurrogate(this.lastChar)) {
            // A low surrogate preceded by its high half reads as one code point, and index moves
            // back two. A lone low surrogate moves it back one.
            int codePoint = Character.codePointBefore(this.text, this.index);
            this.index -= Character.charCount(codePoint);
            return Character.getDirectionality(codePoint);
        }
        this.index--;
        return this.lastChar < 0x700 ? directionCache[this.lastChar] : Character.getDirectionality(this.lastChar);
    }
}
