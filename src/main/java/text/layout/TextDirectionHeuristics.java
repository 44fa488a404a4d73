/*
 * Shared direction heuristics: two use FirstStrongAlgorithm, with a false or a true flag, and two
 * take no algorithm and only the flag. BidiFormatter estimates a string's direction with
 * firstStrongLtr and uses ltrHeuristic and rtlHeuristic to choose its marks.
 */
package text.layout;

import text.heuristic.TextDirectionHeuristicCompat;

public abstract class TextDirectionHeuristics {
    public static final TextDirectionHeuristicCompat firstStrongLtr;
    public static final TextDirectionHeuristicCompat firstStrongRtl;
    public static final TextDirectionHeuristicCompat ltrHeuristic;
    public static final TextDirectionHeuristicCompat rtlHeuristic;

    static {
        FirstStrongAlgorithm instance = FirstStrongAlgorithm.instance;
        ltrHeuristic = new TextDirectionHeuristicCompat(null, false);
        rtlHeuristic = new TextDirectionHeuristicCompat(null, true);
        firstStrongLtr = new TextDirectionHeuristicCompat(instance, false);
        firstStrongRtl = new TextDirectionHeuristicCompat(instance, true);
    }

}
