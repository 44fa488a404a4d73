/*
 * Wraps a string with Unicode direction marks and embeddings so it shows correctly inside text
 * whose base direction is isRtl. unicodeWrap estimates the string's direction with
 * TextDirectionHeuristics and embeds the string when that differs from the base. It also adds a
 * mark before and after, chosen with getEntryDirection and getExitDirection. Those two scan the
 * string forward or backward by Java directionality codes, track embedding depth, and return -1
 * for LTR, 1 for RTL and 0 when undecided.
 */
package text.layout;

import android.text.SpannableStringBuilder;

import text.heuristic.TextDirectionHeuristicCompat;

public final class BidiFormatter {
    public final boolean isRtl;
    /**
     * Shared formatters for LTR and RTL base text; isRtl never changes after construction.
     */
    public static final BidiFormatter defaultLtr;
    public static final BidiFormatter defaultRtl;
    public static final String ltrMark;
    public static final String rtlMark;

    static {
        ltrMark = Character.toString('\u200E');
        rtlMark = Character.toString('\u200F');
        defaultLtr = new BidiFormatter(false);
        defaultRtl = new BidiFormatter(true);
    }

    public BidiFormatter(boolean isRtl) {
        this.isRtl = isRtl;
    }

    public static int getEntryDirection(CharSequence text) {
        BidiScanner scanner = new BidiScanner(text);
        scanner.index = 0;
        int explicitDepth = 0; // Embedding level of the first non-neutral character
        int directionalDepth = 0; // Current embedding level
        int resolvedValue = 0;

        while (true) {
            int index = scanner.index;
            // explicitDepth turns non-zero only after a non-neutral character inside an embedding,
            // and that ends the forward scan.
            if (index >= scanner.length || explicitDepth != 0) break;

            // Directionality of the next character (0 = L, 1 = R, 2 = AL, 9 = BN)
            CharSequence chars = scanner.text;
            byte directionality;
            if (Character.isHighSurrogate(scanner.lastChar = chars.charAt(index))) {
                int codePoint = Character.codePointAt(chars, scanner.index);
                scanner.index += Character.charCount(codePoint);
                directionality = Character.getDirectionality(codePoint);
            } else {
                scanner.index++;
                char lastChar = scanner.lastChar;
                // Characters below U+0700 read their class from BidiScanner.directionCache instead
                // of calling Character.getDirectionality.
                if (lastChar < '\u0700') {
                    directionality = BidiScanner.directionCache[lastChar];
                } else {
                    directionality = Character.getDirectionality(lastChar);
                }
            }
            if (directionality != 0) {
                if (directionality != 1 && directionality != 2) {
                    // Boundary neutrals are skipped without recording a depth, so they never end
                    // the scan.
                    if (directionality == 9) continue;

                    switch (directionality) {
                        case 14:
                        case 15:
                            directionalDepth++;
                            resolvedValue = -1; // Explicit LTR
                            continue;
                        case 16:
                        case 17:
                            directionalDepth++;
                            resolvedValue = 1; // Explicit RTL
                            continue;
                        case 18:
                            directionalDepth--;
                            resolvedValue = 0; // Implicit direction
                            continue;
                        // Weak and neutral characters fall out of the switch here and record the
                        // current depth below.
                        default:
                            break;
                    }
                } else if (directionalDepth == 0) {
                    return 1; // Strong RTL found at top level
                }
            } else if (directionalDepth == 0) {
                return -1; // Strong LTR found at top level
            }
            // At depth 0 this stays 0 and scanning goes on, so leading digits or spaces do not
            // decide the result.
            explicitDepth = directionalDepth;
        }

        if (explicitDepth != 0) {
            // Holds the direction of the last embedding start seen; a PDF clears it to 0.
            if (resolvedValue != 0) {
                return resolvedValue;
            }

            // Walks back from where the scan stopped to the embedding start at the recorded depth
            // and returns its direction; reaching the start of the text returns 0.
            while (scanner.index > 0) {
                switch (scanner.previous()) {
                    case 14:
                    case 15:
                        if (explicitDepth == directionalDepth) return -1; // Left embedding matching search level
                        directionalDepth--; // Transition out of current directional context
                        break;
                    case 16:
                    case 17:
                        if (explicitDepth == directionalDepth) return 1;
                        directionalDepth--; // Transition out of current directional context
                        break;
                    case 18:
                        directionalDepth++; // Going backward past PDF re-enters an embedding
                        break;

                }
            }
        }

        return 0;
    }

