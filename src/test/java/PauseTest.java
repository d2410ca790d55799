/*
 * Pauses a running level with BACK, checks the pause menu's entries, and checks that About and
 * Options return to the pause menu. It then resumes into state 101 with the same board array and
 * cursor, and finally quits through the quit prompt.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Arrays;

import org.junit.Test;

public class PauseTest extends Emulator {
    @Test
    public void pauseMenuResumesTheSameBoardAndQuitsToTheMainMenu() {
        toMainMenu();
        playLevel(0);
        press(RIGHT);
        int[] board = Game.board;
        go(BACK, 32);
        assertEquals(Arrays.asList(Texts.resume, Texts.about, Texts.options, Texts.quit), menuItems());
        choose(Texts.about);
        waitFor(28);
        go(BACK, 32);
        choose(Texts.options);
        waitFor(27);
        go(BACK, 32);
        // Two steps UP from Options, the third entry, reach Resume at the top.
        press(UP, 2);
        go(FIRE, 101);
        assertSame(board, Game.board);
        assertEquals(1, Game.cursorX);
        go(BACK, 32);
        choose(Texts.quit);
        waitFor(33);
        assertEquals(Texts.quitPrompt, MenuView.title);
        press(DOWN);
        go(FIRE, 22);
    }
}
