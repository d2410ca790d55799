public class Layout {
    public static Sprite header;
    public static int headerHeight;
    public static int contentTop;
    public static int menuTop;

    public static void init() {
        header = null;
        headerHeight = 0;
    }

    // Positions before the header is loaded; loadLevel sets them again below the header.
    public static void setup() {
        contentTop = headerHeight + TextRenderer.lineHeight();
        // The shift binds after the subtraction: the middle of the space below the header, e.g. 40
        // + (200 − 40) / 2 = 120.
        menuTop = headerHeight + (MainCanvas.screenHeight - headerHeight >> 1);
    }
}
