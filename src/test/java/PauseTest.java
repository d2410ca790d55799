import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Arrays;

import org.junit.Test;

public class PauseTest {
    @Test
    public void pauseMenuResumesTheSameBoardAndQuitsToTheMainMenu() {
        Emulator.toMainMenu();
        Emulator.playLevel(0);
        Emulator.press(Emulator.RIGHT);
        int[] board = Game.board;
        Emulator.press(Emulator.BACK);
        Emulator.waitFor(32);
        assertEquals(Arrays.asList(Texts.resume, Texts.about, Texts.options, Texts.quit), Emulator.menuItems());
        Emulator.choose(Texts.about);
        Emulator.waitFor(28);
        Emulator.press(Emulator.BACK);
        Emulator.waitFor(32);
        Emulator.choose(Texts.options);
        Emulator.waitFor(27);
        Emulator.press(Emulator.BACK);
        Emulator.waitFor(32);
        Emulator.press(Emulator.UP, 2);
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor(101);
        assertSame(board, Game.board);
        assertEquals(1, Game.cursorX);
        Emulator.press(Emulator.BACK);
        Emulator.waitFor(32);
        Emulator.choose(Texts.quit);
        Emulator.waitFor(33);
        assertEquals(Texts.quitPrompt, MenuView.title);
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor(22);
    }
}
