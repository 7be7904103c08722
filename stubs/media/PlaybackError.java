package media;

/** Stand-in for the player library's playback error, handed to listeners as it is. */
public class PlaybackError {
}
