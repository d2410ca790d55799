/*
 * Answers the first prompt with FIRE, records each state change until the main menu appears, and
 * then checks the order of states from 9 onward, the loaded count, and that a splash note
 * appeared.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IntroTest extends Emulator {
    @Test
    public void introStepsThroughLogoLoadingBlindsAndSplashToTheMainMenu() {
        start();
        waitFor(33);
        press(FIRE);
        StringBuffer seen = new StringBuffer();
        boolean demoNote = false;
        for (long end = System.currentTimeMillis() + 20000; GameController.state != 22 && System.currentTimeMillis() < end;) {
            int state = GameController.state;
            // A state is added only when it differs from the last one recorded, so the list holds
            // changes, not samples.
            if (!seen.toString().endsWith(" " + state)) {
                seen.append(' ').append(state);
            }
            demoNote |= MainCanvas.splashNote != null;
            pause(2);
        }
        assertEquals(" 9 10 11 12 13 14 21 60", seen.substring(seen.indexOf(" 9")));
        // All 24 that the bar counts are loaded, with the splash frame: (1 + 24) * 100 / 25 is 100.
        assertEquals(24, Resources.loaded);
        assertTrue(demoNote);
    }
}
