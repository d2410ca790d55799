/*
 * In the full version, opening the fourth mode shows text that ends with the quick-play count, "1
 * of 90" when only level 0 is open. BACK then returns to the mode list.
 */
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ModeTextTest extends Emulator {
    @Test
    public void fourthModeEntryShowsTheQuickPlayProgress() {
        toMainMenu();
        MainCanvas.demoMode = 0;
        choose(Texts.play);
        waitFor(42);
        choose(Texts.fourthMode);
        waitFor(47);
        assertTrue(MenuView.text, MenuView.text.endsWith("Open levels: 1 of 90"));
        go(BACK, 42);
    }
}
