// Stand-in for the Google services task's completion listener (not the real thing).
package g4;

public interface c {
    void g(l_2 task);
}
