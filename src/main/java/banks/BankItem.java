/*
 * An immutable value for one bank entry, set once in the constructor. status is kept as the raw
 * string, so any check compares it as text.
 */
package banks;

// A bank of the transfer list; status "down" marks it unavailable.
public final class BankItem {
    public final String code;
    public final String name;
    public final String description;
    public final String status;

    public BankItem(String code, String name, String description, String status) {
        this.code = code;
        this.name = name;
        this.description = description;
        this.status = status;
    }
}
