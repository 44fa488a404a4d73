package data.ledger;

import android.content.DialogInterface;
import android.content.Intent;

import com.zalratro.moneybag.AddTransactionActivity;
import com.zalratro.moneybag.TransactionsActivity;

/**
 * Click listener for the chooser of a tapped transaction. kind 0, the only one, is the Edit/Delete
 * chooser: item 0 opens the edit screen, item 1 deletes the row.
 */
public final class TransactionActionListener implements DialogInterface.OnClickListener {
    public final TransactionsActivity activity;
    public final Transaction transaction;
    public final int kind;

    public TransactionActionListener(final TransactionsActivity activity, final Transaction transaction, final int kind) {
        this.activity = activity;
        this.transaction = transaction;
        this.kind = kind;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // which is the index of the tapped item, and kind is never read. Any index other than 0 or
        // 1 does nothing.
        if (which == 0) {
            final Intent editIntent = new Intent(this.activity, AddTransactionActivity.class);
            // The row id travels under "edit_id". The edit screen uses it to update this row
            // instead of adding a new one.
            editIntent.putExtra("edit_id", this.transaction.id);
            this.activity.startActivity(editIntent);
        } else if (which == 1) {
            this.activity.database.deleteTransaction(this.transaction.id);
            // Refreshing after the delete drops the row from the shown list.
            this.activity.refresh();
        }
    }
}
