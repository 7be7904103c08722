package androidx.appcompat.view.menu;

/** Stand-in for appcompat's menu presenter: only its callback. */
public interface MenuPresenter {
    /** Stand-in for appcompat's menu presenter callback: a menu closes, a sub menu opens. */
    interface Callback {
        void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing);

        boolean onOpenSubMenu(MenuBuilder subMenu);
    }
}
