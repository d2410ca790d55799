import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

public class RestartTest {
    /** The first run, in a JVM of its own: sound on, a hint, and a quick-play run of two levels. */
    public static void main(String[] arguments) {
        Emulator.start("--rms", "file");
        Emulator.waitFor(33);
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.FIRE);
        while (GameController.state < 21) {
            Emulator.press(Emulator.ZERO);
        }
        Emulator.waitFor(22);
        Emulator.choose(Texts.play);
        Emulator.waitFor(34);
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor(42);
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor(59);
        Emulator.press(Emulator.BACK, 2);
        Emulator.waitFor(22);
        Emulator.choose(Texts.quickPlay);
        Emulator.waitFor(48);
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor(100);
        Emulator.finish(true);
        Emulator.waitFor(57);
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor(55);
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor(48);
        Emulator.press(Emulator.LEFT);
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor(100);
        Emulator.finish(false);
        Emulator.waitFor(57);
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor(24);
        assertArrayEquals(new String[]{"Level 1"}, HighScores.names);
        assertArrayEquals(new String[]{"664"}, HighScores.values);
        System.exit(0);
    }

    @BeforeClass
    public static void runOnceThenStartAgain() throws Exception {
        File home = Files.createTempDirectory("home").toFile();
        Process first = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-Duser.home=" + home,
                "-cp", System.getProperty("java.class.path"), "RestartTest").inheritIO().start();
        assertEquals(0, first.waitFor());
        System.setProperty("user.home", home.getPath());
        Emulator.start("--rms", "file");
        Emulator.waitFor(33);
    }

    @Test
    public void settingsPlaysLeftProgressAndHintsAreKept() {
        assertTrue(Sound.soundOn);
        assertFalse(Sound.vibrationOn);
        assertEquals(3, MainCanvas.demoPlaysLeft);
        Emulator.press(Emulator.FIRE);
        while (GameController.state < 21) {
            Emulator.press(Emulator.ZERO);
        }
        Emulator.waitFor(22);
        assertTrue(Progress.hintsShown[0]);
        assertEquals(1, Progress.levels[1].unlocked);
        assertEquals(1, Progress.savedLevel(3));
    }

    @Test
    public void highScoresAreKept() {
        assertArrayEquals(new String[]{"664"}, HighScores.values);
    }
}
