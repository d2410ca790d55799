import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ModeTextTest {
    @Test
    public void fourthModeEntryShowsTheQuickPlayProgress() {
        Emulator.toMainMenu();
        MainCanvas.demoMode = 0;
        Emulator.choose(Texts.play);
        Emulator.waitFor(42);
        Emulator.choose(Texts.fourthMode);
        Emulator.waitFor(47);
        assertTrue(MenuView.text, MenuView.text.endsWith("Open levels: 1 of 90"));
        Emulator.press(Emulator.BACK);
        Emulator.waitFor(42);
    }
}
