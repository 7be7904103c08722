package n0;

/** Stand-in for the media library's audio attributes: content type a. */
public final class c_2 {
    public final int a;

    public c_2(int contentType) {
        a = contentType;
    }
}
