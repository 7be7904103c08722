package o;

/** Stand-in for appcompat's menu builder: a menu that shows, closes and performs its items' actions. */
public class l {
    public boolean shown;

    /** The root menu (a sub menu's is its parent's). */
    public l k() {
        return this;
    }

    /** Closes the menu. */
    public void c(boolean allMenusAreClosing) {
        shown = false;
    }

    /** An item with a sub menu opens it. */
    public boolean performItemAction(n_2 item) {
        if (item.subMenu == null) {
            return false;
        }
        item.subMenu.shown = true;
        return true;
    }
}
