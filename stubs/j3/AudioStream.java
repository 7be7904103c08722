package j3;

import android.media.AudioManager;

/** Stand-in for the volume plugin's audio stream: a() is the AudioManager stream type. */
public enum AudioStream {
    VOICE_CALL(AudioManager.STREAM_VOICE_CALL),
    SYSTEM(AudioManager.STREAM_SYSTEM),
    RING(AudioManager.STREAM_RING),
    MUSIC(AudioManager.STREAM_MUSIC),
    ALARM(AudioManager.STREAM_ALARM),
    NOTIFICATION(AudioManager.STREAM_NOTIFICATION);

    private final int streamType;

    AudioStream(int streamType) {
        this.streamType = streamType;
    }

    public int a() {
        return streamType;
    }
}
