package media;

/** Stand-in for the player library's media metadata, handed to listeners as it is. */
public class MediaSourceConfig {
}
