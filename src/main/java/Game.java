/*
 * Runs a bubble-popping level on an 8 by 8 board. enter prepares the board, score and cursor for
 * the level under MenuView.cursor. Each frame, update moves the cursor, pops the group under it,
 * and returns a pending state number, or 0. When no group is left, update records the result texts
 * and asks for state 57. A later enter(101) then runs outcome, which picks the state that the next
 * update returns and saves progress. paint draws the board and the score line, and paintTransition
 * draws a timed wipe.
 */
import javax.microedition.lcdui.Graphics;

public class Game {
    /**
     * Level set in play: modes 0 to 2 each cover 30 levels starting at mode * 30, while mode 3
     * spans every entry of Progress.levels.
     */
    public static int mode;
    /**
     * finalScore and finalStage are set only when a mode 3 run ends below target. The stage is
     * 1-based.
     */
    public static int finalScore;
    public static int finalStage;
    public static boolean transitioning;
    public static int transitionTime;
    public static int transitionTarget;
    public static String resultTitle;
    public static String resultText;
    public static Sprite resultExtra;
    static final int COLUMNS = 8;
    static final int ROWS = 8;
    private static final int[] COLOURS = {0, 0xE04040, 0x40C040, 0x4070F0, 0xF0C020, 0xC050E0};
    // Cells column by column, top to bottom; 0 is empty.
    static int[] board = new int[COLUMNS * ROWS];
    /**
     * Flood-fill stamps: a cell is in the current search when marks[cell] equals mark, so raising
     * mark clears every stamp without resetting the array.
     */
    private static int[] marks = new int[COLUMNS * ROWS];
    private static int mark;
    static int level;
    static int score;
    static int target;
    /**
     * Total of the levels cleared so far in a mode 3 run.
     */
    private static int runScore;
    static int cursorX;
    static int cursorY;
    private static boolean over;
    /**
     * State waiting to be handed out by the next update call, which then clears it.
     */
    private static int next;
    private static int transitionKind;

    public static void enter(int state) {
        // Entry 101 follows the result screen, and outcome runs only when a finished board is
        // pending. The over flag keeps it from running twice for one board.
        if (state == 101) {
            if (over) {
                over = false;
                next = outcome();
            }
            return;
        }
        // A demo with no plays left goes straight to state 35 without building a board. A count of
        // -1 never passes either test, so that demo is not limited.
        if (MainCanvas.demoMode != 0 && MainCanvas.demoPlaysLeft == 0) {
            next = 35;
            return;
        }
        if (MainCanvas.demoMode != 0 && MainCanvas.demoPlaysLeft > 0) {
            MainCanvas.demoPlaysLeft--;
            MainCanvas.saveSettings();
        }
        // Keeps the hints shown on the way here.
        Progress.save();
        // The level is taken from the level list's cursor, so the list must have selected it
        // first.
        level = MenuView.cursor;
        // Target score for each level, looked up in a resource table by level index.
        target = Resources.loadTable(620954128)[level];
        fill(level);
        score = 0;
        cursorX = 0;
        cursorY = ROWS - 1;
        over = false;
        next = 0;
    }

    // The same board for a level each time: three colours in the first set of 30, then four, then five.
    static void fill(int boardLevel) {
        // A linear congruential step whose int overflow wraps. Bits 16 to 30 of the seed pick a
        // colour from 1 to 3 + boardLevel / 30, so the same level always gets the same board.
        int seed = boardLevel * 7919 + 17;
        for (int cell = 0; cell < board.length; cell++) {
            seed = seed * 1103515245 + 12345;
            board[cell] = 1 + (seed >>> 16 & 0x7FFF) % (3 + boardLevel / 30);
        }
    }

    static int firstLevel() {
        return mode == 3 ? 0 : mode * 30;
    }

    static int levelCount() {
        return mode == 3 ? Progress.levels.length : 30;
    }

    static String levelName(int nameLevel) {
        return TextUtil.format(Resources.getString(570360228), new String[]{String.valueOf(nameLevel + 1)});
    }

