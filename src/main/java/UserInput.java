/*
 * Turns key events into bit flags and latches them per frame. keyPressed and keyReleased update
 * the held keys and a latch of presses. nextFrame, called once per frame, moves the latch into
 * pressed, so a tap shorter than a frame still registers for one frame, and sets pressedKeys to
 * held or pressed. The methods that touch this shared state are synchronized, so an event and the
 * frame step do not interleave. The character arrays bind each action to extra keys. Soft keys and
 * fire are checked before directions when one key matches several.
 */
import javax.microedition.lcdui.Canvas;

public class UserInput {
    public static final int UP = 1;
    public static final int DOWN = 2;
    public static final int LEFT = 4;
    public static final int RIGHT = 8;
    public static final int OTHER = 16;
    /**
     * BACK and SELECT sit far above the direction bits, so masks can combine any of them.
     */
    public static final int BACK = 0x800000;
    public static final int SELECT = 0x1000000;
    // Held this frame, or pressed and released since the last one.
    public static int pressedKeys;
    public static int cooldown;
    // The bit of the key pressed last.
    public static int lastKey;
    public static int softkeys;
    public static char[] upChars;
    public static char[] downChars;
    public static char[] leftChars;
    public static char[] rightChars;
    public static char[] fireChars;
    public static char[] softLeftChars;
    public static char[] softRightChars;
    private static int held;
    private static int latched;
    private static int pressed;

    static synchronized void keyPressed(int keyCode, int action) {
        int bit = toBit(keyCode, action);
        held |= bit;
        latched |= bit;
        lastKey = bit;
    }

    static synchronized void keyReleased(int keyCode, int action) {
        // Only held is cleared. A press latched before the release still counts in the next frame.
        held &= ~toBit(keyCode, action);
    }

    // Each press counts in the one frame after it.
    static synchronized void nextFrame() {
        // For example, a key pressed and released between two frames is no longer in held but is
        // in latched, so pressedKeys includes it for exactly one frame.
        pressed = latched;
        latched = 0;
        pressedKeys = held | pressed;
    }

    public static boolean wasPressed(int mask) {
        // Only presses latched before the last nextFrame count here; a key that is merely held
        // does not.
        return (pressed & mask) != 0;
    }

    public static synchronized void reset(int mask) {
        // The consumed key reads as up until it is pressed again. A press latched since the last
        // frame is not cleared.
        held &= ~mask;
        pressed &= ~mask;
        pressedKeys &= ~mask;
    }

    public static void setSoftkeys(int flags) {
        softkeys = flags;
    }

    private static int toBit(int keyCode, int action) {
        // Casting to char lets positive key codes match the configured character lists. Negative
        // codes are matched by their value or by their game action.
        char character = (char) keyCode;
        // -6 and -7 are the soft keys of the common handsets; others come as characters.
        if (keyCode == -6 || contains(softLeftChars, character) || action == Canvas.FIRE || contains(fireChars, character)) {
            return SELECT;
        } else if (keyCode == -7 || contains(softRightChars, character)) {
            return BACK;
        } else if (action == Canvas.UP || contains(upChars, character)) {
            return UP;
        } else if (action == Canvas.DOWN || contains(downChars, character)) {
            return DOWN;
        } else if (action == Canvas.LEFT || contains(leftChars, character)) {
            return LEFT;
        } else if (action == Canvas.RIGHT || contains(rightChars, character)) {
            return RIGHT;
        }
        // A key that matches no mapping still yields OTHER, so it sets lastKey and counts as a
        // press.
        return OTHER;
    }

    private static boolean contains(char[] characters, char character) {
        // A null array matches nothing.
        for (int index = 0; characters != null && index < characters.length; index++) {
            if (characters[index] == character) {
                return true;
            }
        }
        return false;
    }
}
