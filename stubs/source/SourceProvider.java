package source;

/** Stand-in for the player library's media source provider, handed out by source lookup. */
public interface SourceProvider {
}
