/*
 * Plays level 29 by largest pops, moves through the outcome states into a hint, and plays level 6
 * by smallest pops. It then opens level 89 directly and plays it in quick play, checking the state
 * each outcome leads to.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class OutcomeTest extends Emulator {
    @Test
    public void plainClearShowsTheSetHintTwiceTheTargetAndTheLastQuickPlayLevel() {
        toMainMenu();
        playLevel(29);
        finish(true);
        waitFor(57);
        go(FIRE, 51);
        go(FIRE, 59);
        assertEquals(Resources.getString(570360185), MenuView.text);
        go(FIRE, 48);
        press(RIGHT, 7);
        go(FIRE, 100);
        assertEquals(6, Game.level);
        finish(false);
        waitFor(57);
        go(FIRE, 53);
        go(FIRE, 48);
        go(BACK, 22);
        choose(Texts.quickPlay);
        waitFor(48);
        Progress.levels[89].unlocked = 1;
        press(LEFT);
        go(FIRE, 100);
        finish(true);
        waitFor(57);
        go(FIRE, 54);
    }
}
