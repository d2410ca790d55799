import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DemoLimitsTest {
    @Test
    public void timeLimitDemoTextAndNoPlaysLeft() {
        Emulator.toMainMenu();
        Emulator.choose(Texts.play);
        Emulator.waitFor(34);
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor(42);
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor(59);
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor(48);
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor(100);
        MainCanvas.demoTimeLimit = 300;
        Emulator.waitFor(36);
        Emulator.press(Emulator.BACK);
        Emulator.waitFor(22);
        MainCanvas.demoMode = 1;
        Emulator.choose("Full version");
        Emulator.waitFor(63);
        Emulator.press(Emulator.BACK);
        Emulator.waitFor(22);
        MainCanvas.demoMode = 2;
        MainCanvas.demoTimeLimit = 120000;
        MainCanvas.demoPlaysLeft = 0;
        Emulator.choose(Texts.quickPlay);
        Emulator.waitFor(48);
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor(35);
        Emulator.press(Emulator.BACK);
        Emulator.waitFor(39);
        assertEquals(null, MainCanvas.pendingUrl);
    }
}
