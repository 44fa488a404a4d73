/*
 * Stores transactions and categories in a SQLite file through SQLiteOpenHelper and turns rows into
 * Transaction and Category objects. Each instance method opens its own connection, runs one
 * statement or query and closes it, so callers hold no connection between calls. A fresh database
 * gets six seeded categories. importCsv reads back the CSV layout written by the export action,
 * inserting each data row through insertTransaction.
 */
package data.ledger;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import compat.BaseActivity;

import com.opencsv.CSVReader;

import java.io.StringReader;
import java.util.ArrayList;

public final class TransactionDatabase extends SQLiteOpenHelper {

    public TransactionDatabase(final BaseActivity context) {
        // Schema version 2; opening a file with an older version runs onUpgrade, which rebuilds
        // both tables.
        super(context, "moneybag.db", null, 2);
    }

    /**
     * Static and given the database, because onCreate must insert through the connection still
     * being created, and the helper does not allow getWritableDatabase to be called from inside
     * onCreate.
     */
    public static void insertCategory(final SQLiteDatabase db, final String name, final String iconName) {
        final ContentValues cv = new ContentValues();
        cv.put("name", name);
        cv.put("icon", iconName);
        db.insert("categories", null, cv);
    }

    /**
     * Values are stored as given; a null note becomes SQL NULL, which the export writes as an
     * empty field.
     */
    public final void insertTransaction(final String type, final double amount, final String date, final String note, final int categoryId) {
        final SQLiteDatabase db = getWritableDatabase();
        final ContentValues cv = new ContentValues();
        cv.put("type", type);
        cv.put("amount", amount);
        cv.put("date", date);
        cv.put("note", note);
        cv.put("category_id", categoryId);
        db.insert("transactions", null, cv);
        db.close();
    }

    /**
     * Changes type, amount, note and category of the row with this id; its date is kept.
     */
    public final void updateTransaction(final int id, final String type, final double amount, final String note, final int categoryId) {
        final SQLiteDatabase db = getWritableDatabase();
        final ContentValues cv = new ContentValues();
        cv.put("type", type);
        cv.put("amount", amount);
        cv.put("note", note);
        cv.put("category_id", categoryId);
        db.update("transactions", cv, "id=?", new String[]{String.valueOf(id)});
        db.close();
    }

    /**
     * Deleting an id that has no row changes nothing and raises no error.
     */
    public final void deleteTransaction(final int id) {
        final SQLiteDatabase db = getWritableDatabase();
        db.delete("transactions", "id=?", new String[]{String.valueOf(id)});
        db.close();
    }

