/*
 * Fills the screen either with black or with sixteen horizontal blue bands, sized from
 * MainCanvas's screen width and height.
 */
import javax.microedition.lcdui.Graphics;

public class Backdrop {
    public static void clear(Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
    }

    // Bands from dark to light blue, moved down by offset.
    public static void draw(Graphics graphics, int offset) {
        // The extra pixel covers the remainder that integer division drops. For a height of 320
        // each band is 21, so the 16 bands reach 336.
        int band = MainCanvas.screenHeight / 16 + 1;
        for (int index = 0; index < 16; index++) {
            // Each band adds 0x02 to red, 0x03 to green and 0x06 to blue, with no carry between
            // them. Band 15 comes to 0x1E357A.
            graphics.setColor(0x000820 + index * 0x020306);
            graphics.fillRect(0, offset + index * band, MainCanvas.screenWidth, band);
        }
    }
}
