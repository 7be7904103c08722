package samples;

/** Stand-in for the player library's encoded sample: its time and bytes. */
public final class SampleChunk {
    public final long time;
    public final byte[] data;

    public SampleChunk(long time, byte[] data) {
        this.time = time;
        this.data = data;
    }
}