    public static int getExitDirection(CharSequence text) {
        BidiScanner scanner = new BidiScanner(text);
        scanner.index = scanner.length;
        int initialDepth = 0; // Current embedding level
        int depth = 0; // Embedding level of the last non-neutral character


        while (scanner.index > 0) {
            byte directionality = scanner.previous();
            if (directionality != 0) {
                if (directionality != 1 && directionality != 2) {
                    if (directionality != 9) {
                        switch (directionality) {
                            case 14: // LRE
                            case 15: // LRO
                                if (depth == initialDepth) return -1; // LTR context
                                initialDepth--;
                                break;
                            case 16: // RLE
                            case 17: // RLO
                                if (depth == initialDepth) return 1; // RTL context
                                initialDepth--;
                                break;
                            case 18: // PDF
                                // Going backward, a PDF enters an embedding, so the level rises,
                                // while embedding starts lower it.
                                initialDepth++;
                                break;
                            default:
                                if (depth == 0) depth = initialDepth;
                                break;
                        }
                    }
                } else {
                    if (initialDepth == 0) return 1; // Strong RTL found at top level
                    if (depth == 0) depth = initialDepth;
                }
            } else {
                if (initialDepth == 0) return -1; // Strong LTR found at top level
                if (depth == 0) depth = initialDepth;
            }
        }

        return 0;
    }

    /**
     * Returns null for null input. Otherwise the result holds the optional entry mark, then the
     * string, embedded or not, then the optional exit mark.
     */
    public final SpannableStringBuilder unicodeWrap(CharSequence string) {
        TextDirectionHeuristicCompat heuristic = TextDirectionHeuristics.firstStrongLtr;
        if (string == null) return null;

        boolean stringRtl = heuristic.isRtl(string, string.length());
        SpannableStringBuilder result = new SpannableStringBuilder();

        boolean isResolved = stringRtl ? TextDirectionHeuristics.rtlHeuristic.isRtl(string, string.length()) : TextDirectionHeuristics.ltrHeuristic.isRtl(string, string.length());
        String entryStr = "";
        final String rtl = rtlMark, ltr = ltrMark;
        final boolean defType = this.isRtl;

        // In RTL context an RLM is added when isResolved is false or the text starts LTR. In LTR
        // context an LRM is added when isResolved is true or the text starts RTL.
        if (defType) {
            if (!(isResolved)) {
                entryStr = rtl;
            } else if (getEntryDirection(string) == -1) {
                entryStr = rtl;
            }
        } else if (isResolved) {
            entryStr = ltr;
        } else if (getEntryDirection(string) == 1) {
            entryStr = ltr;
        }
        result.append(entryStr);

        // Only a string whose estimated direction differs from the base is embedded: RLE for an
        // RTL string, LRE for an LTR one, each closed by PDF.
        if (stringRtl != defType) {
            result.append(stringRtl ? '\u202B' : '\u202A');
            result.append(string);
            result.append('\u202C');
        } else {
            result.append(string);
        }

        isResolved = stringRtl ? TextDirectionHeuristics.rtlHeuristic.isRtl(string, string.length()) : TextDirectionHeuristics.ltrHeuristic.isRtl(string, string.length());
        // entryStr is reused for the exit mark, which follows the same rule as the entry mark but
        // uses getExitDirection.
        entryStr = "";

        if (defType) {
            if (!(isResolved)) {
                entryStr = rtl;
            } else if (getExitDirection(string) == -1) {
                entryStr = rtl;
            }
        } else if (isResolved) {
            entryStr = ltr;
        } else if (getExitDirection(string) == 1) {
            entryStr = ltr;
        }

        result.append(entryStr);

        return result;

    }

}
