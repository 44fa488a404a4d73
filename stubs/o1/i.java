// Stand-in for the chart library that ChartsActivity uses; no registry here serves it.
// A pie data set: its entries, its label and the style fields ChartsActivity sets.
package o1;

import java.util.List;

public class i {
    public final List<j_2> entries;
    public final String label;
    public float m;
    public int n;
    public int o;
    public int p;
    public float q;
    public float r;
    public float s;
    public float t;
    public boolean u;

    public i(List<j_2> entries, String label) {
        this.entries = entries;
        this.label = label;
    }
}
