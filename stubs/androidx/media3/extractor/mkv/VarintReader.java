package androidx.media3.extractor.mkv;

import androidx.media3.extractor.ExtractorInput;

/** Stand-in for media3's VarintReader, the Matroska extractor's EBML varint reader. */
public final class VarintReader {
    private final byte[] scratch = new byte[8];
    /** Byte length of the last varint read. */
    public int c;

    /**
     * Reads an unsigned varint: the first set bit of its first byte gives its length. Gives -2 when
     * it is longer than maxLength.
     */
    public long b(ExtractorInput input, boolean allowEndOfInput, boolean removeLengthMask, int maxLength) {
        // allowEndOfInput is ignored here. Media3 returns end of input when it is set and the
        // input is empty.
        input.readFully(scratch, 0, 1);
        int first = scratch[0] & 0xFF;
        c = Integer.numberOfLeadingZeros(first) - 23;
        if (c > maxLength) {
            return -2;
        }
        input.readFully(scratch, 1, c - 1);
        long value = removeLengthMask ? first & ~(0x100 >> c) : first;
        for (int n = 1; n < c; n++) {
            value = value << 8 | scratch[n] & 0xFF;
        }
        return value;
    }
}
