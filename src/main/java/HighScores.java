/*
 * Keeps up to five best runs as score and stage pairs, sorted highest first. record inserts a run,
 * and refresh rebuilds the names and values arrays that a table shows. read and write move the
 * list through a data stream, with the count first and then each pair.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class HighScores {
    public static String[] names = new String[0];
    public static String[] values = new String[0];
    private static int[] scores = new int[5];
    private static int[] stages = new int[5];
    private static int count;

    // Keeps the best runs, highest first; a tie goes below the older run.
    public static void record(int score, int stage) {
        // When the list is full, the new run replaces the lowest entry, but only if it beats it.
        // The strict comparison below moves the run above lower scores only, so a tie stays below
        // the older run.
        int index = Math.min(count, scores.length - 1);
        if (count == scores.length && score <= scores[index]) {
            return;
        }
        count = Math.min(count + 1, scores.length);
        for (; index > 0 && scores[index - 1] < score; index--) {
            scores[index] = scores[index - 1];
            stages[index] = stages[index - 1];
        }
        scores[index] = score;
        stages[index] = stage;
        refresh();
    }

    private static void refresh() {
        names = new String[count];
        values = new String[count];
        for (int index = 0; index < count; index++) {
            // Stages are stored 1-based, hence the minus one when naming the level.
            names[index] = Game.levelName(stages[index] - 1);
            values[index] = String.valueOf(scores[index]);
        }
    }

    static void read(DataInputStream in) throws IOException {
        count = in.readInt();
        for (int index = 0; index < count; index++) {
            scores[index] = in.readInt();
            stages[index] = in.readInt();
        }
        refresh();
    }

    static void write(DataOutputStream out) throws IOException {
        out.writeInt(count);
        for (int index = 0; index < count; index++) {
            out.writeInt(scores[index]);
            out.writeInt(stages[index]);
        }
    }
}
