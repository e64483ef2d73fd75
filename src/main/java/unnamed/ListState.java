package unnamed;

/** Scroll position of the last store list, cleared (-1) when its view goes. */
public class ListState {
    public static int lastPosition = -1;
    public static int lastOffset = -1;
}
