package p;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

/** Stand-in for the toolbar's item click listener on its action menu view: the toolbar it belongs to. */
public class ToolbarMenuViewItemClickListener implements ActionMenuView.OnMenuItemClickListener {
    public final Toolbar toolbar;

    public ToolbarMenuViewItemClickListener(Toolbar toolbar) {
        this.toolbar = toolbar;
    }
}
