package creditcard;

// The card form screen.
public interface CreditCardView {
}
