package state;

/** Stand-in for the player library's view holder context, passed to the event constructors. */
public final class ViewHolderContext {
}
