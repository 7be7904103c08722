package load;

/** Stand-in for the player library's load error info, passed to the layout event constructor. */
public final class ExceptionInfo {
}
