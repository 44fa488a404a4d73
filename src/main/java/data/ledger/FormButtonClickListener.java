package data.ledger;

import android.view.View;
import android.widget.Toast;

import com.zalratro.moneybag.AddTransactionActivity;
import com.zalratro.moneybag.TransactionsActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Click listener for the buttons of the other screens. kind picks the owner and what a click
 * does: 1 is Save on AddTransactionActivity, 2 is Apply filter on TransactionsActivity.
 */
public final class FormButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public FormButtonClickListener(final int kind, final Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(final View v) {
        // Any kind other than 1 or 2 falls to default, and the click does nothing.
        switch (this.kind) {
            case 1:
                // owner must be the screen that matches kind; an owner of any other class makes
                // this cast throw ClassCastException.
                final AddTransactionActivity addActivity = (AddTransactionActivity) this.owner;
                final String amountText = addActivity.amountInput.getText().toString().trim();
                // An empty amount is refused; nothing is stored and the screen stays open.
                if (amountText.isEmpty()) {
                    Toast.makeText(addActivity, "Enter an amount", Toast.LENGTH_SHORT).show();
                    return;
                }
                final String type = addActivity.typeSpinner.getSelectedItem().toString();
                // The spinner position indexes categories directly, so the spinner must list the
                // categories in the same order.
                final Category category = (Category) addActivity.categories.get(addActivity.categorySpinner.getSelectedItemPosition());
                final String note = addActivity.noteInput.getText().toString();
                // Text that is not a number, such as "lots", throws NumberFormatException here,
                // before anything is stored.
                final double amount = Double.parseDouble(amountText);
                // A positive editId updates that row and leaves its stored date alone. A null,
                // zero or negative editId adds a new row dated today.
                if (addActivity.editId != null && addActivity.editId > 0) {
                    addActivity.database.updateTransaction(addActivity.editId, type, amount, note, category.id);
                } else {
                    // yyyy-MM-dd sorts as text, which is how the database compares dates.
                    final String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
                    addActivity.database.insertTransaction(type, amount, date, note, category.id);
                }
                // The screen closes only after the row is written.
                addActivity.finish();
                break;

            case 2:
                final TransactionsActivity listActivity = (TransactionsActivity) this.owner;
                final String from = listActivity.fromInput.getText().toString().trim();
                final String to = listActivity.toInput.getText().toString().trim();
                final int position = listActivity.categoryFilter.getSelectedItemPosition();
                // Position 0 is "All"; every other position is one past its index in categoryList.
                final Integer categoryId = position == 0 ? null : ((Category) listActivity.categoryList.get(position - 1)).id;
                // An empty date box becomes null, which drops that bound. A null categoryId drops
                // the category filter.
                listActivity.transactions = listActivity.database.queryTransactions(from.isEmpty() ? null : from, to.isEmpty() ? null : to, categoryId);
                // A new adapter over the returned rows replaces the old one, so the list shows
                // only the filtered result.
                listActivity.adapter = new TransactionAdapter();
                listActivity.adapter.activity = listActivity;
                listActivity.adapter.items = listActivity.transactions;
                listActivity.listView.setAdapter(listActivity.adapter);
                break;

            default:
                break;
        }
    }
}
