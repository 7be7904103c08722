/*
 * Listener callbacks, one per event kind.
 */
package media;

import java.util.List;

import notice.PlayerNotice;

/** Stand-in for the player library's event listener. */
public interface PlayerEventListener {
    void onRendererConfig(RendererConfig config);

    void onError(PlaybackError error);

    void onNotice(PlayerNotice notice);

    void onMediaSourceConfig(MediaSourceConfig config);

    void onTrackList(List tracks);
}
