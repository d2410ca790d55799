import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class UrlTest {
    @Test
    public void demoEntryHandsTheBuyUrlToThePhoneAndEnds() {
        Emulator.toMainMenu();
        Emulator.choose("Full version");
        Emulator.waitFor(39);
        assertEquals("http://localhost:8080/buy", MainCanvas.pendingUrl);
        Emulator.pause(300);
        assertNotSame(MainCanvas.midlet, MIDletBridge.getCurrentMIDlet());
    }
}
