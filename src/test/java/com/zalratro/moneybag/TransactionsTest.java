/*
 * Walks the add, edit, delete, list and filter flows by clicking buttons, rows and dialog items.
 * Each test takes the Intent that was started and builds the next activity from it, so extras such
 * as type and edit_id arrive as they would in the app. Stored rows are checked through
 * queryTransactions(null, null, null), which returns the newest row first. What the user sees is
 * checked through the ListView's adapter. Rows seeded straight into the database are followed by
 * refresh() before the list is read.
 */
package com.zalratro.moneybag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import data.ledger.Transaction;
import data.ledger.TransactionDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Add, edit, delete, list and filter, clicked through the screens as the app joins them.
 */
@RunWith(RobolectricTestRunner.class)
public class TransactionsTest {

    /**
     * Fails at once if the clicked button starts any screen other than AddTransactionActivity. The
     * returned activity is built from that very Intent, so whatever type extra the button set
     * preselects the type spinner.
     */
    private static AddTransactionActivity openFromMain(MainActivity main, int buttonId) {
        main.findViewById(buttonId).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AddTransactionActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AddTransactionActivity.class, intent).setup().get();
    }

    /**
     * Sets only amount, note and category before saving, so the type stays as the opening Intent
     * chose it. categoryPosition is a spinner position; these tests show position p storing
     * category id p + 1.
     */
    private static void save(AddTransactionActivity add, String amount, String note, int categoryPosition) {
        add.amountInput.setText(amount);
        add.noteInput.setText(note);
        add.categorySpinner.setSelection(categoryPosition);
        add.saveButton.performClick();
    }

    /**
     * Taps a row as the user would and returns the chooser it opens. In TransactionActionListener,
     * item 0 of that chooser starts editing the tapped transaction, and item 1 deletes it and
     * refreshes the list.
     */
    private static AlertDialog tapRow(TransactionsActivity list, int position) {
        list.listView.performItemClick(null, position, 0);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void addIncomeAndExpenseStoreTodayWithCategoryAndUpdateBalance() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Uses the same yyyy-MM-dd pattern in Locale.US as the date the save stores, so the two
        // strings compare equal.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());

        AddTransactionActivity income = openFromMain(main.get(), R.id.btnAddIncome);
        assertEquals("income", income.typeSpinner.getSelectedItem());
        // Position 0 stores category 1. A successful save finishes the screen, which isFinishing
        // then shows.
        save(income, "500", "pay", 0);
        assertTrue(income.isFinishing());

        AddTransactionActivity expense = openFromMain(main.get(), R.id.btnAddExpense);
        assertEquals("expense", expense.typeSpinner.getSelectedItem());
        save(expense, "12.5", "lunch", 1);
        assertTrue(expense.isFinishing());

        // Both rows carry today's date, and the expense, saved second, comes back first.
        ArrayList rows = main.get().database.queryTransactions(null, null, null);
        assertEquals(2, rows.size());
        Transaction food = (Transaction) rows.get(0);
        assertEquals("expense", food.type);
        assertEquals(12.5, food.amount, 0);
        assertEquals(today, food.date);
        assertEquals("lunch", food.note);
        assertEquals(2, food.categoryId);
        assertEquals(1, ((Transaction) rows.get(1)).categoryId);

        // The balance is read again only on resume: 500 - 12.5 = 487.50.
        main.pause().resume();
        assertEquals("BDT 487.50", main.get().balanceText.getText().toString());
    }

    @Test
    public void emptyAmountIsRefusedAndNothingStored() {
        // Built directly with a type extra and no edit_id, so an accepted save would insert a new
        // row.
        Intent intent = new Intent().putExtra("type", "expense");
        AddTransactionActivity add = Robolectric.buildActivity(AddTransactionActivity.class, intent).setup().get();
        // An empty amount stops the save before anything is parsed or stored. The screen stays
        // open and a toast appears, but the test does not check its wording.
        save(add, "", "nothing", 0);
        assertFalse(add.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
        assertEquals(0, add.database.queryTransactions(null, null, null).size());
    }

    @Test
    public void listShowsNewestFirstWithTitleDateAmountColourAndIcon() {
        TransactionsActivity list = Robolectric.buildActivity(TransactionsActivity.class).setup().get();
        // The test calls refresh() so that the list reads the rows added straight to the database.
        list.database.insertTransaction("income", 500, "2026-01-01", "pay", 1);
        list.database.insertTransaction("expense", 12.5, "2026-01-02", "lunch", 2);
        list.refresh();

        assertEquals(2, list.listView.getAdapter().getCount());
        // Position 0 is the newer expense row. Its title joins the capitalised type with the
        // category name, and its amount shows two decimals.
        View row = list.listView.getAdapter().getView(0, null, list.listView);
        assertEquals("Expense - Food", ((TextView) row.findViewById(R.id.tvRowTitle)).getText().toString());
        assertEquals("2026-01-02", ((TextView) row.findViewById(R.id.tvRowDate)).getText().toString());
        TextView amount = row.findViewById(R.id.tvRowAmount);
        assertEquals("BDT 12.50", amount.getText().toString());
        // Expense and income rows differ in text colour, taken from the app's colour resources.
        assertEquals(list.getResources().getColor(R.color.expense), amount.getCurrentTextColor());
        ImageView icon = row.findViewById(R.id.ivRowIcon);
        assertEquals(R.drawable.ic_cat_food, shadowOf(icon.getDrawable()).getCreatedFromResId());

        View incomeRow = list.listView.getAdapter().getView(1, null, list.listView);
        assertEquals("Income - Salary", ((TextView) incomeRow.findViewById(R.id.tvRowTitle)).getText().toString());
        assertEquals(list.getResources().getColor(R.color.income), ((TextView) incomeRow.findViewById(R.id.tvRowAmount)).getCurrentTextColor());
    }

    @Test
    public void editFillsTheFieldsAndUpdatesTheSameRowKeepingItsDate() {
        TransactionsActivity list = Robolectric.buildActivity(TransactionsActivity.class).setup().get();
        list.database.insertTransaction("expense", 40, "2026-03-04", "bus", 3);
        list.refresh();

        // Item 0 of the chooser starts the edit screen, with the tapped row's id as edit_id.
        shadowOf(tapRow(list, 0)).clickOnItem(0);
        Intent intent = shadowOf(list).getNextStartedActivity();
        int id = ((Transaction) list.transactions.get(0)).id;
        assertEquals(id, intent.getIntExtra("edit_id", -1));

        AddTransactionActivity edit = Robolectric.buildActivity(AddTransactionActivity.class, intent).setup().get();
        // The stored double 40 comes back as 40.0 in the amount field.
        assertEquals("40.0", edit.amountInput.getText().toString());
        assertEquals("bus", edit.noteInput.getText().toString());
        assertEquals("expense", edit.typeSpinner.getSelectedItem());
        // Category 3 selects spinner position 2, the same offset of one seen when saving.
        assertEquals(2, edit.categorySpinner.getSelectedItemPosition());

        edit.amountInput.setText("45");
        // With edit_id above zero, the save updates that row instead of inserting one. The update
        // passes no date, so 2026-03-04 stays while the amount becomes 45.
        edit.saveButton.performClick();
        assertTrue(edit.isFinishing());
        ArrayList rows = list.database.queryTransactions(null, null, null);
        assertEquals(1, rows.size());
        Transaction row = (Transaction) rows.get(0);
        assertEquals(id, row.id);
        assertEquals(45, row.amount, 0);
        assertEquals("2026-03-04", row.date);
    }

    @Test
    public void deleteRemovesTheRowFromDatabaseAndList() {
        TransactionsActivity list = Robolectric.buildActivity(TransactionsActivity.class).setup().get();
        list.database.insertTransaction("expense", 40, "2026-03-04", "bus", 3);
        list.database.insertTransaction("expense", 9, "2026-03-05", "tea", 2);
        list.refresh();

        // Row 1 is bus, the older row, because the newer tea is shown first. Deleting bus leaves
        // tea in both the database and the list, since the delete also refreshes the list.
        AlertDialog dialog = tapRow(list, 1);
        assertEquals("Choose", shadowOf(dialog).getTitle().toString());
        shadowOf(dialog).clickOnItem(1);

        ArrayList rows = list.database.queryTransactions(null, null, null);
        assertEquals(1, rows.size());
        assertEquals("tea", ((Transaction) rows.get(0)).note);
        assertEquals(1, list.listView.getAdapter().getCount());
    }

    @Test
    public void filterShowsOnlyMatchingRowsAndTapsActOnThem() {
        TransactionsActivity list = Robolectric.buildActivity(TransactionsActivity.class).setup().get();
        TransactionDatabase db = list.database;
        // Five rows placed around February 2026: one on each side of the range, one inside it
        // under category 3, and two under category 2 on its first and last days.
        db.insertTransaction("expense", 1, "2026-01-31", "before", 2);
        db.insertTransaction("expense", 2, "2026-02-01", "first day", 2);
        db.insertTransaction("expense", 3, "2026-02-10", "other category", 3);
        db.insertTransaction("expense", 4, "2026-02-28", "last day", 2);
        db.insertTransaction("expense", 5, "2026-03-01", "after", 2);
        list.refresh();

        list.fromInput.setText("2026-02-01");
        list.toInput.setText("2026-02-28");
        // Filter position 2 maps to categoryList index 1, one past the All entry; here that entry
        // keeps only the category 2 rows.
        list.categoryFilter.setSelection(2);
        list.applyFilterButton.performClick();

        // Both bounds are inclusive: the rows dated 2026-02-01 and 2026-02-28 stay, newer first.
        assertEquals(2, list.listView.getAdapter().getCount());
        assertEquals("last day", ((Transaction) list.listView.getAdapter().getItem(0)).note);
        assertEquals("first day", ((Transaction) list.listView.getAdapter().getItem(1)).note);

        // Applying the filter installs a new adapter over the filtered rows, so position 0 is last
        // day, and the edit Intent carries that row's id.
        shadowOf(tapRow(list, 0)).clickOnItem(0);
        int shownId = ((Transaction) list.listView.getAdapter().getItem(0)).id;
        assertEquals(shownId, shadowOf(list).getNextStartedActivity().getIntExtra("edit_id", -1));

        // Empty dates and "All" lift every limit.
        list.fromInput.setText("");
        list.toInput.setText("");
        // Empty text becomes a null bound and position 0 a null category, so the query is
        // unbounded and all 5 rows come back.
        list.categoryFilter.setSelection(0);
        list.applyFilterButton.performClick();
        assertEquals(5, list.listView.getAdapter().getCount());
    }
}
