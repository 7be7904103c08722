package timeline;

/** Stand-in for the player library's sample table: samples per second and their count. */
public final class TimelineState {
    public final long timescale;
    public final long duration;

    public TimelineState(long timescale, long duration) {
        this.timescale = timescale;
        this.duration = duration;
    }
}
