/*
 * Hosts the game loop and its persistence. init reads the application properties, then loads the
 * "settings" record. prepare creates the off-screen buffer and loads shared texts. run updates
 * input and GameController about every 30 ms, draws into the buffer, and shows it. When the
 * controller reaches state 39, the loop stops, opens any pending URL, and ends the MIDlet.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class MainCanvas extends Canvas implements Runnable {
    public static MainCanvas canvas;
    public static MIDlet midlet;
    public static int screenWidth;
    public static int screenHeight;
    public static int demoMode;
    public static int demoPlaysLeft;
    public static int demoTimeLimit;
    public static int demoTimeElapsed;
    public static String demoMenuText;
    public static String scoreMode;
    public static String scoreUrl;
    public static String buyUrl;
    public static String version;
    public static String pendingUrl;
    public static String splashNote;
    public static String appTitle;
    public static boolean soundDisabled;
    public static boolean noVibration;
    public static boolean fullRepaint = true;
    public static Image[] loadedImages = new Image[1];
    private static Image buffer;

    public MainCanvas() {
        setFullScreenMode(true);
        // State 2 paints before state 3 reads the real size.
        setScreenSize(getWidth(), getHeight());
    }

    public static void setScreenSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
    }

    public static void init() {
        // Property values are trimmed, and an absent property takes the fallback. A bad number
        // makes parseInt throw.
        demoMode = Integer.parseInt(property("Demo-Mode", "0"));
        demoPlaysLeft = Integer.parseInt(property("Demo-Plays", "-1"));
        demoTimeLimit = Integer.parseInt(property("Demo-Time", "0"));
        scoreMode = property("Score-Mode", "1");
        scoreUrl = property("Score-URL", null);
        buyUrl = property("Buy-URL", null);
        soundDisabled = "true".equals(property("Sound-Disabled", null));
        noVibration = "true".equals(property("No-Vibration", null));
        version = property("MIDlet-Version", "");
        Sound.vibrationOn = !noVibration;
        // A saved record overrides the vibration default and the property's demo play count. The
        // read order must match the write order in saveSettings.
        DataInputStream in = readRecord("settings");
        if (in != null) {
            try {
                Sound.soundOn = in.readBoolean();
                Sound.vibrationOn = in.readBoolean();
                demoPlaysLeft = in.readInt();
                HighScores.read(in);
            } catch (IOException e) {
            }
        }
    }

    private static String property(String name, String fallback) {
        String value = midlet.getAppProperty(name);
        return value == null ? fallback : value.trim();
    }

    public static void prepare() {
        // All frames are drawn into this buffer. Until it exists, paint draws straight to the
        // screen.
        buffer = Image.createImage(screenWidth, screenHeight);
        Texts.loadingText = Resources.getString(570360205).toCharArray();
        Texts.no = Resources.getString(570360208);
        Texts.soundPrompt = Resources.getString(570360221);
        Texts.yes = Resources.getString(570360223);
    }

    public static void saveSettings() {
        // The settings are written in the same field order that init reads them.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            out.writeBoolean(Sound.soundOn);
            out.writeBoolean(Sound.vibrationOn);
            out.writeInt(demoPlaysLeft);
            HighScores.write(out);
        } catch (IOException e) {
        }
        writeRecord("settings", bytes.toByteArray());
    }

    static DataInputStream readRecord(String name) {
        try {
            RecordStore store = RecordStore.openRecordStore(name, false);
            // The settings always live in record 1. Any failure, such as a store that does not
            // exist, yields null.
            byte[] data = store.getRecord(1);
            store.closeRecordStore();
            return new DataInputStream(new ByteArrayInputStream(data));
        } catch (Exception e) {
            // nothing saved yet
            return null;
        }
    }

    static void writeRecord(String name, byte[] data) {
        try {
            RecordStore store = RecordStore.openRecordStore(name, true);
            // The first save adds the record, and later saves overwrite record 1.
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
        }
    }

    public static void startLoading(final int slot, final Image result) {
        // The slot stays set while the load runs; state 12 waits for it to clear.
        loadedImages[slot] = Image.createImage(1, 1);
        new Thread() {
            public void run() {
                GameController.loadLevel();
                loadedImages[slot] = result;
            }
        }.start();
    }

    public void run() {
        long last = System.currentTimeMillis();
        // The delta passed to update is the real time since the last frame, so it includes the 30
        // ms sleep and the time spent on work.
        while (GameController.state != 39) {
            long now = System.currentTimeMillis();
            UserInput.nextFrame();
            GameController.update((int) (now - last));
            last = now;
            if (buffer != null) {
                Graphics graphics = buffer.getGraphics();
                // Clears the buffer to black before each frame unless the controller turns this
                // off.
                if (fullRepaint) {
                    graphics.setColor(0);
                    graphics.fillRect(0, 0, screenWidth, screenHeight);
                }
                GameController.paint(graphics);
            }
            repaint();
            serviceRepaints();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
            }
        }
        // The URL is opened after the loop ends and before the MIDlet is destroyed, and failures
        // are ignored.
        if (pendingUrl != null) {
            try {
                midlet.platformRequest(pendingUrl);
            } catch (Exception e) {
            }
        }
        midlet.notifyDestroyed();
    }

    protected void paint(Graphics graphics) {
        if (buffer != null) {
            graphics.drawImage(buffer, 0, 0, Graphics.TOP | Graphics.LEFT);
        } else {
            GameController.paint(graphics);
        }
    }

    protected void keyPressed(int keyCode) {
        // Both the raw key code and its game action are passed on.
        UserInput.keyPressed(keyCode, getGameAction(keyCode));
    }

    protected void keyReleased(int keyCode) {
        UserInput.keyReleased(keyCode, getGameAction(keyCode));
    }
}
