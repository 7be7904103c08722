package tracks;

import media.TrackSet;

/** Stand-in for the player library's track of a period: one track of a set, for one input. */
public final class TrackPeriod {
    public final int inputIndex;
    public final TrackSet trackSet;
    public final int trackIndex;
    public final TrackFactory factory;
    public final int mapping;

    public TrackPeriod(int inputIndex, TrackSet trackSet, int trackIndex, TrackFactory factory, int mapping) {
        this.inputIndex = inputIndex;
        this.trackSet = trackSet;
        this.trackIndex = trackIndex;
        this.factory = factory;
        this.mapping = mapping;
    }
}