    public static int update(int delta) {
        // A pending state wins over input, so a finished board takes no more keys.
        if (next != 0) {
            int state = next;
            next = 0;
            return state;
        }
        if (UserInput.wasPressed(UserInput.BACK)) {
            return 32;
        }
        int keys = 0;
        // A fresh arrow press acts at once and starts the cooldown. The next branch repeats a held
        // arrow.
        if (UserInput.wasPressed(UserInput.UP | UserInput.DOWN | UserInput.LEFT | UserInput.RIGHT)) {
            keys = UserInput.lastKey;
            UserInput.cooldown = 1;
        } else if (UserInput.cooldown == 0 && (UserInput.pressedKeys & UserInput.lastKey & 15) != 0) {
            // A held arrow repeats each time the cooldown runs out.
            keys = UserInput.lastKey;
            UserInput.cooldown = 1;
        }
        if ((keys & UserInput.UP) != 0) {
            // Adding ROWS - 1 keeps the value positive before the modulo, so row 0 moves up to row
            // 7. The columns wrap the same way.
            cursorY = (cursorY + ROWS - 1) % ROWS;
        } else if ((keys & UserInput.DOWN) != 0) {
            cursorY = (cursorY + 1) % ROWS;
        } else if ((keys & UserInput.LEFT) != 0) {
            cursorX = (cursorX + COLUMNS - 1) % COLUMNS;
        } else if ((keys & UserInput.RIGHT) != 0) {
            cursorX = (cursorX + 1) % COLUMNS;
        }
        // The cursor maps to the column-major index x * ROWS + y. A pop that fails plays no sound
        // and keeps the level going.
        if (UserInput.wasPressed(UserInput.SELECT) && pop(cursorX * ROWS + cursorY)) {
            Sound.play(184549900, false);
            if (!hasGroup()) {
                over = true;
                resultTitle = levelName(level);
                resultText = TextUtil.format(Resources.getString(570360229), new String[]{String.valueOf(score), String.valueOf(target)});
                // The first icon is used when the target is reached, and the second when it is
                // not.
                resultExtra = score >= target ? MenuView.defaultIcon() : MenuView.alternateIcon();
                // The result shows over the last board, which this frame paints.
                next = 57;
            }
        }
        return 0;
    }

    // Pops the group under the cell when it has two or more bubbles; those above fall and empty
    // columns close to the left.
    static boolean pop(int cell) {
        int colour = board[cell];
        int[] stack = new int[board.length];
        int size = 0;
        // The start cell is stamped before the search, so it is never queued again.
        marks[cell] = ++mark;
        stack[size++] = cell;
        // The stack doubles as a queue, with index reading and size writing. An empty cell stops
        // the loop, so empty cells never form a group.
        for (int index = 0; colour != 0 && index < size; index++) {
            int x = stack[index] / ROWS;
            int y = stack[index] % ROWS;
            for (int side = 0; side < 4; side++) {
                // Side 0 is right, 1 is left, 2 is down and 3 is up.
                int nextX = x + (side == 0 ? 1 : side == 1 ? -1 : 0);
                int nextY = y + (side == 2 ? 1 : side == 3 ? -1 : 0);
                int neighbour = nextX * ROWS + nextY;
                // The bounds tests come first, so marks and board are read only for a neighbour on
                // the board.
                if (nextX >= 0 && nextX < COLUMNS && nextY >= 0 && nextY < ROWS && marks[neighbour] != mark && board[neighbour] == colour) {
                    marks[neighbour] = mark;
                    stack[size++] = neighbour;
                }
            }
        }
        if (colour == 0 || size < 2) {
            return false;
        }
        // Bigger groups earn more than in proportion: 2 bubbles give 2 points and 5 give 20.
        score += size * (size - 1);
        int[] packed = new int[board.length];
        int column = 0;
        // For each column, the surviving cells are copied bottom up into packed, so the cells
        // above popped ones fall. An emptied column does not advance column, so the columns to its
        // right shift left.
        for (int x = 0; x < COLUMNS; x++) {
            int y = ROWS;
            for (int from = ROWS - 1; from >= 0; from--) {
                if (board[x * ROWS + from] != 0 && marks[x * ROWS + from] != mark) {
                    packed[column * ROWS + --y] = board[x * ROWS + from];
                }
            }
            if (y < ROWS) {
                column++;
            }
        }
        // The new array replaces the board, and every cell not filled stays 0.
        board = packed;
        return true;
    }

