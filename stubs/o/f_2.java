package o;

import android.os.Handler;

import java.util.ArrayList;

/** Stand-in for appcompat's cascading menu popup: its handler r and the showing menus t (e_2). */
public class f_2 {
    public final Handler r;
    public final ArrayList<e_2> t = new ArrayList<>();

    public f_2(Handler handler) {
        r = handler;
    }
}
