/*
 * Measures and draws text that mixes a bitmap font of square cells with a system font. A character
 * found in glyphChars is drawn from its cell in the glyph image and advances by the image height.
 * Any other character is drawn in the system font, in the text color, over a one-pixel outline in
 * four directions. width and drawString use the same advances, so centered and right-aligned text
 * lines up with what is drawn. Until load runs, glyphChars is empty and all text uses the system
 * font.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TextRenderer {
    public static int spacing = 2;
    private static Font font = Font.getDefaultFont();
    private static int color = 0xFFFFFF;
    private static int outlineColor;
    private static Image glyphs;
    // The characters that the font image holds, each in a cell as wide as the image is high.
    private static String glyphChars = "";

    public static void setFont(Font systemFont, int textColor, int textOutlineColor) {
        font = systemFont;
        color = textColor;
        outlineColor = textOutlineColor;
    }

    public static void load(int imageId, int dataId) {
        glyphs = ImageLoader.load(imageId);
        // The data bytes become characters in the platform default encoding. The character at
        // index i is drawn from the cell at x = i times the image height.
        glyphChars = new String(Resources.getData(dataId));
    }

    public static int lineHeight() {
        // With a bitmap font loaded, a line is as high as the taller of the two fonts.
        return glyphChars.length() > 0 ? Math.max(font.getHeight(), glyphs.getHeight()) : font.getHeight();
    }

    public static int width(String text) {
        int width = 0;
        for (int index = 0; index < text.length(); index++) {
            char character = text.charAt(index);
            width += glyphChars.indexOf(character) >= 0 ? glyphs.getHeight() : font.charWidth(character);
        }
        return width;
    }

    // anchor: Graphics.LEFT, HCENTER or RIGHT, with TOP.
    public static void drawString(Graphics graphics, String text, int x, int y, int anchor) {
        if ((anchor & Graphics.HCENTER) != 0) {
            // For example, a text 40 pixels wide centered at x 60 starts at x 40.
            x -= width(text) / 2;
        } else if ((anchor & Graphics.RIGHT) != 0) {
            x -= width(text);
        }
        // This font is used only by the drawChar calls; drawRegion does not use it.
        graphics.setFont(font);
        for (int index = 0; index < text.length(); index++) {
            char character = text.charAt(index);
            int glyph = glyphChars.indexOf(character);
            if (glyph >= 0) {
                int size = glyphs.getHeight();
                // Cell i starts at i * size, because each cell is size pixels wide and size pixels
                // high.
                graphics.drawRegion(glyphs, glyph * size, 0, size, size, 0, x, y, Graphics.TOP | Graphics.LEFT);
                x += size;
                continue;
            }
            // The system font stands in where the bitmap font has no glyph, outlined for contrast.
            graphics.setColor(outlineColor);
            graphics.drawChar(character, x - 1, y, Graphics.TOP | Graphics.LEFT);
            graphics.drawChar(character, x + 1, y, Graphics.TOP | Graphics.LEFT);
            graphics.drawChar(character, x, y - 1, Graphics.TOP | Graphics.LEFT);
            graphics.drawChar(character, x, y + 1, Graphics.TOP | Graphics.LEFT);
            graphics.setColor(color);
            graphics.drawChar(character, x, y, Graphics.TOP | Graphics.LEFT);
            x += font.charWidth(character);
        }
    }
}
