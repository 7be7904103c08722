package media;

/** Stand-in for the player library's track group: its formats. */
public final class TrackSet {
    public final Object[] formats;
    public final int length;

    public TrackSet(Object... formats) {
        // An empty array is accepted here, while the library's TrackGroup rejects one with no
        // formats.
        this.formats = formats;
        this.length = formats.length;
    }
}
