/*
 * An immutable order row: all four fields are final and set only by the constructor. The type
 * string decides whether name is used.
 */
package model;

// A row of the order list: type "item.header" (value = total) or "item" (name, value = price).
public final class OrderItem {
    public final String type;
    public final String name;
    public final String value;
    public final boolean hasDetails;

    public OrderItem(String type, String name, String value, boolean hasDetails) {
        this.type = type;
        this.name = name;
        this.value = value;
        this.hasDetails = hasDetails;
    }
}
