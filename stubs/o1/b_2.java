// Stand-in for the chart library that ChartsActivity uses; no registry here serves it.
// A bar data set: its entries, its label and the style fields ChartsActivity sets.
package o1;

import java.util.List;

public class b_2 {
    public final List<c_2> entries;
    public final String label;
    public int m;
    public int n;
    public int o;
    public int p;
    public int q;
    public String[] r;

    public b_2(List<c_2> entries, String label) {
        this.entries = entries;
        this.label = label;
    }
}
