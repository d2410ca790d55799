/*
 * Plays level 0 twice. Popping the smallest groups scores 230, below the 325 target, and the
 * restart prompt starts again at score 0. Popping the largest groups scores 434, and the outcome
 * states then leave level 1 preselected and saved for mode 0.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PlayLevelTest extends Emulator {
    @Test
    public void missedTargetAsksToRestartAndAnEmptiedBoardGoesOnToTheNextLevel() {
        toMainMenu();
        playLevel(0);
        finish(false);
        waitFor(57);
        assertEquals("Score: 230\nTarget: 325", MenuView.text);
        go(FIRE, 33);
        assertEquals(Texts.restartPrompt, MenuView.title);
        assertEquals(Texts.yes, MenuView.getSelectedItem());
        go(FIRE, 100);
        assertEquals(0, Game.score);
        finish(true);
        waitFor(57);
        assertEquals("Score: 434\nTarget: 325", MenuView.text);
        go(FIRE, 52);
        go(FIRE, 48);
        assertEquals(1, MenuView.cursor);
        assertEquals(1, Progress.savedLevel(0));
    }
}
