package media;

/** Stand-in for the player library's playback parameters, a renderer configuration. */
public class PlaybackSettings extends RendererConfig {
}
