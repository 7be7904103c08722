package L0;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the media library's segmented-file dispatcher: b(num) closes segment num. */
public final class SegmentedFileDispatcher {
    /** The segments closed so far, in order. */
    public final List<Integer> closed = new ArrayList<>();

    public void b(int num) {
        closed.add(num);
    }
}
