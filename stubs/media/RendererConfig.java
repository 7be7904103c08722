package media;

/** Stand-in for the player library's renderer configuration, handed to listeners as it is. */
public class RendererConfig {
}
