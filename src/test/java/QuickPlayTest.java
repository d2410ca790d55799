import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class QuickPlayTest {
    @Test
    public void levelListOfAllLevelsWhereALockedLevelCannotBeStarted() {
        Emulator.toMainMenu();
        Emulator.choose(Texts.quickPlay);
        Emulator.waitFor(48);
        assertEquals(3, Game.mode);
        assertEquals(Texts.fourthMode, MenuView.text);
        Emulator.press(Emulator.LEFT);
        assertEquals(89, MenuView.cursor);
        Emulator.press(Emulator.FIRE);
        Emulator.pause(200);
        assertEquals(48, GameController.state);
        Emulator.press(Emulator.RIGHT);
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor(100);
        assertEquals(0, Game.level);
    }
}
