package cardregistration;

// The card registration screen.
public interface RegistrationScreen {
}
