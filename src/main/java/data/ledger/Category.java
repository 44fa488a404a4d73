/*
 * Plain holder for one categories row: id, display name, drawable name.
 */
package data.ledger;

public final class Category {
    public int id;
    public String name, icon;
}
