package androidx.appcompat.view.menu;

/** Stand-in for appcompat's sub menu builder: its parent menu, the item that opens it. */
public class SubMenuBuilder extends MenuBuilder {
    public final MenuBuilder parentMenu;
    public final MenuItemImpl item;

    public SubMenuBuilder(MenuBuilder parent, MenuItemImpl item) {
        parentMenu = parent;
        this.item = item;
        item.subMenu = this;
    }

    @Override
    public MenuBuilder getRootMenu() {
        return parentMenu.getRootMenu();
    }
}
