/*
 * Keeps the player's progress in static state: one Progress per level, 90 in all, each holding an
 * unlocked byte, plus six hint flags and a preselected list index for each of four modes. reset
 * builds the defaults, with only level 0 open. init calls reset and then overwrites the fields
 * from the "progress" record. save writes the same fields in the same order: four ints, six
 * booleans, then 90 bytes. The read and write orders must therefore change together, or old
 * records will load into the wrong fields.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Progress {
    public static Progress[] levels = new Progress[90];
    public static boolean[] hintsShown = new boolean[6];
    // The list index to preselect, for each mode.
    static int[] saved = new int[4];
    // 0 while the level is locked in quick play.
    public int unlocked;

    public static void init() {
        reset();
        // When the stream is null, every loop below ends at once, so the defaults from reset stay
        // in place.
        DataInputStream in = MainCanvas.readRecord("progress");
        // If a record is short or damaged, reading stops at the field that fails. Fields read
        // before it keep their stored values and the rest keep their defaults.
        try {
            for (int index = 0; in != null && index < saved.length; index++) {
                saved[index] = in.readInt();
            }
            for (int index = 0; in != null && index < hintsShown.length; index++) {
                hintsShown[index] = in.readBoolean();
            }
            for (int index = 0; in != null && index < levels.length; index++) {
                levels[index].unlocked = in.readByte();
            }
        } catch (IOException e) {
        }
    }

    public static void reset() {
        for (int index = 0; index < levels.length; index++) {
            levels[index] = new Progress();
        }
        // Level 0 is open after every reset, so a fresh start always has a level to play.
        levels[0].unlocked = 1;
        hintsShown = new boolean[6];
        saved = new int[4];
    }

    public static void save() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            for (int index = 0; index < saved.length; index++) {
                out.writeInt(saved[index]);
            }
            for (int index = 0; index < hintsShown.length; index++) {
                out.writeBoolean(hintsShown[index]);
            }
            for (int index = 0; index < levels.length; index++) {
                // writeByte keeps only the low 8 bits of unlocked.
                out.writeByte(levels[index].unlocked);
            }
        } catch (IOException e) {
        }
        MainCanvas.writeRecord("progress", bytes.toByteArray());
    }

    /**
     * mode must be 0 to 3; any other value throws ArrayIndexOutOfBoundsException.
     */
    public static int savedLevel(int mode) {
        return saved[mode];
    }
}
