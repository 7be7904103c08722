package pip;

import android.app.PictureInPictureParams;

/** Stand-in for the API-26 helper that creates the platform's picture-in-picture params builder. */
public final class PictureInPictureBuilder {
    public static PictureInPictureParams.Builder create() {
        return new PictureInPictureParams.Builder();
    }
}
