package tracks;

/** Stand-in for the player library's track factory that the created tracks keep. */
public interface TrackFactory {
}
