package timeline;

/** Stand-in for the player library's seek map: the sample index of a position in microseconds. */
public interface TimelineListener {
    long toSampleIndex(long positionUs);
}
