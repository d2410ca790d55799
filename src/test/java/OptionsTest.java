/*
 * Toggles sound and vibration in Options and checks that leaving Options saves them to the
 * settings record. Then it sets level 4 open and hint 2 shown, and confirms the Main menu entry's
 * prompt. Afterward, level 4 must be locked, the hint cleared, and level 0 still open.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class OptionsTest extends Emulator {
    @Test
    public void togglesAreSavedOnLeavingAndTheMainMenuEntryResetsProgress() throws Exception {
        toMainMenu();
        choose(Texts.options);
        waitFor(27);
        assertEquals(Arrays.asList("Sound off", "Vibration on", Texts.mainMenu), menuItems());
        // FIRE on the first entry switches sound; each label shows the current state.
        press(FIRE);
        choose("Vibration on");
        // UP returns to the first entry, so menuItems lists the entries from the top.
        press(UP);
        assertEquals(Arrays.asList("Sound on", "Vibration off", Texts.mainMenu), menuItems());
        go(BACK, 22);
        assertTrue(MainCanvas.readRecord("settings").readBoolean());
        Progress.levels[4].unlocked = 1;
        Progress.hintsShown[2] = true;
        choose(Texts.options);
        waitFor(27);
        choose(Texts.mainMenu);
        waitFor(33);
        assertEquals(Resources.getString(570360452), MenuView.title);
        press(DOWN);
        go(FIRE, 22);
        assertEquals(0, Progress.levels[4].unlocked);
        assertFalse(Progress.hintsShown[2]);
        assertEquals(1, Progress.levels[0].unlocked);
    }
}
