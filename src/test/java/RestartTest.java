/*
 * Checks that saved data survives a restart. A child JVM with its own temporary home runs a first
 * session that stores records in files. The tests then start again over that home and read the
 * settings, progress and high score left behind.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

public class RestartTest extends Emulator {
    /** The first run, in a JVM of its own: sound on, a hint, and a quick-play run of two levels. */
    public static void main(String[] arguments) {
        // Catching every Throwable turns a failed assertion into exit code 1, which the parent
        // asserts against.
        try {
            firstRun();
            System.exit(0);
        } catch (Throwable failure) {
            failure.printStackTrace();
            System.exit(1);
        }
    }

    private static void firstRun() {
        // File-backed record storage is what lets the second start see this session's data.
        start("--rms", "file");
        waitFor(33);
        // Down then fire answers yes to the sound prompt, which turns the sound on and vibration
        // off.
        press(DOWN);
        press(FIRE);
        skipIntro();
        choose(Texts.play);
        waitFor(34);
        go(FIRE, 42);
        go(FIRE, 59);
        // Two backs return to the main menu, so the hint step is not repeated.
        press(BACK, 2);
        waitFor(22);
        choose(Texts.quickPlay);
        waitFor(48);
        go(FIRE, 100);
        finish(true);
        waitFor(57);
        go(FIRE, 55);
        go(FIRE, 48);
        press(LEFT);
        go(FIRE, 100);
        finish(false);
        waitFor(57);
        go(FIRE, 24);
        // The two-level run leaves a single entry named after its level.
        assertArrayEquals(new String[]{"Level 1"}, HighScores.names);
        assertArrayEquals(new String[]{"664"}, HighScores.values);
    }

    @BeforeClass
    public static void runOnceThenStartAgain() throws Exception {
        File home = Files.createTempDirectory("home").toFile();
        // The child reuses this JVM's java binary and class path but gets its own user.home, so
        // its files land in the fresh directory.
        Process first = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-Duser.home=" + home,
                "-cp", System.getProperty("java.class.path"), "RestartTest").inheritIO().start();
        assertEquals(0, first.waitFor());
        // Pointing user.home at the child's directory before starting makes this session load its
        // stored data.
        System.setProperty("user.home", home.getPath());
        start("--rms", "file");
        waitFor(33);
    }

    @Test
    public void settingsPlaysLeftProgressAndHintsAreKept() {
        assertTrue(Sound.soundOn);
        assertFalse(Sound.vibrationOn);
        // The demo starts with 5 plays and the first run started two games, so 3 remain.
        assertEquals(3, MainCanvas.demoPlaysLeft);
        press(FIRE);
        skipIntro();
        assertTrue(Progress.hintsShown[0]);
        assertEquals(1, Progress.levels[1].unlocked);
        assertEquals(1, Progress.savedLevel(3));
    }

    @Test
    public void highScoresAreKept() {
        assertArrayEquals(new String[]{"664"}, HighScores.values);
    }
}
