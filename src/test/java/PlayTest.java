/*
 * Drives the demo from the main menu into play twice. The first pass checks the plays-left notice,
 * the second mode's title and the level-list cursor. The second pass skips the hint and starts a
 * level, which uses up one demo play.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PlayTest extends Emulator {
    @Test
    public void demoNoticeModeMenuHintOnceLevelListAndGame() {
        toMainMenu();
        choose(Texts.play);
        waitFor(34);
        assertTrue(MenuView.text, MenuView.text.endsWith("Plays left: 5\nTime limit: 120 s"));
        go(FIRE, 42);
        press(DOWN);
        go(FIRE, 59);
        assertEquals(Texts.secondMode, MenuView.title);
        go(FIRE, 48);
        assertEquals(30, MenuView.cursor);
        // Back from the level list to the main menu; the hint is not shown a second time.
        go(BACK, 22);
        choose(Texts.play);
        waitFor(34);
        go(FIRE, 42);
        press(DOWN);
        go(FIRE, 48);
        // Right from cursor 30 picks 31, the level checked below.
        press(RIGHT);
        go(FIRE, 100);
        assertEquals(31, Game.level);
        assertEquals(4, MainCanvas.demoPlaysLeft);
    }
}
