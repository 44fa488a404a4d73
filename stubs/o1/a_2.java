// Stand-in for the chart library that ChartsActivity uses; no registry here serves it.
// Bar data: its data sets and the bar width j.
package o1;

public class a_2 {
    public final b_2[] dataSets;
    public float j;

    public a_2(b_2[] dataSets) {
        this.dataSets = dataSets;
    }
}
