package androidx.appcompat.view.menu;

/** Stand-in for appcompat's menu item: its sub menu, if any. */
public class MenuItemImpl {
    public SubMenuBuilder subMenu;
}
