/*
 * Checks the main menu's entries and wrap-around, that BACK opens the exit prompt and FIRE there
 * returns to the menu, and that confirming Exit with the second choice ends the MIDlet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import java.util.Arrays;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MainMenuTest extends Emulator {
    @Test
    public void entriesAndTheExitPromptThatEndsTheMidlet() {
        toMainMenu();
        assertEquals(Arrays.asList("Full version", "Play", "Quick play", "Options", "About", "Help", "Scores", "Exit"), menuItems());
        // menuItems leaves the first entry selected again, so UP wraps to the last entry, Exit.
        press(UP);
        assertEquals(Texts.exit, MenuView.getSelectedItem());
        go(BACK, 33);
        assertEquals(Texts.exitPrompt, MenuView.title);
        go(FIRE, 22);
        choose(Texts.exit);
        waitFor(33);
        press(DOWN);
        go(FIRE, 39);
        pause(300);
        assertNotSame(MainCanvas.midlet, MIDletBridge.getCurrentMIDlet());
    }
}
