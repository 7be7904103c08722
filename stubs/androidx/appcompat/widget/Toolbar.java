package androidx.appcompat.widget;

/** Stand-in for appcompat's toolbar: its menu host helper and menu item click listener. */
public class Toolbar {
    /** The menu host helper: onMenuItemSelected() tells whether one of its menu providers handled the selection. */
    public interface MenuHostHelper {
        boolean onMenuItemSelected();
    }

    /** Stand-in for appcompat's toolbar menu item click listener (k.ToolbarActionBarMenuClicker is the action bar's). */
    public interface OnMenuItemClickListener {
    }

    /** No menu providers. */
    public MenuHostHelper menuHostHelper = () -> false;
    public OnMenuItemClickListener onMenuItemClickListener;
}
