package androidx.appcompat.widget;

/** Stand-in for appcompat's toolbar: its menu host S and menu item click listener U. */
public class Toolbar {
    /** The menu host: a() tells whether one of its menu providers handled the selection. */
    public interface MenuHost {
        boolean a();
    }

    /** No menu providers. */
    public MenuHost S = () -> false;
    public p.o1 U;
}
