package p;

import android.view.MenuItem;

import o.l;
import o.n_2;

/** Stand-in for appcompat's menu item hover listener: c on exit, e on enter. */
public interface I0_2 {
    void c(l menu, MenuItem item);

    void e(l menu, n_2 item);
}
