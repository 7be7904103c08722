package p;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

/** Stand-in for appcompat's menu item hover listener: c on exit, e on enter. */
public interface I0_2 {
    void c(MenuBuilder menu, MenuItem item);

    void e(MenuBuilder menu, MenuItemImpl item);
}
