/*
 * Checks the main screen's balance text: with no rows it shows BDT 0.00, and once rows exist it
 * shows income minus expense after the screen resumes.
 */
package com.zalratro.moneybag;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import data.ledger.TransactionDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as its launcher does: MainActivity from the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void balanceIsIncomeLessExpenseAndRecomputedOnResume() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        TextView balance = activity.findViewById(R.id.tvBalance);
        assertEquals("BDT 0.00", balance.getText().toString());

        // A second TransactionDatabase on the same context writes the rows, and the text changes
        // only after pause and resume: 500 - 120.50 = 379.50.
        TransactionDatabase database = new TransactionDatabase(activity);
        database.insertTransaction("income", 500, "2026-01-02", "pay", 1);
        database.insertTransaction("expense", 120.50, "2026-01-03", "lunch", 2);
        controller.pause().resume();
        assertEquals("BDT 379.50", balance.getText().toString());
    }
}
