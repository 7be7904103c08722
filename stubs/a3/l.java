package a3;

/**
 * Stand-in for appcompat's cascading popup hover action (kind 3): closes the menu shown after the
 * hovered one (b, may be null), then opens the hovered item's (c) sub menu through its menu (d).
 */
public final class l implements Runnable {
    public final Object b;
    public final Object c;
    public final Object d;

    public l(Object popup, Object nextInfo, Object item, Object menu, int kind) {
        b = nextInfo;
        c = item;
        d = menu;
    }

    @Override
    public void run() {
        if (b != null) {
            ((androidx.appcompat.view.menu.CascadingMenuPopup.CascadingMenuInfo) b).menu.close(false);
        }
        ((androidx.appcompat.view.menu.MenuBuilder) d).performItemAction((androidx.appcompat.view.menu.MenuItemImpl) c);
    }
}
