package p;

import androidx.appcompat.widget.Toolbar;

/** Stand-in for the toolbar's item click listener on its action menu view: the toolbar i. */
public class k1_2 implements l {
    public final Toolbar i;

    public k1_2(Toolbar toolbar) {
        i = toolbar;
    }
}
