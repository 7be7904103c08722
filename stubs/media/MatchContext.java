package media;

/** Stand-in for the player library's format that candidate decoders are scored against. */
public final class MatchContext {
    public final String name;
    public final String codecs;
    public final int level;
    public final boolean secure;

    public MatchContext(String name, String codecs, int level, boolean secure) {
        this.name = name;
        this.codecs = codecs;
        this.level = level;
        this.secure = secure;
    }
}
