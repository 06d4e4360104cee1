// Stand-in for the Google services task (not the real thing): always complete, so a listener
// added to it is called at once.
package g4;

public final class l_2 {
    public l_2 a(c listener) {
        listener.g(this);
        return this;
    }
}
