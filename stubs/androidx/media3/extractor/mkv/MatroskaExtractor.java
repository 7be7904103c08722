package androidx.media3.extractor.mkv;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;

import androidx.media3.common.ParserException;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.ExtractorInput;

/**
 * Stand-in for media3's MatroskaExtractor: the parsing state that
 * MediaWrapper.readBlock and readElementLong work on, its scratch reads, timecode scaling and the
 * sample writes and commits to each track's output.
 */
public final class MatroskaExtractor {
    /** The library's growable array of longs: b adds a value. */
    public static final class LongArray {
        public final ArrayList<Long> values = new ArrayList<>();

        public void b(long value) {
            values.add(value);
        }
    }

    public final VarintReader varintReader = new VarintReader();
    /** The tracks by track number. */
    public final SparseArray<Track> c = new SparseArray<>();
    /** Scratch for block headers and lacing sizes. */
    public final ParsableByteArray scratch = new ParsableByteArray(4);
    /** The id of a seek entry, right-aligned in 4 bytes. */
    public final ParsableByteArray seekEntryIdBytes = new ParsableByteArray(4);
    /** Block additional data. */
    public final ParsableByteArray blockAdditionalData = new ParsableByteArray(0);
    /** The track entry being read, null outside a TrackEntry. */
    public Track x;
    /** Cue times and cue cluster positions, null outside Cues. */
    public LongArray F;
    public LongArray G;
    /** A cluster position was seen for the current cue point. */
    public boolean H;
    /** The block group has a reference block. */
    public boolean T;
    /** Block state (0 track number, 1 header, 2 data), track number, its varint length, frame count, frame index, flags, block additional id, seek entry id. */
    public int J, P, Q, N, M, R, S, z;
    /** Frame sizes of the current block. */
    public int[] O;
    /** Cluster time, block time and block duration (us), discard padding, seek entry position. */
    public long E, K, L, U, A;
    /** Position of the segment's content. */
    public long s;
    /** Timecode scale in ns (Matroska's default until the file gives one). */
    public long t = 1000000L;

    /** Checks that a Cues element is open. */
    public void b(int id) throws ParserException {
        if (F == null || G == null) {
            throw ParserException.createForMalformedContainer(null, "Element " + id + " must be in a Cues");
        }
    }

    /** Checks that a TrackEntry is open. */
    public void d(int id) throws ParserException {
        if (x == null) {
            throw ParserException.createForMalformedContainer(null, "Element " + id + " must be in a TrackEntry");
        }
    }

    /** Reads from the input into the scratch buffer until it holds length bytes. */
    public void i(ExtractorInput input, int length) {
        if (scratch.limit >= length) {
            return;
        }
        if (scratch.a.length < length) {
            scratch.a = Arrays.copyOf(scratch.a, Math.max(scratch.a.length * 2, length));
        }
        input.readFully(scratch.a, scratch.limit, length - scratch.limit);
        scratch.limit = length;
    }

    /** A timecode in microseconds. */
    public long l(long timecode) {
        // This is a plain product, which overflows once timecode times t passes Long.MAX_VALUE.
        // Media3 scales with Util.scaleLargeTimestamp, which does not.
        return timecode * t / 1000;
    }

    /**
     * Writes the track's stripped header bytes, if any, then size bytes of sample data from the
     * input to the track's output; gives the bytes written.
     */
    public int m(ExtractorInput input, Track track, int size, boolean blockGroup) {
        // This stub skips what media3 also does here: encryption signal bytes, NAL length
        // rewriting, subtitle handling and block additional data.
        int stripped = 0;
        if (track.j != null) {
            track.Z.sampleData(track.j);
            stripped = track.j.length;
        }
        byte[] data = new byte[size];
        input.readFully(data, 0, size);
        track.Z.sampleData(data);
        return stripped + size;
    }

    /** Commits a sample to the track's output. */
    public void f(Track track, long timeUs, int flags, int size, int offset) {
        track.Z.sampleMetadata(timeUs, flags, size, offset, track.k);
    }
}
