/*
 * Opens quick play, where pressing fire on a locked level leaves the controller in the list's
 * state.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class QuickPlayTest extends Emulator {
    @Test
    public void levelListOfAllLevelsWhereALockedLevelCannotBeStarted() {
        toMainMenu();
        choose(Texts.quickPlay);
        waitFor(48);
        assertEquals(3, Game.mode);
        assertEquals(Texts.fourthMode, MenuView.text);
        press(LEFT);
        assertEquals(89, MenuView.cursor);
        press(FIRE);
        pause(200);
        assertEquals(48, GameController.state);
        // Right from 89 wraps round to level 0, which does start.
        press(RIGHT);
        go(FIRE, 100);
        assertEquals(0, Game.level);
    }
}
