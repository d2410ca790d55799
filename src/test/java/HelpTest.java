/*
 * Opens Help from the main menu, checks that the text holds the version line, and checks that the
 * text has scrolled by itself after a second.
 */
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HelpTest extends Emulator {
    @Test
    public void helpShowsTheVersionAndScrollsByItself() {
        toMainMenu();
        choose(Texts.help);
        waitFor(29);
        assertTrue(MenuView.text.contains("Version 1.0.0"));
        pause(1000);
        assertTrue(MenuView.scroll > 0);
        go(BACK, 22);
    }
}
