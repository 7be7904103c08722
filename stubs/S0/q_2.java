package S0;

/** Stand-in for the media extractor library's extractor input: a stream's bytes, read in order. */
public final class q_2 {
    private final byte[] data;
    public int position;

    public q_2(byte[] data) {
        this.data = data;
    }

    public void readFully(byte[] target, int offset, int length) {
        System.arraycopy(data, position, target, offset, length);
        position += length;
    }

    /** Skips length bytes. */
    public void q(int length) {
        position += length;
    }
}
