package unnamed;

/**
 * Both switches start false.
 */
public final class DebugFlags {
    // Prints each hero setup a second time.
    public static boolean verbose = false;
    // Draws each sprite's bottom line.
    public static boolean showBounds = false;
}
