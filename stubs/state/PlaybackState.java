package state;

import android.graphics.Rect;

import media.PlaybackSettings;

/** Stand-in for the player library's playback state that events update. */
public final class PlaybackState {
    public PlaybackSettings settings;
    public float offsetX;
    public float offsetY;
    public Rect layoutBounds;
}
