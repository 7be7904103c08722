package o;

/** Stand-in for appcompat's menu item: its sub menu, if any. */
public class n_2 {
    public F_2 subMenu;
}
