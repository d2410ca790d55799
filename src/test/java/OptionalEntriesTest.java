import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;

public class OptionalEntriesTest {
    @Test
    public void propertiesThatDisableSoundAndScoresSkipThePromptAndTheirEntries() throws Exception {
        File jad = File.createTempFile("bubbles", ".jad");
        String properties = new String(Files.readAllBytes(Paths.get("bubbles.jad")), "UTF-8").replace("Score-Mode: 1", "Score-Mode: 0");
        Files.write(jad.toPath(), (properties + "Sound-Disabled: true\n").getBytes("UTF-8"));
        Emulator.start("--propertiesjad", jad.getPath());
        Emulator.waitFor(9);
        assertFalse(Sound.soundOn);
        while (GameController.state < 21) {
            Emulator.press(Emulator.ZERO);
        }
        Emulator.waitFor(22);
        assertEquals(Arrays.asList("Full version", "Play", "Quick play", "About", "Help", "Exit"), Emulator.menuItems());
    }
}
