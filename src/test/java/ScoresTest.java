/*
 * Checks both score modes. The default shows a fixed text, and fire leaves the state unchanged.
 * Mode "2" queues the scores URL instead.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ScoresTest extends Emulator {
    @Test
    public void scoreModeOneShowsTheTextAndTwoOpensTheScoreUrl() {
        toMainMenu();
        choose(Texts.scores);
        waitFor(37);
        assertEquals("High scores are kept on this phone.\nFinish a quick-play run to set one.", MenuView.text);
        press(FIRE);
        assertEquals(37, GameController.state);
        go(BACK, 22);
        MainCanvas.scoreMode = "2";
        choose(Texts.scores);
        waitFor(39);
        assertEquals("http://localhost:8080/scores", MainCanvas.pendingUrl);
    }
}
