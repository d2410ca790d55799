import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ScoresTest {
    @Test
    public void scoreModeOneShowsTheTextAndTwoOpensTheScoreUrl() {
        Emulator.toMainMenu();
        Emulator.choose(Texts.scores);
        Emulator.waitFor(37);
        assertEquals("High scores are kept on this phone.\nFinish a quick-play run to set one.", MenuView.text);
        Emulator.press(Emulator.FIRE);
        assertEquals(37, GameController.state);
        Emulator.press(Emulator.BACK);
        Emulator.waitFor(22);
        MainCanvas.scoreMode = "2";
        Emulator.choose(Texts.scores);
        Emulator.waitFor(39);
        assertEquals("http://localhost:8080/scores", MainCanvas.pendingUrl);
    }
}
