/*
 * Home screen that shows the balance, computed as total income minus total expense. The balance is
 * recomputed in onCreate and again on every resume, so changes made in other screens show up on
 * return. Seven views each get a ButtonClickListener built with this activity and a distinct code
 * from 0 to 6. onActivityResult handles two request codes. Code 1001 writes exportData to the
 * returned Uri. Code 1002 reads the whole returned document as text and passes it to importCsv.
 */
package com.zalratro.moneybag;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import compat.BaseActivity;

import data.ledger.ButtonClickListener;
import data.ledger.TransactionDatabase;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Scanner;

public class MainActivity extends BaseActivity {

    public TextView balanceText, referText;
    public String exportData;
    public Button addIncomeButton, addExpenseButton, showAllButton, chartsButton, exportButton, importButton;
    public TransactionDatabase database;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);

        database = new TransactionDatabase(this);

        balanceText = (TextView) findViewById(R.id.tvBalance);
        addIncomeButton = (Button) findViewById(R.id.btnAddIncome);
        addExpenseButton = (Button) findViewById(R.id.btnAddExpense);
        showAllButton = (Button) findViewById(R.id.btnShowAll);
        chartsButton = (Button) findViewById(R.id.btnCharts);
        exportButton = (Button) findViewById(R.id.btnExport);
        importButton = (Button) findViewById(R.id.btnImport);
        referText = (TextView) findViewById(R.id.tvRefer);

        addIncomeButton.setOnClickListener(new ButtonClickListener(this, 0));
        addExpenseButton.setOnClickListener(new ButtonClickListener(this, 1));
        showAllButton.setOnClickListener(new ButtonClickListener(this, 2));
        chartsButton.setOnClickListener(new ButtonClickListener(this, 3));
        exportButton.setOnClickListener(new ButtonClickListener(this, 4));
        importButton.setOnClickListener(new ButtonClickListener(this, 5));
        referText.setOnClickListener(new ButtonClickListener(this, 6));

        updateBalance();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Resuming recomputes the balance from the database rather than reusing the last shown
        // value.
        updateBalance();
    }

    public final void updateBalance() {
        // Example: income 1500 and expense 400.5 give 1099.5, shown as "BDT 1099.50".
        double balance = database.sumAmountByType("income") - database.sumAmountByType("expense");
        balanceText.setText(String.format("BDT %.2f", balance));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or empty picks are ignored.
        if (resultCode == RESULT_OK && data != null) {
            try {
                if (requestCode == 1001) {
                    Uri uri = data.getData();
                    // exportData must already be set when this result arrives. Try-with-resources
                    // closes the stream even if the write throws, and getBytes uses the platform
                    // default charset.
                    try (OutputStream out = getContentResolver().openOutputStream(uri)) {
                        out.write(exportData.getBytes());
                    }
                    Toast.makeText(this, "Exported", Toast.LENGTH_SHORT).show();
                    // Returning here skips the import check below.
                    return;
                }
                if (requestCode == 1002) {
                    Uri uri = data.getData();
                    InputStream in = getContentResolver().openInputStream(uri);
                    // "\\A" makes the scanner read the whole stream as one token
                    Scanner scanner = new Scanner(in).useDelimiter("\\A");
                    // An empty file yields "" rather than an exception, and that is passed on to
                    // importCsv.
                    String text = scanner.hasNext() ? scanner.next() : "";
                    in.close();
                    // Whatever importCsv returns is joined into the toast text.
                    Toast.makeText(this, "Imported: " + database.importCsv(text), Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (Exception e) {
                // One catch covers both branches, so any failure to open, read or write shows
                // "File error". Results with other request codes fall through silently.
                e.printStackTrace();
                Toast.makeText(this, "File error", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
