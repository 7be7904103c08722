/*
 * Holds the clip parts, and build() returns this builder itself, unlike androidx.core, which
 * returns a ContentInfoCompat.
 */
package content;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

/** Stand-in for androidx.core's ContentInfoCompat builder before API 31: holds the parts itself. */
public final class ClipBuilderCompat implements ClipBuilder {
    public ClipData clip;
    public int source;
    public Uri linkUri;
    public Bundle extras;

    @Override
    public void setLinkUri(Uri linkUri) {
        this.linkUri = linkUri;
    }

    @Override
    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public Object build() {
        return this;
    }
}
