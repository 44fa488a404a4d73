/*
 * Plain holder for one transactions row, with fields named after its columns.
 */
package data.ledger;

public final class Transaction {
    public int id, categoryId;
    public double amount;
    public String type, date, note;
}
