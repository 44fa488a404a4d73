// Stand-in for the chart library that ChartsActivity uses; no registry here serves it.
// A pie entry: x, value and a label.
package o1;

public class j_2 {
    public final float x;
    public final float y;
    public String d;

    public j_2(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
