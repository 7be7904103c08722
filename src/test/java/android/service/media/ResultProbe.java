/*
 * A test helper that records a browser service result instead of delivering it.
 */
package android.service.media;

import android.media.browse.MediaBrowser;
import android.os.Bundle;
import java.util.List;

/** A browser service result that keeps what was sent (Result's constructor is package-private). */
public class ResultProbe<T> extends MediaBrowserService.Result<T> {
    public T sent;

    public ResultProbe() {
        // Result is an inner class of MediaBrowserService, so its constructor needs an enclosing
        // instance, which the stub Service supplies.
        new Service().super(null);
    }

    @Override
    public void sendResult(T result) {
        sent = result;
    }

    /**
     * A stub with empty required methods.
     */
    static class Service extends MediaBrowserService {
        @Override
        public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
            return null;
        }

        @Override
        public void onLoadChildren(String parentId, Result<List<MediaBrowser.MediaItem>> result) {
        }
    }
}
