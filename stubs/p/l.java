package p;

/** Stand-in for appcompat's action menu view item click listener (k1_2 is the toolbar's). */
public interface l {
}
