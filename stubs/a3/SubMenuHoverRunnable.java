package a3;

import androidx.appcompat.view.menu.CascadingMenuPopup;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

/**
 * Stand-in for appcompat's cascading popup hover action (kind 3): closes the menu shown after the
 * hovered one (nextInfo, may be null), then opens the hovered item's sub menu through its menu.
 */
public final class SubMenuHoverRunnable implements Runnable {
    public final CascadingMenuPopup.CascadingMenuInfo nextInfo;
    public final MenuItemImpl item;
    public final MenuBuilder menu;

    public SubMenuHoverRunnable(Object popup, CascadingMenuPopup.CascadingMenuInfo nextInfo, MenuItemImpl item, MenuBuilder menu, int kind) {
        this.nextInfo = nextInfo;
        this.item = item;
        this.menu = menu;
    }

    @Override
    public void run() {
        if (nextInfo != null) {
            nextInfo.menu.close(false);
        }
        // Appcompat checks that the item is enabled first; this stub does not.
        menu.performItemAction(item);
    }
}
