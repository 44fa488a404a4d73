/*
 * Builds the form for entering a transaction or editing an existing one. The type spinner has two
 * fixed entries, and the category spinner lists the database categories in list order. If the
 * intent carries "edit_id" with a value above zero, every transaction is scanned for that id and
 * the form is prefilled from it. Otherwise an optional "type" extra can preselect expense. The
 * save button then gets a FormButtonClickListener built with code 1 and this activity.
 */
package com.zalratro.moneybag;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import compat.BaseActivity;

import data.ledger.Category;
import data.ledger.FormButtonClickListener;
import data.ledger.Transaction;
import data.ledger.TransactionDatabase;

import java.util.ArrayList;
import java.util.Iterator;

public class AddTransactionActivity extends BaseActivity {

    public TransactionDatabase database;
    public Spinner typeSpinner;
    public Spinner categorySpinner;
    public EditText amountInput;
    public EditText noteInput;
    public ArrayList categories;
    public Button saveButton;
    /**
     * Stays null when the intent has no "edit_id" extra. Otherwise it holds that extra, and only
     * values above zero lead to the prefill below.
     */
    public Integer editId = null;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_add_transaction);

        database = new TransactionDatabase(this);

        typeSpinner = (Spinner) findViewById(R.id.spType);
        categorySpinner = (Spinner) findViewById(R.id.spCategory);
        amountInput = (EditText) findViewById(R.id.etAmount);
        noteInput = (EditText) findViewById(R.id.etNote);
        saveButton = (Button) findViewById(R.id.btnSave);

        // Position 0 is income and position 1 is expense, and each setSelection call below depends
        // on this order.
        ArrayAdapter typeAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, new String[]{"income", "expense"});
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(typeAdapter);

        categories = database.getCategories();
        // Names are added in the same order as the categories list, so spinner position i matches
        // categories.get(i), which the edit prefill relies on.
        ArrayAdapter categoryAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item);
        Iterator iterator = categories.iterator();
        while (iterator.hasNext()) {
            Category category = (Category) iterator.next();
            categoryAdapter.add(category.name);
        }
        categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        categorySpinner.setAdapter(categoryAdapter);

        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("edit_id")) {
            // getIntExtra falls back to -1, which fails the check below, so no prefill happens.
            editId = intent.getIntExtra("edit_id", -1);
            if (editId > 0) {
                int existingId = editId;
                // No lookup by id is used here: every argument is null and the result is scanned
                // in a loop, which stops at the first transaction whose id matches.
                ArrayList allTransactions = database.queryTransactions(null, null, null);
                Iterator iterator2 = allTransactions.iterator();
                while (iterator2.hasNext()) {
                    Transaction transaction = (Transaction) iterator2.next();
                    if (transaction.id == existingId) {
                        amountInput.setText(String.valueOf(transaction.amount));
                        String note = transaction.note;
                        if (note == null) {
                            note = "";
                        }
                        noteInput.setText(note);
                        // Any type other than "income" selects position 1; for example "expense"
                        // gives 1 and "income" gives 0.
                        typeSpinner.setSelection(!transaction.type.equals("income") ? 1 : 0);
                        int i = 0;
                        // A linear search for the transaction's category id. If no category
                        // matches, the spinner keeps its default selection.
                        while (true) {
                            if (i >= categories.size()) {
                                break;
                            }
                            if (((Category) categories.get(i)).id == transaction.categoryId) {
                                categorySpinner.setSelection(i);
                                break;
                            }
                            i = i + 1;
                        }
                        break;
                    }
                }
            }
        } else {
            // Reached when there is no "edit_id" extra. Only "expense" moves the spinner to 1, and
            // a missing or different value leaves it on income.
            String type = intent.getStringExtra("type");
            if (type != null && type.equals("expense")) {
                typeSpinner.setSelection(1);
            }
        }

        saveButton.setOnClickListener(new FormButtonClickListener(1, this));
    }
}
