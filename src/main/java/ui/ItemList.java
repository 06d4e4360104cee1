package ui;

// The item details an order list may be given; OrderAdapter takes its rows from the list instead.
public interface ItemList {
}
