package androidx.media3.extractor.mkv;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import androidx.media3.extractor.CryptoData;

/** Stand-in for media3's MatroskaExtractor.Track (a nested class in the library): the fields a TrackEntry sets, and the track's output. */
public final class Track {
    /** The track's output: sample data as written, samples as committed ({time us, flags, size, offset}). */
    public static final class Output {
        public final ByteArrayOutputStream data = new ByteArrayOutputStream();
        public final List<long[]> samples = new ArrayList<>();

        public void sampleData(byte[] bytes) {
            data.write(bytes, 0, bytes.length);
        }

        public void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoData cryptoData) {
            samples.add(new long[] {timeUs, flags, size, offset});
        }
    }

    /** Codec id, e.g. "V_VP9". */
    public String c;
    /** Number, type (2 audio), default sample duration (ns), max block addition id, block addition type. */
    public int d, e, f, g, h;
    /** Width, height, bits per channel, display width, display height, display unit, projection, stereo mode, channels, bit depth. */
    public int n, o, p, q, r, s, t, y, Q, R;
    /** Colour space, transfer, range, max content / frame-average luminance. */
    public int A, B, C, D, E;
    /** Codec delay and seek pre-roll (ns). */
    public long T, U;
    /** Forced, default, has colour info. */
    public boolean W, X, z;
    /** Stripped header bytes, codec private data, projection data, Dolby Vision configuration. */
    public byte[] j, l, x, P;
    public CryptoData k;
    public Output Z;
}
