/*
 * Draws two charts from the ledger database. The pie chart sums expense amounts for each category:
 * it queries transactions filtered by that category's id and keeps only categories with a positive
 * total. The bar chart compares the overall income sum with the overall expense sum. Each chart is
 * given its data and then invalidated so it redraws.
 */
package com.zalratro.moneybag;

import android.graphics.Color;
import android.os.Bundle;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;

import compat.BaseActivity;

import data.ledger.Category;
import data.ledger.Transaction;
import data.ledger.TransactionDatabase;

import java.util.ArrayList;
import java.util.Iterator;

import o1.c_2;
import o1.i;
import o1.j_2;

public class ChartsActivity extends BaseActivity {

    public PieChart pieChart;
    public BarChart barChart;
    public TransactionDatabase database;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_charts);

        pieChart = (PieChart) findViewById(R.id.pieChart);
        barChart = (BarChart) findViewById(R.id.barChart);
        database = new TransactionDatabase(this);

        ArrayList categories = database.getCategories();

        ArrayList<j_2> entries = new ArrayList();
        Iterator iterator = categories.iterator();
        while (iterator.hasNext()) {
            Category category = (Category) iterator.next();
            // The total restarts for each category. Only "expense" rows count, so expenses of 30
            // and 20 plus an income of 100 in one category give 50.
            double total = 0.0;
            ArrayList txns = database.queryTransactions(null, null, category.id);
            for (Iterator innerIterator = txns.iterator(); innerIterator.hasNext(); ) {
                Transaction transaction = (Transaction) innerIterator.next();
                if (transaction.type.equals("expense")) {
                    total = total + transaction.amount;
                }
            }
            // Categories with no expenses produce no entry, so the pie shows only categories with
            // spending.
            if (total > 0.0) {
                // The double total is narrowed to float for the chart entry.
                j_2 slice = new j_2(0.0f, (float) total);
                slice.d = category.name;
                entries.add(slice);
            }
        }

        i pieDataSet = new i(entries, "Expenses by Category");
        pieDataSet.m = 18.0f;
        pieDataSet.n = 1;
        pieDataSet.o = 1;
        pieDataSet.p = Color.BLACK;
        pieDataSet.q = 1.0f;
        pieDataSet.r = 75.0f;
        pieDataSet.s = 0.3f;
        pieDataSet.t = 0.4f;
        pieDataSet.u = true;

        // The pie data set is wrapped in a one-element array.
        pieChart.setData(new o1.h(new i[]{pieDataSet}));
        // Calling invalidate after setData makes the view redraw with the new data.
        pieChart.invalidate();

        // Both sums are narrowed from double to float before they become bar entries.
        float totalIncome = (float) database.sumAmountByType("income");
        float totalExpense = (float) database.sumAmountByType("expense");

        ArrayList<c_2> barEntries = new ArrayList();
        // The income entry is built with 0.0f and the expense entry with 1.0f as the first
        // argument, giving the two bars a fixed order.
        barEntries.add(new c_2(0.0f, totalIncome));
        barEntries.add(new c_2(1.0f, totalExpense));

        o1.b_2 barDataSet = new o1.b_2(barEntries, "Income vs Expense");
        barDataSet.n = 1;
        barDataSet.o = Color.rgb(215, 215, 215);
        barDataSet.p = Color.BLACK;
        barDataSet.q = 120;
        barDataSet.r = new String[]{"Stack"};
        barDataSet.m = Color.rgb(0, 0, 0);

        o1.a_2 barData = new o1.a_2(new o1.b_2[]{barDataSet});
        barData.j = 0.85f;

        barChart.setData(barData);
        // The bar chart is redrawn the same way as the pie chart, after its data is set.
        barChart.invalidate();
    }
}
