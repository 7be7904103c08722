package androidx.appcompat.view.menu;

import android.os.Handler;

import java.util.ArrayList;

/**
 * Stand-in for appcompat's cascading menu popup: its sub menu hover handler and the showing menus'
 * infos.
 */
public class CascadingMenuPopup {
    /** Stand-in for appcompat's cascading menu info: the showing menu. */
    public static class CascadingMenuInfo {
        public final MenuBuilder menu;

        public CascadingMenuInfo(MenuBuilder menu) {
            this.menu = menu;
        }
    }

    public final Handler subMenuHoverHandler;
    public final ArrayList<CascadingMenuInfo> showingMenus = new ArrayList<>();

    public CascadingMenuPopup(Handler handler) {
        subMenuHoverHandler = handler;
    }
}
