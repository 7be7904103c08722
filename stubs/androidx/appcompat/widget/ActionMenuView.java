package androidx.appcompat.widget;

/** Stand-in for appcompat's action menu view: item click listener M, menu builder callback H. */
public class ActionMenuView {
    public p.l M;
    public androidx.appcompat.view.menu.MenuBuilder.Callback H;
}
