package p;

/** Stand-in for appcompat's toolbar menu item click listener (k.F_2 is the action bar's). */
public interface o1 {
}
