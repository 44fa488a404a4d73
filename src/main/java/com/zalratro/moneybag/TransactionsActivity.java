/*
 * Lists transactions and offers a category filter plus two date fields. The filter spinner puts
 * "All" first, followed by the categories in list order. refresh loads transactions with no
 * filters and installs a fresh TransactionAdapter. It runs at creation and on every resume. The
 * apply button gets a FormButtonClickListener with code 2, and list taps go to a
 * TransactionItemClickListener.
 */
package com.zalratro.moneybag;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import compat.BaseActivity;

import data.ledger.Category;
import data.ledger.FormButtonClickListener;
import data.ledger.TransactionAdapter;
import data.ledger.TransactionDatabase;
import data.ledger.TransactionItemClickListener;

import java.util.ArrayList;
import java.util.Iterator;

public class TransactionsActivity extends BaseActivity {

    public TransactionDatabase database;
    public ArrayList transactions;
    public ListView listView;
    public EditText fromInput;
    public EditText toInput;
    public Spinner categoryFilter;
    public Button applyFilterButton;

    public ArrayList categoryList;

    public TransactionAdapter adapter;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_transactions);

        database = new TransactionDatabase(this);
        listView = (ListView) findViewById(R.id.lvTransactions);
        fromInput = (EditText) findViewById(R.id.etFrom);
        toInput = (EditText) findViewById(R.id.etTo);
        categoryFilter = (Spinner) findViewById(R.id.spFilterCat);
        applyFilterButton = (Button) findViewById(R.id.btnApplyFilter);

        categoryList = database.getCategories();
        ArrayAdapter filterAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item);
        // Because "All" sits at position 0, every category is shifted by one: spinner position 3
        // is categoryList.get(2).
        filterAdapter.add("All");
        Iterator iterator = categoryList.iterator();
        for (; iterator.hasNext(); ) {
            Category category = (Category) iterator.next();
            filterAdapter.add(category.name);
        }
        filterAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        categoryFilter.setAdapter(filterAdapter);

        // The list is filled before the listeners are attached.
        refresh();

        applyFilterButton.setOnClickListener(new FormButtonClickListener(2, this));
        listView.setOnItemClickListener(new TransactionItemClickListener(this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // refresh always queries with null arguments, so after returning to this screen the list
        // is the unfiltered one, whatever filter was applied before.
        refresh();
    }

    public final void refresh() {
        // All three arguments are null, the same call AddTransactionActivity uses when it scans
        // for an id.
        transactions = database.queryTransactions(null, null, null);
        // A new adapter is made on every refresh. Its activity and items fields are set directly,
        // and items is the same list object as the transactions field.
        adapter = new TransactionAdapter();
        adapter.activity = this;
        adapter.items = transactions;
        listView.setAdapter(adapter);
    }
}
