package unnamed;

/** Items left below the visible ones at which a list asks for its next page. */
public class SectionState {
    public static int phoneLoadThreshold = 5;
    public static int tabletLoadThreshold = 10;
}
