package content;

import android.net.Uri;
import android.os.Bundle;

/** Stand-in for androidx.core's ContentInfoCompat builder: the content an IME hands to a view. */
public interface ClipBuilder {
    void setLinkUri(Uri linkUri);

    void setExtras(Bundle extras);

    Object build();
}
