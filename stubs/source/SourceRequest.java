package source;

/** Stand-in for the player library's request for a media source. */
public final class SourceRequest {
}
