/*
 * Starts the MIDlet with a copy of the JAD in which Score-Mode is 0 and Sound-Disabled: true is
 * added. Checks that sound is off once state 9 is reached without a sound prompt, and that Options
 * and Scores are missing from the main menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;

public class OptionalEntriesTest extends Emulator {
    @Test
    public void propertiesThatDisableSoundAndScoresSkipThePromptAndTheirEntries() throws Exception {
        File jad = File.createTempFile("bubbles", ".jad");
        String properties = new String(Files.readAllBytes(Paths.get("bubbles.jad")), "UTF-8").replace("Score-Mode: 1", "Score-Mode: 0");
        Files.write(jad.toPath(), (properties + "Sound-Disabled: true\n").getBytes("UTF-8"));
        start("--propertiesjad", jad.getPath());
        waitFor(9);
        assertFalse(Sound.soundOn);
        skipIntro();
        assertEquals(Arrays.asList("Full version", "Play", "Quick play", "About", "Help", "Exit"), menuItems());
    }
}
