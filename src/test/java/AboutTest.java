import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class AboutTest {
    @Test
    public void eachTopicOpensItsTextAndBackReturnsToIt() {
        Emulator.toMainMenu();
        Emulator.choose(Texts.about);
        Emulator.waitFor(28);
        assertEquals(Arrays.asList("How to play", "Scoring", "Modes", "Keys"), Emulator.menuItems());
        Emulator.choose(Texts.secondTopic);
        Emulator.waitFor(58);
        assertEquals(Texts.secondTopic, MenuView.title);
        assertEquals(Resources.getString(570360348), MenuView.text);
        Emulator.press(Emulator.BACK);
        Emulator.waitFor(28);
        assertEquals(Texts.secondTopic, MenuView.getSelectedItem());
        Emulator.press(Emulator.BACK);
        Emulator.waitFor(22);
    }
}
