package samples;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the player library's sample collector: gathers encoded samples and hands them to
 * its output once the position reaches the limit (each at once when no limit is set).
 */
public final class ByteDataCollector {
    public final List<SampleChunk> chunks = new ArrayList<>();
    public final long limit;
    public final ByteArrayOutputStream output = new ByteArrayOutputStream();

    public ByteDataCollector(long limit) {
        this.limit = limit;
    }

    /** Writes the gathered chunks, up to and including the last one, to the output. */
    public void emit(SampleChunk last) {
        for (SampleChunk chunk : chunks) {
            output.write(chunk.data, 0, chunk.data.length);
        }
        chunks.clear();
    }
}
