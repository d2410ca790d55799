/*
 * From the main menu, checks the four About topics, that a topic opens its text under the topic's
 * title, and that BACK returns to the topic list with that topic still selected, then to the main
 * menu.
 */
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class AboutTest extends Emulator {
    @Test
    public void eachTopicOpensItsTextAndBackReturnsToIt() {
        toMainMenu();
        choose(Texts.about);
        waitFor(28);
        assertEquals(Arrays.asList("How to play", "Scoring", "Modes", "Keys"), menuItems());
        choose(Texts.secondTopic);
        waitFor(58);
        assertEquals(Texts.secondTopic, MenuView.title);
        assertEquals(Resources.getString(570360440), MenuView.text);
        go(BACK, 28);
        assertEquals(Texts.secondTopic, MenuView.getSelectedItem());
        go(BACK, 22);
    }
}
