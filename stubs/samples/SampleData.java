package samples;

import com.google.common.collect.ImmutableList;

import java.util.Map;

/** Stand-in for the player library's sample: its time, position and its parts by key. */
public final class SampleData {
    public final long time;
    public final long position;
    public final Map<Object, byte[]> raw;
    public final ImmutableList keys;

    public SampleData(long time, long position, Map<Object, byte[]> raw, ImmutableList keys) {
        this.time = time;
        this.position = position;
        this.raw = raw;
        this.keys = keys;
    }
}
