package androidx.appcompat.widget;

/** Stand-in for appcompat's action menu view: its item click listener and menu builder callback. */
public class ActionMenuView {
    /** Stand-in for appcompat's action menu view item click listener (p.ToolbarMenuViewItemClickListener is the toolbar's). */
    public interface OnMenuItemClickListener {
    }

    public OnMenuItemClickListener onMenuItemClickListener;
    public androidx.appcompat.view.menu.MenuBuilder.Callback menuBuilderCallback;
}
