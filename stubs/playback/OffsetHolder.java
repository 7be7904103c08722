package playback;

/** Stand-in for the player library's offset animation step: how far to move. */
public final class OffsetHolder {
    public final float deltaX;
    public final float deltaY;

    public OffsetHolder(float deltaX, float deltaY) {
        this.deltaX = deltaX;
        this.deltaY = deltaY;
    }
}