    static boolean hasGroup() {
        for (int cell = 0; cell < board.length; cell++) {
            // Each pair is tested from its upper or left cell. The row test keeps the bottom cell
            // from comparing with the top of the next column.
            boolean below = cell % ROWS < ROWS - 1 && board[cell + 1] == board[cell];
            boolean right = cell + ROWS < board.length && board[cell + ROWS] == board[cell];
            if (board[cell] != 0 && (below || right)) {
                return true;
            }
        }
        return false;
    }

    // What follows the result screen: a notice when cleared, else the restart prompt, or in quick
    // play the end of the run.
    private static int outcome() {
        // Below target, modes 0 to 2 go to state 56. Mode 3 ends the run, keeps its total and
        // stage, and resets runScore.
        if (score < target) {
            if (mode != 3) {
                return 56;
            }
            finalScore = runScore + score;
            finalStage = level + 1;
            runScore = 0;
            return 31;
        }
        int last = firstLevel() + levelCount() - 1;
        // Saves the next level relative to the mode's first, capped at its last. For mode 1 and
        // level 35 the first is 30 and the last 59, so 6 is saved.
        Progress.saved[mode] = Math.min(level + 1, last) - firstLevel();
        int state = 51;
        if (mode == 3) {
            runScore += score;
            // A cleared last level gives state 54. A newly unlocked next level gives 55, and both
            // skip the board checks below.
            if (level == last) {
                state = 54;
            } else if (Progress.levels[level + 1].unlocked == 0) {
                Progress.levels[level + 1].unlocked = 1;
                state = 55;
            }
        }
        // Columns pack left and cells pack down, so an empty bottom cell in column 0 means the
        // whole board is empty, which gives 52. Scoring at least twice the target gives 53.
        if (state == 51 && board[ROWS - 1] == 0) {
            state = 52;
        } else if (state == 51 && score >= target * 2) {
            state = 53;
        }
        Progress.save();
        return state;
    }

    public static void paint(Graphics graphics) {
        int width = MainCanvas.screenWidth;
        int top = TextRenderer.lineHeight() + 4;
        // Room above for the score and below for the soft-key labels.
        int size = Math.min(width / COLUMNS, (MainCanvas.screenHeight - 2 * top) / ROWS);
        int left = (width - size * COLUMNS) / 2;
        graphics.setColor(0x102040);
        graphics.fillRect(0, 0, width, MainCanvas.screenHeight);
        TextRenderer.drawString(graphics, levelName(level), 2, 2, Graphics.LEFT);
        TextRenderer.drawString(graphics, score + " / " + target, width - 2, 2, Graphics.RIGHT);
        for (int cell = 0; cell < board.length; cell++) {
            if (board[cell] != 0) {
                graphics.setColor(COLOURS[board[cell]]);
                // Each bubble sits 1 pixel inside its cell.
                graphics.fillArc(left + cell / ROWS * size + 1, top + cell % ROWS * size + 1, size - 2, size - 2, 0, 360);
            }
        }
        graphics.setColor(0xFFFFFF);
        graphics.drawRect(left + cursorX * size, top + cursorY * size, size - 1, size - 1);
    }

    public static void startTransition(int kind, int state) {
        transitioning = true;
        transitionTime = 0;
        transitionKind = kind;
        transitionTarget = state;
    }

    // A wipe across the screen, from the left for kind 11 and from the right for 12.
    public static void paintTransition(Graphics graphics) {
        // The wipe grows with transitionTime, reaching half the width at 150 and the full width at
        // 300. The flag clears only after that full frame is drawn.
        int width = Math.min(MainCanvas.screenWidth, MainCanvas.screenWidth * transitionTime / 300);
        graphics.setColor(0x203060);
        graphics.fillRect(transitionKind == 11 ? 0 : MainCanvas.screenWidth - width, 0, width, MainCanvas.screenHeight);
        if (transitionTime >= 300) {
            transitioning = false;
        }
    }
}
