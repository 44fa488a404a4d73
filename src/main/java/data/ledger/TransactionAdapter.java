/*
 * Binds Transaction records to list rows. Each row shows "Income" or "Expense" with the category
 * name, the date, and the amount in the income or expense color, plus the category's icon when its
 * drawable name resolves. For every bound row, the category name and icon are found by reading all
 * categories from a new TransactionDatabase and matching on categoryId.
 */
package data.ledger;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalratro.moneybag.R;
import com.zalratro.moneybag.TransactionsActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class TransactionAdapter extends BaseAdapter {
    /**
     * Holds Transaction objects and is not set here, so it must be assigned before the list calls
     * getCount; row positions index it directly.
     */
    public ArrayList items;
    public TransactionsActivity activity;

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(final int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(final int position) {
        // Uses the database row id, so the list's item ids match ids in the transactions table.
        return ((Transaction) this.items.get(position)).id;
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        final TransactionsActivity context = this.activity;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_transaction, parent, false);
        }
        final Transaction transaction = (Transaction) this.items.get(position);
        final TextView title = (TextView) convertView.findViewById(R.id.tvRowTitle);
        final TextView date = (TextView) convertView.findViewById(R.id.tvRowDate);
        final TextView amount = (TextView) convertView.findViewById(R.id.tvRowAmount);
        final ImageView icon = (ImageView) convertView.findViewById(R.id.ivRowIcon);
        // Any type other than "income" is labelled, and below colored, as an expense.
        final String typeStr = transaction.type.equals("income") ? "Income" : "Expense";
        // Stays "Other", with no icon, when no category id equals transaction.categoryId.
        String categoryName = "Other";
        // A recycled row may still show the icon of the transaction bound to it before.
        icon.setImageDrawable(null);
        final TransactionDatabase db = new TransactionDatabase(context);
        final Iterator iterator = db.getCategories().iterator();
        while (iterator.hasNext()) {
            final Category category = (Category) iterator.next();
            if (category.id != transaction.categoryId) {
                continue;
            }
            categoryName = category.name;
            // Resolves the icon by drawable name. 0 means no such drawable, and the icon stays
            // empty.
            final int resId = context.getResources().getIdentifier(category.icon, "drawable", context.getPackageName());
            if (resId != 0) {
                icon.setImageResource(resId);
            }
            // Category ids are unique primary keys, so the first match is the only one.
            break;
        }

        title.setText(typeStr + " - " + categoryName);
        date.setText(transaction.date);
        // Uses two decimals and the default locale, so 1234.5 shows as "BDT 1234.50", with a comma
        // separator in some locales.
        amount.setText(String.format("BDT %.2f", transaction.amount));
        if (transaction.type.equals("income")) {
            amount.setTextColor(context.getResources().getColor(R.color.income));
        } else {
            amount.setTextColor(context.getResources().getColor(R.color.expense));
        }

        return convertView;
    }
}
