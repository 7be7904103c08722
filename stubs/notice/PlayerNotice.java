package notice;

/** Stand-in for the player library's player notice (a discontinuity or state message), handed to listeners as it is. */
public class PlayerNotice {
}
