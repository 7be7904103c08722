package contentinfo;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

import content.ClipBuilder;

/**
 * Stand-in for androidx.core's InputContentInfoCompat (holding the IME's content info) and, from
 * API 31, its ContentInfoCompat builder over the platform's ContentInfo.Builder.
 */
public final class ContentWrapper implements ClipBuilder {
    public Object contentInfo;
    private ContentInfo.Builder builder;

    public ContentWrapper(Object contentInfo) {
        this.contentInfo = contentInfo;
    }

    public ContentWrapper(ClipData clip, int source) {
        this.builder = new ContentInfo.Builder(clip, source);
    }

    @Override
    public void setLinkUri(Uri linkUri) {
        builder.setLinkUri(linkUri);
    }

    @Override
    public void setExtras(Bundle extras) {
        builder.setExtras(extras);
    }

    @Override
    public Object build() {
        return builder.build();
    }
}