    /**
     * Returned in id order, so on a fresh database the seeded categories come first, Salary at id
     * 1 through Other at id 6.
     */
    public final ArrayList getCategories() {
        final ArrayList categories = new ArrayList();
        final SQLiteDatabase db = getReadableDatabase();
        final Cursor cursor = db.rawQuery("SELECT * FROM categories ORDER BY id ASC", null);
        if (cursor.moveToFirst()) {
            do {
                final Category category = new Category();
                category.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                category.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                category.icon = cursor.getString(cursor.getColumnIndexOrThrow("icon"));
                categories.add(category);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return categories;
    }

    public final double sumAmountByType(final String type) {
        final SQLiteDatabase db = getReadableDatabase();
        final Cursor cursor = db.rawQuery("SELECT SUM(amount) FROM transactions WHERE type=?", new String[]{type});
        // SUM yields NULL, not 0, when no row has this type, so that case returns 0.0.
        final double sum = cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getDouble(0) : 0.0;
        cursor.close();
        db.close();
        return sum;
    }

    /**
     * Each null argument drops its filter. With dateFrom null, dateTo X and categoryId 3, the
     * query becomes "SELECT * FROM transactions WHERE date<=? AND category_id=? ORDER BY id DESC"
     * with arguments X and "3".
     */
    public final ArrayList queryTransactions(String dateFrom, String dateTo, Integer categoryId) {
        final ArrayList transactions = new ArrayList();
        final SQLiteDatabase db = getReadableDatabase();
        final StringBuilder sql = new StringBuilder("SELECT * FROM transactions");
        final ArrayList args = new ArrayList();
        boolean hasWhere = false;

        if (dateFrom != null) {
            // Dates compare as text, so these bounds follow time order only if every stored date
            // uses one fixed-width, most-significant-first format.
            sql.append(" WHERE date>=?");
            args.add(dateFrom);
            hasWhere = true;
        }

        if (dateTo != null) {
            sql.append(hasWhere ? " AND " : " WHERE ").append("date<=?");
            args.add(dateTo);
            hasWhere = true;
        }

        if (categoryId != null) {
            sql.append(hasWhere ? " AND " : " WHERE ").append("category_id=?");
            args.add(String.valueOf(categoryId));
        }

        // Highest id first, so the most recently inserted rows come first.
        sql.append(" ORDER BY id DESC");
        final Cursor cursor = db.rawQuery(sql.toString(), (String[]) args.toArray(new String[0]));

        if (cursor.moveToFirst()) {
            do {
                final Transaction transaction = new Transaction();
                transaction.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                transaction.type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
                transaction.amount = cursor.getDouble(cursor.getColumnIndexOrThrow("amount"));
                transaction.date = cursor.getString(cursor.getColumnIndexOrThrow("date"));
                transaction.note = cursor.getString(cursor.getColumnIndexOrThrow("note"));
                transaction.categoryId = cursor.getInt(cursor.getColumnIndexOrThrow("category_id"));
                transactions.add(transaction);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return transactions;
    }

    /**
     * Returns how many rows were inserted, and empty input returns 0. Any parse or read exception
     * ends the loop and is only printed, but rows inserted before it stay. If the third data row
     * has the amount "abc", two rows are inserted and 2 is returned.
     */
    public final int importCsv(String csv) {
        int count = 0;
        try {
            final CSVReader reader = new CSVReader(new StringReader(csv));
            String[] row;
            boolean isHeader = true;

            while ((row = reader.readNext()) != null) {
                if (isHeader) { isHeader = false; continue; }
                // Rows with fewer than five fields are skipped silently and not counted.
                if (row.length < 5) continue;

                String note = row[3];
                // Removes one pair of enclosing quotes and un-doubles inner ones, but only when
                // the parsed note still starts and ends with a quote.
                if (note != null && note.startsWith("\"") && note.endsWith("\"")) {
                    note = note.substring(1, note.length() - 1).replace("\"\"", "\"");
                }

                // Each row is committed on its own by insertTransaction, so it survives a later
                // row that fails.
                insertTransaction(row[0], Double.parseDouble(row[1]), row[2], note, Integer.parseInt(row[4]));
                count++;
            }

            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    @Override
    public final void onCreate(final SQLiteDatabase db) {
        // With AUTOINCREMENT, SQLite never reuses ids after deletes, so a stored category_id never
        // comes to point at a newer row.
        db.execSQL("CREATE TABLE transactions (id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, amount REAL, date TEXT, note TEXT, category_id INTEGER)");
        db.execSQL("CREATE TABLE categories (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, icon TEXT)");
        // Insertion order fixes the seeded ids: Salary 1, Food 2, Transport 3, Shopping 4, Rent 5,
        // Other 6. The icon values are drawable names, resolved when a row is shown.
        insertCategory(db, "Salary", "ic_cat_salary");
        insertCategory(db, "Food", "ic_cat_food");
        insertCategory(db, "Transport", "ic_cat_transport");
        insertCategory(db, "Shopping", "ic_cat_shopping");
        insertCategory(db, "Rent", "ic_cat_rent");
        insertCategory(db, "Other", "ic_cat_other");
    }

    @Override
    public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // Any version change upward drops all stored transactions and categories; onCreate then
        // seeds the default categories again.
        db.execSQL("DROP TABLE IF EXISTS transactions");
        db.execSQL("DROP TABLE IF EXISTS categories");
        onCreate(db);
    }
}
