package savedcard;

// The saved cards screen.
public interface SavedCardView {
}
