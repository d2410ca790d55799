/*
 * Plays WAV sounds through MMAPI players, keeping one player per resource id, and gates sound and
 * vibration by the soundOn and vibrationOn switches. load creates and realizes a player once per
 * id. play loads on demand, rewinds and starts the player. release closes the player and forgets
 * it, and stopAll stops every loaded player. Exceptions from the media calls are caught here, so
 * they do not reach the caller.
 */
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public class Sound {
    public static boolean soundOn;
    public static boolean vibrationOn;
    private static Hashtable players = new Hashtable();

    // Id 0 is an empty slot.
    public static void load(int id) {
        if (id == 0 || players.containsKey(new Integer(id))) {
            return;
        }
        try {
            // Resources.open throws when the file is missing. That exception is caught below,
            // leaving no player for the id, so play then returns without a sound.
            Player player = Manager.createPlayer(Resources.open(id), "audio/x-wav");
            player.realize();
            players.put(new Integer(id), player);
        } catch (Exception e) {
            // A phone without audio plays nothing.
        }
    }

    // A released sound is loaded again when it is played.
    public static void play(int id, boolean loop) {
        if (!soundOn) {
            return;
        }
        load(id);
        Player player = (Player) players.get(new Integer(id));
        if (player == null) {
            return;
        }
        try {
            // Stopping and rewinding first makes a sound that is already playing restart from its
            // beginning.
            player.stop();
            player.setMediaTime(0);
            // A loop count of -1 repeats until stopped; 1 plays once.
            player.setLoopCount(loop ? -1 : 1);
            player.start();
        } catch (Exception e) {
        }
    }

    public static void stopAll() {
        for (Enumeration all = players.elements(); all.hasMoreElements();) {
            try {
                ((Player) all.nextElement()).stop();
            } catch (Exception e) {
            }
        }
    }

    public static void release(int id) {
        Player player = (Player) players.remove(new Integer(id));
        if (player != null) {
            player.close();
        }
    }

    public static void vibrate(int milliseconds) {
        if (vibrationOn) {
            // Vibration goes through the Display of the MIDlet held in MainCanvas.midlet.
            Display.getDisplay(MainCanvas.midlet).vibrate(milliseconds);
        }
    }
}
