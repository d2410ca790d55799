import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class OptionsTest {
    @Test
    public void togglesAreSavedOnLeavingAndTheMainMenuEntryResetsProgress() throws Exception {
        Emulator.toMainMenu();
        Emulator.choose(Texts.options);
        Emulator.waitFor(27);
        assertEquals(Arrays.asList("Sound off", "Vibration on", Texts.mainMenu), Emulator.menuItems());
        Emulator.press(Emulator.FIRE);
        Emulator.choose("Vibration on");
        Emulator.press(Emulator.UP);
        assertEquals(Arrays.asList("Sound on", "Vibration off", Texts.mainMenu), Emulator.menuItems());
        Emulator.press(Emulator.BACK);
        Emulator.waitFor(22);
        assertTrue(MainCanvas.readRecord("settings").readBoolean());
        Progress.levels[4].unlocked = 1;
        Progress.hintsShown[2] = true;
        Emulator.choose(Texts.options);
        Emulator.waitFor(27);
        Emulator.choose(Texts.mainMenu);
        Emulator.waitFor(33);
        assertEquals(Resources.getString(570360452), MenuView.title);
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor(22);
        assertEquals(0, Progress.levels[4].unlocked);
        assertFalse(Progress.hintsShown[2]);
        assertEquals(1, Progress.levels[0].unlocked);
    }
}
