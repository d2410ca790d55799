import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PlayLevelTest {
    @Test
    public void missedTargetAsksToRestartAndAnEmptiedBoardGoesOnToTheNextLevel() {
        Emulator.toMainMenu();
        Emulator.playLevel(0);
        Emulator.finish(false);
        Emulator.waitFor(57);
        assertEquals("Score: 230\nTarget: 325", MenuView.text);
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor(33);
        assertEquals(Texts.restartPrompt, MenuView.title);
        assertEquals(Texts.yes, MenuView.getSelectedItem());
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor(100);
        assertEquals(0, Game.score);
        Emulator.finish(true);
        Emulator.waitFor(57);
        assertEquals("Score: 434\nTarget: 325", MenuView.text);
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor(52);
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor(48);
        assertEquals(1, MenuView.cursor);
        assertEquals(1, Progress.savedLevel(0));
    }
}
