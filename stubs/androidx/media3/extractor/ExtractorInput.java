package androidx.media3.extractor;

/** Stand-in for media3's ExtractorInput: a stream's bytes, read in order. */
public final class ExtractorInput {
    private final byte[] data;
    public int position;

    public ExtractorInput(byte[] data) {
        this.data = data;
    }

    /**
     * Reading past the end throws IndexOutOfBoundsException here, where media3 throws
     * EOFException.
     */
    public void readFully(byte[] target, int offset, int length) {
        System.arraycopy(data, position, target, offset, length);
        position += length;
    }

    /** Skips length bytes. */
    public void q(int length) {
        position += length;
    }
}
