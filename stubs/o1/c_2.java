// Stand-in for the chart library that ChartsActivity uses; no registry here serves it.
// A bar entry: x and value.
package o1;

public class c_2 {
    public final float x;
    public final float y;

    public c_2(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
