/*
 * Routes a main-screen button tap by the action code fixed at construction. Codes 0 and 1 open the
 * add screen with a "type" extra of "income" or "expense", 2 and 3 open the list and charts
 * screens, 4 exports every transaction as CSV, 5 asks the user to pick a text document to import,
 * and any other code opens a fixed web address. The export reads through activity.database and
 * leaves its text on the activity. Both document requests come back through the activity's result
 * callback, told apart by request codes 1001 and 1002.
 */
package data.ledger;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;

import com.zalratro.moneybag.AddTransactionActivity;
import com.zalratro.moneybag.ChartsActivity;
import com.zalratro.moneybag.MainActivity;
import com.zalratro.moneybag.TransactionsActivity;

public final class ButtonClickListener implements View.OnClickListener {
    /**
     * Fixed once per button; every code outside 0 to 5 falls to the web link case.
     */
    public final int action;
    public final MainActivity activity;

    public ButtonClickListener(final MainActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        switch (action) {
            case 0:
                final Intent incomeIntent = new Intent(activity, AddTransactionActivity.class);
                incomeIntent.putExtra("type", "income");
                activity.startActivity(incomeIntent);
                break;

            case 1:
                final Intent expenseIntent = new Intent(activity, AddTransactionActivity.class);
                expenseIntent.putExtra("type", "expense");
                activity.startActivity(expenseIntent);
                break;

            case 2:
                final Intent listIntent = new Intent(activity, TransactionsActivity.class);
                activity.startActivity(listIntent);
                break;

            case 3:
                final Intent chartsIntent = new Intent(activity, ChartsActivity.class);
                activity.startActivity(chartsIntent);
                break;

            case 4:
                final StringBuilder sb = new StringBuilder();
                // The column order matches the indexes importCsv reads, and importCsv skips this
                // first line as a header.
                sb.append("type,amount,date,note,categoryId\n");
                final SQLiteDatabase db = activity.database.getReadableDatabase();
                final Cursor cursor = db.rawQuery("SELECT * FROM transactions ORDER BY id ASC", null);
                if (cursor.moveToFirst()) {
                    do {
                        final String type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
                        final double amount = cursor.getDouble(cursor.getColumnIndexOrThrow("amount"));
                        final String date = cursor.getString(cursor.getColumnIndexOrThrow("date"));
                        String note = cursor.getString(cursor.getColumnIndexOrThrow("note"));
                        final int categoryId = cursor.getInt(cursor.getColumnIndexOrThrow("category_id"));
                        // A null note would otherwise append the text "null", so it is written as
                        // an empty quoted field instead.
                        if (note == null) {
                            note = "";
                        }
                        // Only the note is quoted, with inner quotes doubled, so the note say "hi"
                        // is written as "say ""hi""". The amount goes through append(double), so
                        // 1500 comes out as 1500.0, which Double.parseDouble reads back on import.
                        sb.append(type).append(",").append(amount).append(",").append(date).append(",\"").append(note.replace("\"", "\"\"")).append("\",").append(categoryId).append("\n");
                    } while (cursor.moveToNext());
                }
                cursor.close();
                db.close();
                // The CSV is held here rather than written, since CREATE_DOCUMENT only hands back
                // a destination later, through the activity's result for request code 1001.
                activity.exportData = sb.toString();
                final Intent exportIntent = new Intent("android.intent.action.CREATE_DOCUMENT");
                exportIntent.addCategory("android.intent.category.OPENABLE");
                exportIntent.setType("text/csv");
                exportIntent.putExtra("android.intent.extra.TITLE", "moneybag_export.csv");
                activity.startActivityForResult(exportIntent, 1001);
                break;

            case 5:
                final Intent importIntent = new Intent("android.intent.action.OPEN_DOCUMENT");
                importIntent.addCategory("android.intent.category.OPENABLE");
                importIntent.setType("text/*");
                activity.startActivityForResult(importIntent, 1002);
                break;

            default:
                final Intent linkIntent = new Intent("android.intent.action.VIEW");
                linkIntent.setData(Uri.parse("https://partner.example/join"));
                activity.startActivity(linkIntent);
                break;
        }
    }
}
