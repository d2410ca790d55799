/*
 * The full-version entry queues the buy URL. After a pause the bridge reports a different MIDlet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class UrlTest extends Emulator {
    @Test
    public void demoEntryHandsTheBuyUrlToThePhoneAndEnds() {
        toMainMenu();
        choose("Full version");
        waitFor(39);
        assertEquals("http://localhost:8080/buy", MainCanvas.pendingUrl);
        pause(300);
        assertNotSame(MainCanvas.midlet, MIDletBridge.getCurrentMIDlet());
    }
}
