/*
 * Fetches a resource by numeric id and casts it to an Image.
 */
import javax.microedition.lcdui.Image;

public class ImageLoader {
    public static Image load(int id) {
        return (Image) Resources.get(id);
    }
}
