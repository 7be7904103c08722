package p;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;

/** Stand-in for appcompat's action menu presenter: its menu o and its callback q. */
public class i_2 {
    public MenuBuilder o;
    public MenuPresenter.Callback q;
}
