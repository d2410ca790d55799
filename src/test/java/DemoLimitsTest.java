/*
 * Sets MainCanvas demo fields during a run and checks that a 300 ms time limit ends the game in
 * state 36, that demo mode 1 sends Full version to state 63, and that quick play with no plays
 * left leaves no pending URL.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DemoLimitsTest extends Emulator {
    @Test
    public void timeLimitDemoTextAndNoPlaysLeft() {
        toMainMenu();
        choose(Texts.play);
        waitFor(34);
        go(FIRE, 42);
        go(FIRE, 59);
        go(FIRE, 48);
        go(FIRE, 100);
        MainCanvas.demoTimeLimit = 300;
        waitFor(36);
        go(BACK, 22);
        MainCanvas.demoMode = 1;
        choose("Full version");
        waitFor(63);
        go(BACK, 22);
        MainCanvas.demoMode = 2;
        MainCanvas.demoTimeLimit = 120000;
        MainCanvas.demoPlaysLeft = 0;
        choose(Texts.quickPlay);
        waitFor(48);
        go(FIRE, 35);
        go(BACK, 39);
        assertEquals(null, MainCanvas.pendingUrl);
    }
}
