// Stand-in for the chart library that ChartsActivity uses; no registry here serves it.
// It keeps the data it is given and draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import o1.a_2;

public class BarChart extends View {
    public a_2 data;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stores the data and redraws nothing, unlike MPAndroidChart, whose setData also
     * recalculates the chart.
     */
    public void setData(a_2 data) {
        this.data = data;
    }
}
