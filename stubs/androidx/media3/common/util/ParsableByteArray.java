package androidx.media3.common.util;

/** Stand-in for media3's ParsableByteArray: data a, position b, limit c. */
public final class ParsableByteArray {
    public byte[] a;
    public int b;
    public int c;

    public ParsableByteArray(int size) {
        a = new byte[size];
        c = size;
    }

    /** Position 0 and the given limit, growing the data when it is shorter. */
    public void G(int limit) {
        if (a.length < limit) {
            a = new byte[limit];
        }
        b = 0;
        c = limit;
    }

    public void J(int position) {
        b = position;
    }

    /** Reads a big-endian unsigned 32-bit integer. */
    public long z() {
        long value = 0;
        for (int n = 0; n < 4; n++) {
            value = value << 8 | a[b++] & 0xFF;
        }
        return value;
    }
}
