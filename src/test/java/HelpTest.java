import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HelpTest {
    @Test
    public void helpShowsTheVersionAndScrollsByItself() {
        Emulator.toMainMenu();
        Emulator.choose(Texts.help);
        Emulator.waitFor(29);
        assertTrue(MenuView.text.contains("Version 1.0.0"));
        Emulator.pause(1000);
        assertTrue(MenuView.scroll > 0);
        Emulator.press(Emulator.BACK);
        Emulator.waitFor(22);
    }
}
