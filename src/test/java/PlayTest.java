import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PlayTest {
    @Test
    public void demoNoticeModeMenuHintOnceLevelListAndGame() {
        Emulator.toMainMenu();
        Emulator.choose(Texts.play);
        Emulator.waitFor(34);
        assertTrue(MenuView.text, MenuView.text.endsWith("Plays left: 5\nTime limit: 120 s"));
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor(42);
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor(59);
        assertEquals(Texts.secondMode, MenuView.title);
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor(48);
        assertEquals(30, MenuView.cursor);
        // Back from the level list to the main menu; the hint is not shown a second time.
        Emulator.press(Emulator.BACK);
        Emulator.waitFor(22);
        Emulator.choose(Texts.play);
        Emulator.waitFor(34);
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor(42);
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor(48);
        Emulator.press(Emulator.RIGHT);
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor(100);
        assertEquals(31, Game.level);
        assertEquals(4, MainCanvas.demoPlaysLeft);
    }
}
