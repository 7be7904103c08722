package androidx.appcompat.view.menu;

import android.view.MenuItem;

/** Stand-in for appcompat's menu builder: a menu that shows, closes and performs its items' actions. */
public class MenuBuilder {
    /** Stand-in for appcompat's menu builder callback: an item is selected, the menu's mode changes. */
    public interface Callback {
        boolean onMenuItemSelected(MenuBuilder menu, MenuItem item);

        void onMenuModeChange(MenuBuilder menu);
    }

    public boolean shown;

    /** The root menu (a sub menu's is its parent's). */
    public MenuBuilder getRootMenu() {
        return this;
    }

    /** Closes the menu. */
    public void close(boolean closeAllMenus) {
        shown = false;
    }

    /** An item with a sub menu opens it. */
    public boolean performItemAction(MenuItemImpl item) {
        // Unlike appcompat, the item's own action is never invoked.
        if (item.subMenu == null) {
            return false;
        }
        item.subMenu.shown = true;
        return true;
    }
}
