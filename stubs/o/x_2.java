package o;

/** Stand-in for appcompat's menu presenter callback: a menu closes, a sub menu opens. */
public interface x_2 {
    void a(l menu, boolean allMenusAreClosing);

    boolean g(l subMenu);
}
