/**
 * Four timers, with ids 0 to 3.
 */
public class Timers {
    private static int[] remaining = new int[4];
    private static int[] period = new int[4];

    public static void start(int id, int milliseconds) {
        remaining[id] = milliseconds;
        // A period of 0 makes the timer one-shot.
        period[id] = 0;
    }

    public static void startRepeating(int id, int milliseconds) {
        remaining[id] = milliseconds;
        period[id] = milliseconds;
    }

    // True on the frame the timer runs out; a one-shot timer then stays silent.
    public static boolean tick(int id, int delta) {
        // A timer at zero or below is stopped.
        if (remaining[id] <= 0) {
            return false;
        }
        remaining[id] -= delta;
        if (remaining[id] > 0) {
            return false;
        }
        // The overshoot is dropped: a repeating 100 ms timer ticked by 130 fires and restarts at
        // 100, not 70.
        remaining[id] = period[id];
        return true;
    }
}
