package samples;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the player library's sample collector: keeps the encoded samples that it is given
 * and writes to its output each one that is emitted.
 */
public final class ByteDataCollector {
    public final List<SampleChunk> chunks = new ArrayList<>();
    public final long limit;
    public final ByteArrayOutputStream output = new ByteArrayOutputStream();

    public ByteDataCollector(long limit) {
        this.limit = limit;
    }

    /** Writes the given chunk to the output. */
    public void emit(SampleChunk chunk) {
        output.write(chunk.data, 0, chunk.data.length);
    }
}
