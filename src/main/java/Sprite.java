/*
 * Draws a rectangular region of a shared image, so one sheet can hold many sprites. A crop adds
 * its offsets to the source's own offset, so crops of crops still address the right pixels. draw
 * passes that region to drawRegion with no transform and a top-left anchor.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite {
    private final Image image;
    private final int left;
    private final int top;
    private final int width;
    private final int height;

    public Sprite(Image image) {
        this.image = image;
        left = 0;
        top = 0;
        width = image.getWidth();
        height = image.getHeight();
    }

    // A crop of another sprite, at x, y within it.
    public Sprite(Sprite source, int x, int y, int width, int height) {
        image = source.image;
        // For example, a crop at 4, 2 of a sprite that starts at 10, 0 begins at 14, 2 in the
        // image. The region must stay inside the image, because drawRegion throws otherwise.
        left = source.left + x;
        top = source.top + y;
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void draw(Graphics graphics, int x, int y) {
        graphics.drawRegion(image, left, top, width, height, 0, x, y, Graphics.TOP | Graphics.LEFT);
    }
}
