package p;

import o.l;
import o.x_2;

/** Stand-in for appcompat's action menu presenter: its menu o and its callback q. */
public class i_2 {
    public l o;
    public x_2 q;
}
