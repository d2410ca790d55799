/*
 * Draws the soft-key labels along the bottom edge, one for each bit set in UserInput.softkeys, and
 * an optional note centred above them.
 */
import javax.microedition.lcdui.Graphics;

public class Overlay {
    // One label for each soft-key flag bit: 2, 16 and 32 name the right key, the others the left.
    private static final String[] LABELS = {"Select", "Back", "Change", "Go", "Exit", "Menu", "Buy"};

    public static void paint(Graphics graphics) {
        // One pixel above the bottom edge, with the note one line higher.
        int y = MainCanvas.screenHeight - TextRenderer.lineHeight() - 1;
        for (int bit = 0; bit < LABELS.length; bit++) {
            // When several bits on the same side are set, their labels are drawn over each other.
            if ((UserInput.softkeys & 1 << bit) != 0) {
                boolean right = bit == 1 || bit == 4 || bit == 5;
                TextRenderer.drawString(graphics, LABELS[bit], right ? MainCanvas.screenWidth - 2 : 2, y, right ? Graphics.RIGHT : Graphics.LEFT);
            }
        }
        if (MainCanvas.splashNote != null) {
            TextRenderer.drawString(graphics, MainCanvas.splashNote, MainCanvas.screenWidth / 2, y - TextRenderer.lineHeight(), Graphics.HCENTER);
        }
    }
}
