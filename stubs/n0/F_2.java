package n0;

import java.io.IOException;

/** Stand-in for the media library's parser exception: content that cannot be parsed. */
public final class F_2 extends IOException {
    private F_2(String message, Throwable cause) {
        super(message, cause);
    }

    /** The exception for a malformed container. */
    public static F_2 a(Throwable cause, String message) {
        return new F_2(message, cause);
    }
}
