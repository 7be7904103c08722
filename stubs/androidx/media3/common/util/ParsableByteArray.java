package androidx.media3.common.util;

/** Stand-in for media3's ParsableByteArray: data a, a read position and a limit. */
public final class ParsableByteArray {
    public byte[] a;
    public int position;
    public int limit;

    public ParsableByteArray(int size) {
        a = new byte[size];
        limit = size;
    }

    /** Position 0 and the given limit, growing the data when it is shorter. */
    public void G(int limit) {
        if (a.length < limit) {
            a = new byte[limit];
        }
        position = 0;
        this.limit = limit;
    }

    /**
     * This stub does not check the position; media3's setPosition requires it to lie between 0 and
     * the limit.
     */
    public void J(int position) {
        this.position = position;
    }

    /** Reads a big-endian unsigned 32-bit integer. */
    public long z() {
        long value = 0;
        for (int n = 0; n < 4; n++) {
            value = value << 8 | a[position++] & 0xFF;
        }
        return value;
    }
}
