package progress;

import com.google.common.collect.ImmutableList;

import media.TrackSet;

/** Stand-in for the player library's track creator: the tracks of a set for one input. */
public interface ProgressListener {
    ImmutableList createTracks(int inputIndex, TrackSet trackSet, int[] trackMapping);
}
