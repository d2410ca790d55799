/*
 * Builds and draws a single modal view, which can be a menu, text, table, progress bar, timed
 * image or level picker. A show method sets the content and resets the selection, scroll and
 * timer. layout then wraps the text and sizes and positions the box from flags. update turns key
 * presses into selection, scrolling or the end of an image, and paint draws the header, panel,
 * border and clipped content. All of this is skipped while GameController.state is 100 or more.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MenuView {
    public static int mode;
    public static int selectedIndex;
    // The level under the selection of the level list.
    public static int cursor;
    public static int progress;
    // Set when a screen is built: the keys of that frame belong to the screen before.
    public static boolean dirty;
    // Whether the view shows at all.
    public static boolean dialogActive;
    private static final int MENU = 1;
    private static final int TEXT = 2;
    private static final int TABLE = 3;
    private static final int PROGRESS = 4;
    private static final int LEVELS = 5;
    private static final int IMAGE = 6;
    // A text that only the keys scroll.
    static final int STILL_TEXT = 7;
    static final int IMAGE_DONE = 8;
    // Layout flags: x is the centre, y the centre, y the bottom, lines left-aligned, a border, a
    // panel, the header with the title.
    private static final int CENTRE_X = 16;
    private static final int CENTRE_Y = 32;
    private static final int BOTTOM = 8;
    private static final int ALIGN_LEFT = 4;
    private static final int BORDER = 64;
    private static final int PANEL = 128;
    private static final int HEADER = 256;
    private static final int PAD = 4;
    static String title;
    static String text;
    private static String[] items;
    private static String[] values;
    private static String[] lines;
    private static Sprite icon;
    private static boolean scrolling;
    // Whether the box narrows to its content; an unboxed text takes the whole width.
    private static boolean fitted;
    private static int left;
    private static int top;
    private static int width;
    private static int height;
    private static int flags;
    static int scroll;
    private static int contentHeight;
    private static int time;
    private static Sprite defaultIcon;
    private static Sprite alternateIcon;

    public static void init(int startMode) {
        mode = startMode;
        dialogActive = false;
        items = null;
    }

    /**
     * Every screen starts at item 0, unscrolled, with its timer at 0. layout must run afterwards
     * so that lines and the box match the new content.
     */
    private static void show(int newMode, String newTitle, String newText, String[] newItems) {
        mode = newMode;
        title = newTitle;
        text = newText;
        items = newItems;
        icon = null;
        selectedIndex = 0;
        scroll = 0;
        time = 0;
        fitted = true;
        dialogActive = true;
    }

    public static void showMenu(String[] menuItems, String menuTitle, String subtitle) {
        show(MENU, menuTitle, subtitle, menuItems);
    }

    public static void setItems(String[] menuItems) {
        items = menuItems;
        select(selectedIndex);
    }

    public static void select(int index) {
        // The index is clamped into the item range. An empty or missing list gives 0.
        selectedIndex = items == null ? 0 : Math.max(0, Math.min(index, items.length - 1));
        if (mode == LEVELS) {
            // In the level list the index is relative to the mode's first level: Game.mode 1 with
            // index 4 gives cursor 34.
            cursor = Game.firstLevel() + selectedIndex;
        }
    }

    public static String getSelectedItem() {
        return items == null ? null : items[selectedIndex];
    }

    public static void showText(String body, String textTitle, String subtitle, boolean boxed, boolean scrolls, Sprite textIcon) {
        // The subtitle becomes the first wrapped line, above the body.
        show(TEXT, textTitle, subtitle == null ? body : subtitle + "\n" + body, null);
        scrolling = scrolls;
        fitted = boxed;
        icon = textIcon;
    }

    public static void showTable(String[] names, String[] tableValues, String tableTitle, String subtitle) {
        show(TABLE, tableTitle, subtitle, names);
        values = tableValues;
    }

    public static void showNotice(String notice, Sprite noticeIcon) {
        showText(notice, null, null, true, false, noticeIcon);
        // Centred on the screen with zero sizes, so the box fits its content.
        layout(MainCanvas.screenWidth / 2, MainCanvas.screenHeight / 2, 0, 0, CENTRE_X | CENTRE_Y | BORDER | PANEL);
    }

    public static void showImage(Sprite image, int milliseconds) {
        show(IMAGE, null, null, null);
        icon = image;
        time = milliseconds;
    }

    public static void showProgress(String label, Sprite progressIcon) {
        show(PROGRESS, null, label, null);
        icon = progressIcon;
        progress = 0;
    }

    // The levels of Game.mode, one at a time under the caption; left and right step through them.
    public static void showCaption(String captionTitle, String caption) {
        String[] names = new String[Game.levelCount()];
        for (int index = 0; index < names.length; index++) {
            names[index] = Game.levelName(Game.firstLevel() + index);
        }
        show(LEVELS, captionTitle, caption, names);
        select(0);
    }

    public static String modeText() {
        int open = 0;
        for (int index = 0; index < Progress.levels.length; index++) {
            // Counts unlocked levels across all of Progress.levels for the mode text.
            open += Progress.levels[index].unlocked != 0 ? 1 : 0;
        }
        return TextUtil.format(Resources.getString(570360230), new String[]{String.valueOf(open), String.valueOf(Progress.levels.length)});
    }

    public static Sprite defaultIcon() {
        if (defaultIcon == null) {
            defaultIcon = bubble(0xF0C020);
        }
        return defaultIcon;
    }

    public static Sprite alternateIcon() {
        if (alternateIcon == null) {
            alternateIcon = bubble(0xE04040);
        }
        return alternateIcon;
    }

    private static Sprite bubble(int colour) {
        // A 16 by 16 icon: a circle 14 pixels wide on a square matching the panel colour.
        Image image = Image.createImage(16, 16);
        Graphics graphics = image.getGraphics();
        graphics.setColor(0x183060);
        graphics.fillRect(0, 0, 16, 16);
        graphics.setColor(colour);
        graphics.fillArc(1, 1, 14, 14, 0, 360);
        return new Sprite(image);
    }

    private static int pitch() {
        return TextRenderer.lineHeight() + TextRenderer.spacing;
    }

    // w and h of 0 fit the content; h, where given, is the most the box may take.
    public static void layout(int x, int y, int w, int h, int layoutFlags) {
        flags = layoutFlags;
        // The widest allowed box: w if given, else the screen less 8 when centred, else the screen
        // less x on both sides.
        int most = w > 0 ? w : (flags & CENTRE_X) != 0 ? MainCanvas.screenWidth - 8 : MainCanvas.screenWidth - 2 * x;
        // Progress screens draw their label outside the box, so it is not wrapped.
        lines = wrap(mode == PROGRESS ? null : text, most - 2 * PAD);
        int widest = icon == null ? 0 : icon.getWidth();
        for (int index = 0; index < lines.length; index++) {
            widest = Math.max(widest, TextRenderer.width(lines[index]));
        }
        for (int index = 0; items != null && index < items.length; index++) {
            // Table rows need room for the name, the value and a gap of 4 * PAD between them.
            widest = Math.max(widest, TextRenderer.width(items[index]) + (mode == TABLE ? TextRenderer.width(values[index]) + 4 * PAD : 0));
        }
        // The level list takes two rows, one for the level name and one for the locked note.
        int rows = lines.length + (items == null ? 0 : mode == LEVELS ? 2 : items.length);
        contentHeight = rows * pitch() + 2 * PAD + (icon == null ? 0 : icon.getHeight() + PAD);
        // A fitted, centred box shrinks to its widest content plus padding. With a 240 screen and
        // a widest of 100, that is min(232, 116) = 116.
        width = w > 0 || (flags & CENTRE_X) == 0 || !fitted ? most : Math.min(most, widest + 4 * PAD);
        // For progress, h is the bar's height. Otherwise, h only caps the content height, and the
        // overflow is reached by scrolling.
        height = mode == PROGRESS ? h : h > 0 ? Math.min(h, contentHeight) : contentHeight;
        left = (flags & CENTRE_X) != 0 ? x - width / 2 : x;
        top = (flags & CENTRE_Y) != 0 ? y - height / 2 : (flags & BOTTOM) != 0 ? y - height : y;
    }

    private static String[] wrap(String body, int most) {
        Vector out = new Vector();
        // Splits at each newline. The <= test keeps a trailing newline as a final empty line, and
        // an empty paragraph still adds one empty line through the do loop.
        for (int start = 0; body != null && start <= body.length();) {
            int end = body.indexOf('\n', start);
            end = end < 0 ? body.length() : end;
            String rest = body.substring(start, end);
            do {
                int cut = rest.length();
                // Shortens each line to the last space that fits, or one character at a time when
                // there is no space. At least one character is always taken, so the loop always
                // moves forward.
                while (cut > 1 && TextRenderer.width(rest.substring(0, cut)) > most) {
                    int space = rest.lastIndexOf(' ', cut - 1);
                    cut = space > 0 ? space : cut - 1;
                }
                out.addElement(rest.substring(0, cut));
                // Trimming drops the space left at the cut, so the next line does not start with
                // it.
                rest = rest.substring(cut).trim();
            } while (rest.length() > 0);
            start = end + 1;
        }
        return TextUtil.toArray(out);
    }

    public static void update(int delta) {
        // Game states own the keys, and the level list keeps the cursor of the level played.
        if (GameController.state >= 100 || dirty) {
            dirty = false;
            return;
        }
        // Up and left step back, down and right step forward. When both are pressed, back wins.
        int step = UserInput.wasPressed(UserInput.UP | UserInput.LEFT) ? -1 : UserInput.wasPressed(UserInput.DOWN | UserInput.RIGHT) ? 1 : 0;
        if (mode == IMAGE) {
            time -= delta;
            // The image closes when its time runs out or on any key press.
            if (time <= 0 || UserInput.wasPressed(-1)) {
                mode = IMAGE_DONE;
            }
        } else if ((mode == MENU || mode == LEVELS) && step != 0) {
            // The selection wraps: with 3 items, stepping back from 0 gives (0 - 1 + 3) % 3 = 2.
            select((selectedIndex + step + items.length) % items.length);
        } else if (mode == TEXT || mode == STILL_TEXT) {
            scroll += step * pitch();
            // A scrolling text rolls up by itself, a pixel each 40 ms.
            if (scrolling && mode == TEXT) {
                time += delta;
                // Leftover milliseconds carry over: a delta of 100 scrolls 2 pixels and keeps 20.
                scroll += time / 40;
                time %= 40;
            }
            // Scrolling stops at the last full box of content. Content that fits gives a limit at
            // or below 0, so the scroll stays at 0.
            scroll = Math.max(0, Math.min(contentHeight - height, scroll));
        }
    }

    public static void paint(Graphics graphics) {
        if (!dialogActive || GameController.state >= 100) {
            return;
        }
        int screenWidth = MainCanvas.screenWidth;
        if ((flags & HEADER) != 0) {
            // The header is at least one text line high, even without a header image.
            int headerHeight = Math.max(Layout.headerHeight, pitch());
            graphics.setColor(0x602030);
            graphics.fillRect(0, 0, screenWidth, headerHeight);
            // The header image is tiled across the full width.
            for (int x = 0; Layout.header != null && x < screenWidth; x += Layout.header.getWidth()) {
                Layout.header.draw(graphics, x, 0);
            }
            // Screens without a title of their own show the game's.
            String shown = title != null ? title : MainCanvas.appTitle;
            if (shown != null) {
                TextRenderer.drawString(graphics, shown, screenWidth / 2, (headerHeight - TextRenderer.lineHeight()) / 2, Graphics.HCENTER);
            }
        }
        if ((flags & PANEL) != 0) {
            graphics.setColor(0x183060);
            graphics.fillRect(left, top, width, height);
        }
        if ((flags & BORDER) != 0 || mode == PROGRESS) {
            graphics.setColor(0xA0B0D0);
            graphics.drawRect(left, top, width - 1, height - 1);
        }
        if (mode == PROGRESS) {
            if (icon != null) {
                icon.draw(graphics, left, top - pitch() - icon.getHeight());
            }
            // The fill spans the inner width in proportion to progress, capped at 100. A box 104
            // wide at 50 fills 50 pixels.
            graphics.fillRect(left + 2, top + 2, (width - 4) * Math.min(progress, 100) / 100, height - 4);
            // The label sits one line above the box, and the icon goes above the label.
            TextRenderer.drawString(graphics, text, left + width / 2, top - pitch(), Graphics.HCENTER);
            return;
        }
        // The clip keeps scrolled content inside the box. It is reset to the full screen at the
        // end so that later drawing is not cut.
        graphics.setClip(left, top, width, height);
        int x = (flags & ALIGN_LEFT) != 0 ? left + PAD : left + width / 2;
        int anchor = (flags & ALIGN_LEFT) != 0 ? Graphics.LEFT : Graphics.HCENTER;
        // The scroll offset moves all content up, including the icon.
        int y = top + PAD - scroll;
        if (icon != null) {
            icon.draw(graphics, left + (width - icon.getWidth()) / 2, y);
            y += icon.getHeight() + PAD;
        }
        for (int index = 0; index < lines.length; index++, y += pitch()) {
            TextRenderer.drawString(graphics, lines[index], x, y, anchor);
        }
        if (mode == LEVELS) {
            TextRenderer.drawString(graphics, "< " + items[selectedIndex] + " >", x, y, anchor);
            // In mode 3, a level that is not yet unlocked shows an extra note under its name.
            if (Game.mode == 3 && Progress.levels[cursor].unlocked == 0) {
                TextRenderer.drawString(graphics, Resources.getString(570360231), x, y + pitch(), anchor);
            }
        }
        for (int index = 0; mode != LEVELS && items != null && index < items.length; index++, y += pitch()) {
            if (mode == MENU && index == selectedIndex) {
                graphics.setColor(0x4070C0);
                // The highlight bar starts 1 pixel above the text line and spans one pitch.
                graphics.fillRect(left + 2, y - 1, width - 4, pitch());
            }
            if (mode == TABLE) {
                TextRenderer.drawString(graphics, items[index], left + PAD, y, Graphics.LEFT);
                TextRenderer.drawString(graphics, values[index], left + width - PAD, y, Graphics.RIGHT);
            } else {
                TextRenderer.drawString(graphics, items[index], x, y, anchor);
            }
        }
        graphics.setClip(0, 0, screenWidth, MainCanvas.screenHeight);
    }
}
