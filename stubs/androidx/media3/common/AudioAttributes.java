package androidx.media3.common;

/** Stand-in for media3's AudioAttributes: content type a. */
public final class AudioAttributes {
    public final int a;

    public AudioAttributes(int contentType) {
        a = contentType;
    }
}
