package o;

import android.view.MenuItem;

/** Stand-in for appcompat's menu builder callback: an item is selected, the menu's mode changes. */
public interface j_2 {
    boolean d(l menu, MenuItem item);

    void h(l menu);
}
