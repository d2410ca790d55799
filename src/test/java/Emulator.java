import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Runs the MIDlet in the Headless emulator of this JVM and drives it with key codes. */
public class Emulator {
    /**
     * Key codes sent to the canvas. -7 is the right soft key, which UserInput maps to BACK; 48 is
     * the character '0'.
     */
    static final int UP = -1;
    static final int DOWN = -2;
    static final int LEFT = -3;
    static final int RIGHT = -4;
    static final int FIRE = -5;
    static final int BACK = -7;
    static final int ZERO = 48;

    static void start(String... options) {
        // Three fixed arguments, then the options, then the MIDlet class last. One option pair
        // gives 2 + 4 = 6 arguments.
        String[] arguments = new String[options.length + 4];
        arguments[0] = "--usesystemclassloader";
        arguments[1] = "--propertiesjad";
        arguments[2] = "bubbles.jad";
        System.arraycopy(options, 0, arguments, 3, options.length);
        arguments[arguments.length - 1] = "GameMidlet";
        Headless.main(arguments);
    }

    static void press(int key) {
        DisplayAccess display = MIDletBridge.getMIDletAccess(MainCanvas.midlet).getDisplayAccess();
        display.keyPressed(key);
        display.keyReleased(key);
        // The pause lets a frame pass between presses. Two presses latched in one frame would
        // merge into one bit.
        pause(70);
    }

    static void press(int key, int times) {
        for (int count = 0; count < times; count++) {
            press(key);
        }
    }

    static void go(int key, int state) {
        press(key);
        waitFor(state);
    }

    static void pause(int milliseconds) {
        try {
            Thread.sleep(milliseconds);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    static void waitFor(int state) {
        // Polls every 5 ms for up to 15 s. The assert then fails with the state that was reached.
        for (long end = System.currentTimeMillis() + 15000; GameController.state != state && System.currentTimeMillis() < end;) {
            pause(5);
        }
        assertEquals(state, GameController.state);
    }

    /** From the start to the main menu: "no" to the sound prompt, then a key skips each intro step. */
    static void toMainMenu(String... options) {
        start(options);
        waitFor(33);
        press(FIRE);
        skipIntro();
    }

    static void skipIntro() {
        // Any key steps past each intro screen. The menu is state 22, after 21.
        for (long end = System.currentTimeMillis() + 15000; GameController.state < 21 && System.currentTimeMillis() < end;) {
            press(ZERO);
        }
        waitFor(22);
    }

    /** The entries of the menu on screen, read by stepping down through them once. */
    static List<String> menuItems() {
        List<String> items = new ArrayList<String>();
        // This relies on the menu wrapping around. The list starts at the current entry, and a
        // repeated text ends it early.
        while (!items.contains(MenuView.getSelectedItem())) {
            items.add(MenuView.getSelectedItem());
            press(DOWN);
        }
        return items;
    }

    /** Selects the menu entry with this text. */
    static void choose(String entry) {
        // After 20 steps down it presses FIRE on whatever is selected.
        for (int step = 0; step < 20 && !entry.equals(MenuView.getSelectedItem()); step++) {
            press(DOWN);
        }
        press(FIRE);
    }

    /** From the main menu into level 'level' of mode 0 of the full version. */
    static void playLevel(int level) {
        MainCanvas.demoMode = 0;
        choose(Texts.play);
        waitFor(42);
        // The first play in mode 0 shows the hint, state 59, before the level list.
        boolean hint = !Progress.hintsShown[0];
        go(FIRE, hint ? 59 : 48);
        if (hint) {
            go(FIRE, 48);
        }
        // Moves right from the preselected level.
        press(RIGHT, level - MenuView.selectedIndex);
        go(FIRE, 100);
    }

    /** Plays the board to its end, popping the largest group each time, or the smallest. */
    static void finish(boolean largest) {
        while (GameController.state == 100) {
            int best = -1;
            // For the smallest group, any pop beats MAX_VALUE. For the largest, a pop must gain
            // more than 0.
            int bestGain = largest ? 0 : Integer.MAX_VALUE;
            for (int cell = 0; cell < Game.board.length; cell++) {
                int[] board = Game.board;
                int score = Game.score;
                if (Game.pop(cell) && (largest ? Game.score - score > bestGain : Game.score - score < bestGain)) {
                    best = cell;
                    bestGain = Game.score - score;
                }
                // Trying every cell on the live Game is undone here. This works only if pop leaves
                // the saved array itself unchanged.
                Game.board = board;
                Game.score = score;
            }
            // No group to pop yet: wait for the game to leave state 100.
            if (best < 0) {
                pause(20);
                continue;
            }
            // Cells are column-major, cell = x * ROWS + y. If ROWS were 10, cell 23 would be x 2,
            // y 3.
            int x = best / Game.ROWS;
            int y = best % Game.ROWS;
            press(x > Game.cursorX ? RIGHT : LEFT, Math.abs(x - Game.cursorX));
            press(y > Game.cursorY ? DOWN : UP, Math.abs(y - Game.cursorY));
            press(FIRE);
        }
    }
}
