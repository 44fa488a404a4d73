// Stand-in for the chart library that ChartsActivity uses; no registry here serves it.
// Pie data: its data sets.
package o1;

public class h {
    public final i[] dataSets;

    public h(i[] dataSets) {
        this.dataSets = dataSets;
    }
}
