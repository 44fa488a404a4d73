/*
 * Shows an Edit/Delete chooser for a tapped transaction row and passes the choice to a
 * TransactionActionListener built for that transaction.
 */
package data.ledger;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.zalratro.moneybag.TransactionsActivity;

public final class TransactionItemClickListener implements AdapterView.OnItemClickListener {
    public final TransactionsActivity activity;

    public TransactionItemClickListener(final TransactionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(final AdapterView parent, View view, final int position, final long id) {
        // The position indexes activity.transactions, so that list must hold the same records, in
        // the same order, as the adapter's rows.
        final Transaction transaction = (Transaction) this.activity.transactions.get(position);
        final CharSequence[] options = {"Edit", "Delete"};
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle("Choose");
        final TransactionActionListener listener = new TransactionActionListener(this.activity, transaction, 0);
        // The listener receives the tapped option's index: 0 for Edit, 1 for Delete.
        builder.setItems(options, listener);
        builder.create().show();
    }
}
