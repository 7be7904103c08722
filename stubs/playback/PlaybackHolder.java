package playback;

import state.PlaybackState;

/** Stand-in for the player library's derived state: the player's state it comes from. */
public final class PlaybackHolder {
    public final PlaybackState player;

    public PlaybackHolder(PlaybackState player) {
        this.player = player;
    }
}
