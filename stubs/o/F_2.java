package o;

/** Stand-in for appcompat's sub menu builder: parent menu A, the item B that opens it. */
public class F_2 extends l {
    public final l A;
    public final n_2 B;

    public F_2(l parent, n_2 item) {
        A = parent;
        B = item;
        item.subMenu = this;
    }

    @Override
    public l k() {
        return A.k();
    }
}
