package k1;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import S0.H_2;

/** Stand-in for the media extractor library's Matroska track: the fields a TrackEntry sets, and the track's output. */
public final class c_2 {
    /** The track's output: sample data as written, samples as committed ({time us, flags, size, offset}). */
    public static final class Output {
        public final ByteArrayOutputStream data = new ByteArrayOutputStream();
        public final List<long[]> samples = new ArrayList<>();

        public void a(byte[] bytes) {
            data.write(bytes, 0, bytes.length);
        }

        public void b(long timeUs, int flags, int size, int offset, H_2 cryptoData) {
            samples.add(new long[] {timeUs, flags, size, offset});
        }
    }

    /** Codec id, e.g. "V_VP9". */
    public String c;
    /** Number, type (2 audio), default sample duration (ns), max block addition id, block addition type. */
    public int d, e, f, g, h;
    /** Width, height, display width/unit/height, projection, stereo mode, channels, bit depth. */
    public int n, o, p, q, r, s, t, y, Q, R;
    /** Colour space, transfer, range, max content / frame-average luminance. */
    public int A, B, C, D, E;
    /** Codec delay and seek pre-roll (ns). */
    public long T, U;
    /** Forced, default, has colour info. */
    public boolean W, X, z;
    /** Stripped header bytes, codec private data, projection data, Dolby Vision configuration. */
    public byte[] j, l, x, P;
    public H_2 k;
    public Output Z;
}
