import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class OutcomeTest {
    @Test
    public void plainClearShowsTheSetHintTwiceTheTargetAndTheLastQuickPlayLevel() {
        Emulator.toMainMenu();
        Emulator.playLevel(29);
        Emulator.finish(true);
        Emulator.waitFor(57);
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor(51);
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor(59);
        assertEquals(Resources.getString(570360185), MenuView.text);
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor(48);
        Emulator.press(Emulator.RIGHT, 7);
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor(100);
        assertEquals(6, Game.level);
        Emulator.finish(false);
        Emulator.waitFor(57);
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor(53);
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor(48);
        Emulator.press(Emulator.BACK);
        Emulator.waitFor(22);
        Emulator.choose(Texts.quickPlay);
        Emulator.waitFor(48);
        Progress.levels[89].unlocked = 1;
        Emulator.press(Emulator.LEFT);
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor(100);
        Emulator.finish(true);
        Emulator.waitFor(57);
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor(54);
    }
}
