/*
 * Drives MainActivity under Robolectric by clicking its chart, export, import and refer controls,
 * then follows each started Intent or activity result to check what the user would get. Each test
 * seeds rows through main.database before clicking, so the charts and the exported file both see
 * those rows. The CSV tests read the written file back and compare it with the rows the import
 * restores. One test calls importCsv directly on a new TransactionDatabase to pin down how bad
 * lines are handled.
 */
package com.zalratro.moneybag;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import data.ledger.Transaction;
import data.ledger.TransactionDatabase;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import o1.b_2;
import o1.i;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Charts, CSV export and import, and the refer link, as the main screen starts them.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartsAndCsvTest {
    /**
     * Gives each test a fresh directory for the exported file.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void chartsShowPositiveExpenseTotalsPerCategoryAndIncomeAgainstExpense() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Category 1 is used only by income, and categories 2 and 3 only by expenses, so the pie
        // should get two slices and none for the income row.
        main.database.insertTransaction("income", 100, "2026-01-01", "pay", 1);
        main.database.insertTransaction("expense", 10, "2026-01-02", "", 2);
        main.database.insertTransaction("expense", 5, "2026-01-03", "", 2);
        main.database.insertTransaction("expense", 7, "2026-01-04", "", 3);

        main.findViewById(R.id.btnCharts).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        ChartsActivity charts = Robolectric.buildActivity(ChartsActivity.class, intent).setup().get();

        // Category 2's expenses, 10 and 5, add up to 15 under Food; category 3's single 7 follows
        // under Transport.
        i pie = charts.pieChart.data.dataSets[0];
        assertEquals(2, pie.entries.size());
        assertEquals("Food", pie.entries.get(0).d);
        assertEquals(15f, pie.entries.get(0).y, 0);
        assertEquals("Transport", pie.entries.get(1).d);
        assertEquals(7f, pie.entries.get(1).y, 0);

        // The bar data set puts income at x 0 and all expenses together at x 1: 10 + 5 + 7 = 22
        // against 100.
        b_2 bars = charts.barChart.data.dataSets[0];
        assertEquals(0f, bars.entries.get(0).x, 0);
        assertEquals(100f, bars.entries.get(0).y, 0);
        assertEquals(1f, bars.entries.get(1).x, 0);
        assertEquals(22f, bars.entries.get(1).y, 0);
    }

    @Test
    public void exportThenImportRoundTripsEveryRow() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(main);
        main.database.insertTransaction("income", 500, "2026-01-01", "pay", 1);
        // This note holds a comma and quotes, so the export has to quote the field and double each
        // inner quote.
        main.database.insertTransaction("expense", 12.5, "2026-01-02", "tea, \"large\"", 2);

        main.findViewById(R.id.btnExport).performClick();
        ShadowActivity.IntentForResult export = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, export.intent.getAction());
        assertEquals("text/csv", export.intent.getType());
        assertEquals("moneybag_export.csv", export.intent.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals(1001, export.requestCode);

        File file = folder.newFile("export.csv");
        // Answers the create-document request with a local file Uri, as if the user had picked
        // where to save.
        shadow.receiveResult(export.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertEquals("Exported", ShadowToast.getTextOfLatestToast());
        // Amounts are written as Java double text, so 500 becomes 500.0, and both notes are
        // quoted, even the plain pay.
        assertEquals("type,amount,date,note,categoryId\n"
                + "income,500.0,2026-01-01,\"pay\",1\n"
                + "expense,12.5,2026-01-02,\"tea, \"\"large\"\"\",2\n",
                new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

        // Empties the table with raw SQL so that every row found after the import must have come
        // from the file.
        main.database.getWritableDatabase().execSQL("DELETE FROM transactions");
        main.findViewById(R.id.btnImport).performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
        assertEquals(1002, pick.requestCode);
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertEquals("Imported: 2", ShadowToast.getTextOfLatestToast());

        // The later-dated tea row comes first, and its note survives the quoting round trip
        // unchanged.
        ArrayList rows = main.database.queryTransactions(null, null, null);
        assertEquals(2, rows.size());
        Transaction tea = (Transaction) rows.get(0);
        assertEquals("expense", tea.type);
        assertEquals(12.5, tea.amount, 0);
        assertEquals("2026-01-02", tea.date);
        assertEquals("tea, \"large\"", tea.note);
        assertEquals(2, tea.categoryId);
    }

    @Test
    public void importSkipsHeaderAndShortRowsAndStopsAtABadNumber() {
        TransactionDatabase database = new TransactionDatabase(Robolectric.buildActivity(MainActivity.class).setup().get());
        // Line by line: the header is skipped, row a is stored, the three-field row is skipped,
        // row b is stored, and lots fails to parse, which ends the import, so row d is never
        // stored; count is 2.
        int count = database.importCsv("type,amount,date,note,categoryId\n"
                + "expense,3,2026-01-01,\"a\",2\n"
                + "expense,4,2026-01-02\n"
                + "income,5,2026-01-03,\"b\",1\n"
                + "expense,lots,2026-01-04,\"c\",2\n"
                + "expense,6,2026-01-05,\"d\",2\n");
        assertEquals(2, count);
        ArrayList rows = database.queryTransactions(null, null, null);
        assertEquals(2, rows.size());
        assertEquals("b", ((Transaction) rows.get(0)).note);
        assertEquals("a", ((Transaction) rows.get(1)).note);
    }

    @Test
    public void referOpensThePartnerPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicking the refer text starts an ACTION_VIEW intent for a web page rather than one of
        // the app's screens.
        main.referText.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://partner.example/join", intent.getDataString());
    }
}
