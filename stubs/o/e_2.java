package o;

/** Stand-in for appcompat's cascading menu info: the showing menu b. */
public class e_2 {
    public final l b;

    public e_2(l menu) {
        b = menu;
    }
}
