/*
 * Runs the menu side of a game as a numbered state machine. handleState enters a state: it runs
 * the exit work of the current state, resolves action targets, builds the view and sets the
 * softkeys. update is called each frame with the elapsed milliseconds; it reads input and timers
 * and, when it picks a nonzero next state, passes it to handleState. paint draws by state. States
 * from 100 up belong to Game, which is entered, updated and painted in place of the menus. A
 * ten-slot int stack records where Back returns, and the boot path runs 2, 3, 5, 6, the intro
 * states 9 to 14, then 21 and 60 into the main menu 22.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class GameController {
    /**
     * Resource keys for the help page, chosen by the topic picked in the about menu (state 28) and
     * shown by state 58.
     */
    private static int helpTextKey;
    private static int helpTitleKey;
    /**
     * Resource keys for the hint page shown by state 59. They are set on entering modes 43 to 45
     * or after the first result notice 51.
     */
    private static int hintTitleKey;
    private static int hintTextKey;
    /**
     * Set on the first entry to state 14, so the intro sound is swapped for the splash sound only
     * once.
     */
    private static boolean initialized = false;
    /**
     * Set when a result notice (51 to 55) is dismissed, so the next entry to state 61 drops any
     * remembered selection and starts the list at index 0.
     */
    private static boolean resumePending = false;
    /**
     * Starts at 2, so the first update moves to 3 and begins initialisation. Values of 100 and
     * above are game states run by Game.
     */
    public static int state = 2;
    public static boolean confirmed;
    /**
     * Targets of the yes and no answers in dialog 33. Leaving 33 resets them to 0 and 1, so a
     * dialog that sets only confirmState answers no with state 1, which pops the stack.
     */
    public static int confirmState;
    public static int cancelState = 1;
    /**
     * Text of dialog 33, either a plain title or "title|text".
     */
    public static String messageText;
    /**
     * Address handed to MainCanvas.pendingUrl when state 38 runs.
     */
    private static String pendingUrl;
    /**
     * Scratch vector. State 21 creates it, and each menu builder clears and refills it, so no
     * builder may run before state 21.
     */
    private static Vector menuItems;
    /**
     * Each entry packs a state in the low 16 bits and the menu index selected there in the high
     * bits. For example, state 28 with index 2 gives 28 | 2 << 16 = 131100.
     */
    public static int[] stateStack = new int[10];
    public static int stackTop = 0;
    private static String[] mainMenuItems;
    private static String[] menuHints;
    private static String[] menuTitles;
    private static String[] dialogItems;
    private static String[] pauseMenuItems;
    private static int elapsedMs;
    /**
     * Logo position for the current frame. update resets it to baseX and baseY every frame, so
     * only state 9 moves it.
     */
    private static int drawX;
    private static int drawY;
    /**
     * slideCenter is half of the screen width plus the logo width, and sets the slide distance in
     * state 9. slideRange is the free space above the centred logo and is used as the bounce
     * height.
     */
    private static int slideCenter;
    private static int slideRange;
    /**
     * Counts milliseconds in states 9 and 13, but counts 250 ms ticks in state 10, where it
     * indexes spriteFrames.
     */
    private static int animTime;
    /**
     * Position of the logo when it is centred on the screen.
     */
    private static int baseX;
    private static int baseY;
    private static Sprite mainSprite;
    private static Sprite currentSprite;
    /**
     * In the intro this holds partial logo frames. After loadLevel it holds the splash images that
     * state 14 walks through with frameIndex.
     */
    private static Sprite[] spriteFrames;
    /**
     * Progress counters for state 12. loadTotal stays 0 until loadLevel sets it to 24.
     */
    private static int loadedCount;
    private static int loadTotal;
    private static int frameIndex;
    /**
     * Selection carried across a transition state (60 to 62) and applied once the target menu has
     * been built, then reset to -1.
     */
    public static int pendingSelection = 0;
    private static int spareValue = 0;

    /**
     * Enters target. The first switch runs the exit work of the old state, and the second turns
     * action targets into the state actually shown. Targets from 100 up go to Game. Smaller ones
     * build a view, apply any remembered selection and set the softkeys.
     */
    public static void handleState(int target) {
        int selection = -1;
        boolean fullRepaint = true;
        // Leaving options saves the settings. Leaving a dialog clears its text and restores the
        // default answers, so the next dialog starts clean.
        switch (state) {
            case 27:
              MainCanvas.saveSettings();
              break;
            case 33:
              messageText = null;
              confirmState = 0;
              cancelState = 1;
              break;
        }
        // Softkey bits for UserInput.setSoftkeys. Bit 2 is added later whenever the stack holds an
        // entry to return to.
        int flags = 0;
        // Some targets are actions that run here and then name a different state to display.
        switch (target) {
            case 1:
              // pop the previous state; the high 16 bits hold its menu selection
              int entry = stateStack[--stackTop];
              // The popped slot is zeroed. With entry 131100, the target becomes 28 and the
              // selection becomes 2.
              stateStack[stackTop] = 0;
              target = entry & 0xffff;
              selection = entry >>> 16;
              break;
            // When sound is available the player is asked first; yes leads to 7 and no to 8, and
            // both apply the answer. Without sound, it goes straight to intro 9 with sound off.
            case 6:
              if (!MainCanvas.soundDisabled) {
                confirmState = 7;
                cancelState = 8;
                messageText = Texts.soundPrompt;
                target = 33;
                break;
              }
              Sound.soundOn = false;
              target = 9;
              break;
            // Each entry shows the next splash frame. In demo mode the last frame also carries a
            // note. Once the frames are used up they are released and the menus are built in 21.
            case 14:
              if (!initialized) {
                initialized = true;
                Sound.stopAll();
                Sound.release(184549898);
                Sound.play(184549899, false);
              }
              if (frameIndex < spriteFrames.length) {
                currentSprite = spriteFrames[frameIndex];
                if (MainCanvas.demoMode != 0 && frameIndex == spriteFrames.length - 1) {
                  MainCanvas.splashNote = Resources.getString(570360455);
                } else {
                  MainCanvas.splashNote = null;
                }
                frameIndex++;
                break;
              }
              spriteFrames = null;
              frameIndex = 0;
              MainCanvas.splashNote = null;
              currentSprite = null;
              target = 21;
              break;
            // Pushes the current state first, so the no answer (state 1) comes back here. The yes
            // answer goes to 50, which resets and saves Progress.
            case 49:
              pushState();
              StringBuffer buffer = new StringBuffer(50);
              buffer.append(Resources.getString(570360452)).append("|").append(Resources.getString(570360435));
              confirmState = 50;
              cancelState = 1;
              messageText = buffer.toString();
              target = 33;
              break;
            // Notices 51 to 55 keep their own number as the state, so update can wait for select
            // and then resume play.
            case 51:
              MenuView.showNotice(Texts.firstResult, MenuView.defaultIcon());
              flags = 1;
              break;
            case 52:
              MenuView.showNotice(Texts.secondResult, MenuView.alternateIcon());
              flags = 1;
              break;
            case 53:
              MenuView.showNotice(Texts.firstResult, MenuView.alternateIcon());
              flags = 1;
              break;
            case 54:
              MenuView.showNotice(Texts.thirdResult, MenuView.defaultIcon());
              flags = 1;
              break;
            case 55:
              MenuView.showNotice(Texts.fourthResult, MenuView.defaultIcon());
              flags = 1;
              break;
            // Yes leads to 30, which clears the stack and starts the game at 100. No transitions
            // back to the main menu through 60.
            case 56:
              confirmState = 30;
              cancelState = 60;
              messageText = Texts.restartPrompt;
              flags = 1;
              target = 33;
              break;
        }
        // Entering the game clears the stack, so Back in a game state never pops into a menu. No
        // softkeys or repaint flags are set on this path.
        if (target >= 100) {
            clearStack();
            state = target;
            Game.enter(target);
        } else {
            switch (target) {
                // Builds three reveal frames from the logo, 60 and 79 wide and then the full
                // sprite. The + is applied before >>, so a 240 screen and a 120 logo give
                // slideCenter 180. slideRange is half the free height, and baseY equals it so the
                // logo ends vertically centred.
                case 9:
                  MenuView.dialogActive = false;
                  int spriteHeight = mainSprite.getHeight();
                  spriteFrames = new Sprite[3];
                  spriteFrames[0] = new Sprite(mainSprite, 0, 0, 60, spriteHeight);
                  spriteFrames[1] = new Sprite(mainSprite, 0, 0, 79, spriteHeight);
                  spriteFrames[2] = mainSprite;
                  animTime = 0;
                  slideCenter = MainCanvas.screenWidth + mainSprite.getWidth() >> 1;
                  slideRange = (MainCanvas.screenHeight - spriteHeight) / 2;
                  baseX = (MainCanvas.screenWidth - mainSprite.getWidth()) / 2;
                  baseY = slideRange;
                  Sound.play(184549898, false);
                  break;
                // A repeating 250 ms timer steps animTime through the reveal frames in update.
                case 10:
                  animTime = 0;
                  drawX = baseX;
                  drawY = baseY;
                  Timers.startRepeating(1, 250);
              break;
            // One-shot timer of 800 ms, after which update starts loading.
            case 11:
                  currentSprite = mainSprite;
                  Timers.start(1, 800);
              break;
            case 12:
                  MenuView.showProgress(String.valueOf(Texts.loadingText), null);
                  // Puts the progress bar under the logo, one text line plus 20 pixels lower.
                  MenuView.layout(MainCanvas.screenWidth / 2, baseY + mainSprite.getHeight() + TextRenderer.lineHeight() + 20, mainSprite.getWidth(), 20, 16);
                  MainCanvas.startLoading(0, null);
              break;
            // Sets a 1000 ms timer for the blinds effect drawn by paint.
            case 13:
                  animTime = 0;
                  MenuView.dialogActive = false;
                  Timers.start(1, 1000);
              break;
            // Each splash image is shown for up to 3000 ms. When MenuView reports IMAGE_DONE,
            // update re-enters 14 for the next image.
            case 14:
                  if (currentSprite != null) {
                    MenuView.showImage(currentSprite, 3000);
                    MenuView.layout(MainCanvas.screenWidth / 2, MainCanvas.screenHeight / 2, 0, 0, 240);
                  }
              break;
                // Builds the main and pause menu arrays once. The entries depend on demoMode,
                // soundDisabled and scoreMode, and update matches a choice by its text, not by its
                // position.
                case 21:
                  Progress.init();
                  menuItems = new Vector(20);
                  if (MainCanvas.demoMode != 0) {
                      MainCanvas.demoMenuText = Resources.getString(570360474);
                      menuItems.addElement(MainCanvas.demoMenuText);
                  }
                  menuItems.addElement(Texts.play);
                  menuItems.addElement(Texts.quickPlay);
                  if (!MainCanvas.soundDisabled) {
                      menuItems.addElement(Texts.options);
                  }
                  menuItems.addElement(Texts.about);
                  menuItems.addElement(Texts.help);
                  // A scoreMode of "0" hides the scores entry. A mode of "2" sends the choice to
                  // an address, and any other value shows the text of state 37.
                  if (!"0".equals(MainCanvas.scoreMode)) {
                      menuItems.addElement(Texts.scores);
                  }
                  menuItems.addElement(Texts.exit);
                  mainMenuItems = TextUtil.toArray(menuItems);
                  menuHints = new String[]{Resources.getString(0), Resources.getString(0)};
                  menuTitles = new String[]{"Scores"};
                  // The vector made for the pause menu stays as the scratch vector that the later
                  // builders reuse.
                  menuItems = new Vector(5);
                  menuItems.addElement(Texts.resume);
                  menuItems.addElement(Texts.about);
                  if (!MainCanvas.soundDisabled) {
                      menuItems.addElement(Texts.options);
                  }
                  menuItems.addElement(Texts.quit);
                  pauseMenuItems = TextUtil.toArray(menuItems);
              break;
            // The stack is cleared here, so Back on the main menu falls to the exit prompt in
            // update instead of popping.
            case 22:
                  MenuView.showMenu(mainMenuItems, null, null);
                  MenuView.layout(MainCanvas.screenWidth >> 1, Layout.menuTop, 0, MainCanvas.screenHeight - Layout.headerHeight, 432);
                  pendingUrl = null;
                  flags = 3;
                  clearStack();
              break;
            case 24:
                  MenuView.showTable(HighScores.names, HighScores.values, null, null);
                  MenuView.layout(MainCanvas.screenWidth / 2, MainCanvas.screenHeight / 2, MainCanvas.screenWidth * 3 / 4, 0, 176);
                  // Arriving from 31, after a score is recorded, the table drops the history so
                  // Back cannot return into the finished game.
                  if (state == 31) {
                    clearStack();
                    flags = 1;
                  }
              break;
            case 27:
                  // Rebuilt on each entry so the on/off labels match the current Sound flags.
                  MenuView.showMenu(buildOptionsMenu(), Texts.options, null);
                  MenuView.layout(MainCanvas.screenWidth >> 1, Math.max(Layout.menuTop, MainCanvas.screenHeight >> 1), 0, MainCanvas.screenHeight - Layout.headerHeight, 432);
                  flags = 4;
              break;
            case 28:
                  MenuView.showMenu(buildAboutMenu(), Texts.about, null);
                  MenuView.layout(MainCanvas.screenWidth >> 1, Layout.menuTop, 0, MainCanvas.screenHeight - Layout.headerHeight, 432);
                  flags = 1;
              break;
            case 29:
                  // The about text joins fixed lines, MainCanvas.version and three resource
                  // strings, separated by blank lines.
                  MenuView.showText(new StringBuffer().append("Poppin' Panda\nVersion ").append(MainCanvas.version).append("\nExample Studio\n\n").append(Resources.getString(570360401)).append("\n\n").append(Resources.getString(570360432)).append("\n\n").append(Resources.getString(570360443)).toString(), Texts.help, null, false, true, null);
                  MenuView.layout(MainCanvas.screenWidth >> 1, Layout.menuTop + TextRenderer.lineHeight(), 0, MainCanvas.screenHeight - Layout.headerHeight - TextRenderer.lineHeight(), 304);
              break;
            case 30:
                  // Forgets the last key so it does not carry into the game. update then moves
                  // from 30 to 100.
                  clearStack();
                  UserInput.lastKey = 0;
              break;
            case 32:
                  MenuView.showMenu(pauseMenuItems, Texts.pauseTitle, null);
                  MenuView.layout(MainCanvas.screenWidth >> 1, Math.max(Layout.menuTop, MainCanvas.screenHeight >> 1), 0, MainCanvas.screenHeight - Layout.headerHeight, 432);
                  flags = 1;
              break;
            case 33:
                  // the message may hold a title and a text separated by '|'
                  String firstPart = messageText;
                  String secondPart = null;
                  if (messageText != null) {
                    int index = messageText.indexOf('|');
                    if (index != -1) {
                        firstPart = messageText.substring(0, index);
                        secondPart = messageText.substring(index + 1);
                    }
                  }
                  MenuView.showMenu(dialogItems, firstPart, secondPart);
                  // The dialog sits at mid screen, but never above the menu top plus one text line
                  // and its spacing.
                  MenuView.layout(MainCanvas.screenWidth >> 1, Math.max(Layout.menuTop + TextRenderer.lineHeight() + TextRenderer.spacing, MainCanvas.screenHeight >> 1), 0, MainCanvas.screenHeight - Layout.headerHeight, 432);
                  // Preselects index 1, which is "yes", since dialogItems is {no, yes}.
                  if (firstPart.equals(Texts.restartPrompt)) {
                      selection = 1;
                  }
                  flags = 1;
              break;
                case 34:
                  // Lists the demo limits. demoTimeLimit is in milliseconds, so 90000 is shown as
                  // 90.
                  String message = new StringBuffer().append(Resources.getString(570360455)).append("\n").toString();
                  if (MainCanvas.demoPlaysLeft > 0) {
                      String[] arguments = {String.valueOf(MainCanvas.demoPlaysLeft)};
                      message = new StringBuffer().append(message).append("\n").append(TextUtil.format(Resources.getString(570360364), arguments)).toString();
                  }
                  if (MainCanvas.demoTimeLimit > 0) {
                      String[] arguments = {String.valueOf(MainCanvas.demoTimeLimit / 1000)};
                      message = new StringBuffer().append(message).append("\n").append(TextUtil.format(Resources.getString(570360453), arguments)).toString();
                  }
                  MenuView.showText(message, null, null, true, false, null);
                  MenuView.layout(MainCanvas.screenWidth / 2, MainCanvas.screenHeight / 2, 0, 0, 240);
                  clearStack();
                  flags = 24;
              break;
                // Uses the same text as 36. When demoMode is 2 the flags gain bit 64 (80 = 16 |
                // 64), and select then leads to the buy address.
                case 35:
                  message = new StringBuffer().append(Resources.getString(570360455)).append("\n\n").append(Resources.getString(570360493)).append("\n\n").toString();
                  if (MainCanvas.demoMode == 2) {
                      message = new StringBuffer().append(message).append(Resources.getString(570360428)).toString();
                  } else {
                      message = new StringBuffer().append(message).append(Resources.getString(570360340)).toString();
                  }
                  MenuView.showText(message, null, null, true, false, null);
                  MenuView.layout(MainCanvas.screenWidth / 2, MainCanvas.screenHeight / 2, 0, 0, 240);
                  clearStack();
                  if (MainCanvas.demoMode == 2) {
                      flags = 80;
                  } else {
                      flags = 16;
                  }
              break;
                // Reached when the demo time runs out or a demo game is quit. In demoMode 2 the
                // flags are 96, which is 32 | 64.
                case 36:
                  message = new StringBuffer().append(Resources.getString(570360455)).append("\n\n").append(Resources.getString(570360493)).append("\n\n").toString();
                  if (MainCanvas.demoMode == 2) {
                      message = new StringBuffer().append(message).append(Resources.getString(570360428)).toString();
                  } else {
                      message = new StringBuffer().append(message).append(Resources.getString(570360340)).toString();
                  }
                  MenuView.showText(message, null, null, true, false, null);
                  MenuView.layout(MainCanvas.screenWidth / 2, MainCanvas.screenHeight / 2, 0, 0, 240);
                  clearStack();
                  if (MainCanvas.demoMode == 2) {
                      flags = 96;
                  } else {
                      flags = 32;
                  }
              break;
                case 37:
                  // The resource string marks line breaks with '|', which become newlines here.
                  MenuView.showText(TextUtil.replace(Resources.getString(570360497), "|", "\n"), null, null, true, false, null);
                  MenuView.layout(MainCanvas.screenWidth / 2, MainCanvas.screenHeight / 2, 0, 0, 240);
              break;
            case 38:
              // Both close any dialog and empty the stack. From 38, update passes pendingUrl on
              // and moves to 39.
              case 39:
                  MenuView.dialogActive = false;
                  clearStack();
              break;
            case 42:
                  MenuView.showMenu(buildModeMenu(), Texts.modeTitle, null);
                  MenuView.layout(MainCanvas.screenWidth >> 1, Layout.menuTop, 0, MainCanvas.screenHeight - Layout.headerHeight, 432);
                  flags = 1;
              break;
            // Each of 43 to 46 picks a Game.mode from 0 to 3. update then shows a first-time hint
            // for modes 0 to 2, or goes to level select through 61.
            case 43:
                  Game.mode = 0;
                  flags = 1;
              break;
            case 44:
                  Game.mode = 1;
                  flags = 1;
              break;
            case 45:
                  Game.mode = 2;
                  flags = 1;
              break;
            case 46:
                  Game.mode = 3;
                  flags = 1;
              break;
            case 47:
                  // Shows the text for the fourth mode as a still page.
                  MenuView.showText(MenuView.modeText(), Texts.fourthMode, null, false, true, null);
                  MenuView.layout(0, Layout.contentTop, 0, MainCanvas.screenHeight - Layout.contentTop, 260);
                  MenuView.mode = MenuView.STILL_TEXT;
              break;
            case 48:
                  // The caption key steps from 570360147 by mode, and the cursor starts on the
                  // level saved for that mode.
                  MenuView.showCaption(null, Resources.getString(570360147 + Game.mode));
                  MenuView.layout(0, MainCanvas.screenHeight / 4, 0, 0, 416);
                  flags = 1;
                  selection = Progress.savedLevel(Game.mode);
              break;
            case 57:
                  // The result text is cleared once handed to the view, and this state alone
                  // leaves MainCanvas.fullRepaint false.
                  MenuView.showText(Game.resultText, Game.resultTitle, null, true, false, Game.resultExtra);
                  MenuView.layout(MainCanvas.screenWidth / 2, MainCanvas.screenHeight + 1, 0, 0, 408);
                  flags = 1;
                  fullRepaint = false;
                  Game.resultText = null;
              break;
            case 58:
              // Pushes the about menu, so Back from the help page returns to the topic list.
              pushState();
                  MenuView.showText(Resources.getString(helpTextKey), Resources.getString(helpTitleKey), null, false, true, null);
                  MenuView.layout(MainCanvas.screenWidth >> 1, Layout.menuTop + TextRenderer.lineHeight(), 0, MainCanvas.screenHeight - Layout.headerHeight - TextRenderer.lineHeight(), 304);
              break;
            case 59:
                  MenuView.showText(Resources.getString(hintTextKey), Resources.getString(hintTitleKey), null, false, true, null);
                  // These three hint texts get a layout with a margin of three text lines at the
                  // top and the bottom. With a line height of 14, the margin is 42 and the height
                  // is the screen height minus 84.
                  if (hintTextKey == 570360185 || hintTextKey == 570360189 || hintTextKey == 570360187) {
                    int margin = TextRenderer.lineHeight() * 3;
                    MenuView.layout(0, margin, 0, MainCanvas.screenHeight - margin * 2, 260);
                  } else {
                    MenuView.layout(0, Layout.contentTop, 0, MainCanvas.screenHeight - Layout.contentTop, 260);
                  }
                  flags = 1;
              break;
                case 60:
                  // The transition states clear the softkeys and park the selection. update moves
                  // on to Game.transitionTarget when the transition ends.
                  UserInput.setSoftkeys(0);
                  pendingSelection = selection;
                  Game.startTransition(11, 22);
              break;
            case 61:
                  // After a notice is dismissed, the level list restarts at index 0 and any
                  // remembered selection is dropped.
                  if (resumePending) {
                    resumePending = false;
                    pendingSelection = -1;
                    selection = -1;
                    MenuView.selectedIndex = 0;
                  } else {
                      pendingSelection = selection;
                  }
                  if (state != 46) {
                    MenuView.selectedIndex = 0;
                  }
                  // Pushes 60 with the current index beneath level select, so Back there replays
                  // the transition into the main menu.
                  int savedState = state;
                  state = 60;
                  pushState();
                  state = savedState;
                  UserInput.setSoftkeys(0);
                  Game.startTransition(12, 48);
              break;
            // Transition into the mode menu 42, carrying the popped selection.
            case 62:
                  UserInput.setSoftkeys(0);
                  pendingSelection = selection;
                  Game.startTransition(11, 42);
              break;
            case 63:
                  // Demo notice reached from the main menu when demoMode is 1. Back and select
                  // both end at 60.
                  MenuView.showText(new StringBuffer().append(Resources.getString(570360455)).append("\n\n").append(Resources.getString(570360340)).toString(), null, null, true, false, null);
                  MenuView.layout(MainCanvas.screenWidth / 2, MainCanvas.screenHeight / 2, 0, 0, 240);
                  clearStack();
                  flags = 32;
                  break;
            }
            // Applies a selection from a popped entry or one preset above, such as yes in the
            // restart dialog.
            if (selection != -1) {
              MenuView.select(selection);
            }
            // The transition states keep pendingSelection and their empty softkeys until the menu
            // they lead to is entered.
            if (target != 60 && target != 61 && target != 62 && target < 100) {
                if (pendingSelection != -1) {
                    MenuView.select(pendingSelection);
                    pendingSelection = -1;
                }
                // Bit 2 shows that Back has an entry to return to.
                if (stackTop > 0) {
                    flags |= 2;
                }
                UserInput.setSoftkeys(flags);
            }
            MenuView.dirty = true;
            MainCanvas.fullRepaint = fullRepaint;
        }
      state = target;
    }

    /**
     * Per-frame step. It advances Game and demo time in game states, or reads Back and select in
     * menus, runs the timed work of the current state, and passes any chosen state to handleState.
     * MenuView.update runs every frame.
     */
    public static void update(int delta) {
        if (Game.transitioning) {
            Game.transitionTime += delta;
        }
        // Any held key counts as a touch that skips the intro animation.
        int touching = UserInput.pressedKeys != 0 ? 1 : 0;
        int viewMode = MenuView.mode;
        boolean backPressed = UserInput.wasPressed(UserInput.BACK);
        boolean selectPressed = UserInput.wasPressed(UserInput.SELECT);
        int nextState = 0;
        drawX = baseX;
        drawY = baseY;
        if (state >= 100) {
            // While paused from transitions, UserInput.cooldown drops by one per 500 ms of play,
            // and the rest carries over. Thirteen frames of 40 ms make 520, so cooldown drops by
            // one and 20 ms remain.
            if (UserInput.cooldown > 0 && !Game.transitioning) {
              elapsedMs += delta;
              if (elapsedMs > 500) {
                elapsedMs -= 500;
                --UserInput.cooldown;
              }
            }
            nextState = Game.update(delta);
            // The demo clock runs only in game states. Once demoTimeLimit is passed, the game is
            // left for the time-out notice 36.
            if (MainCanvas.demoMode != 0) {
              MainCanvas.demoTimeElapsed += delta;
              if (MainCanvas.demoTimeLimit > 0 && MainCanvas.demoTimeElapsed > MainCanvas.demoTimeLimit) {
                nextState = 36;
              }
            }
        } else {
            // A stacked entry always wins. Without one, the main menu asks to exit, and the demo
            // screens go back to the menu or finish.
            if (backPressed) {
              if (stackTop > 0) {
                  nextState = 1;
              } else if (state == 22) {
                  messageText = Texts.exitPrompt;
                  confirmState = 39;
                  nextState = 33;
                  // Pushes 22, stored as 60, so answering no pops back through the transition into
                  // the main menu.
                  pushState();
              } else if (state == 36) {
                  nextState = 60;
              } else if (state == 63) {
                  nextState = 60;
              } else if (state == 35) {
                  nextState = 39;
              } else if (state == 34) {
                  nextState = 39;
              }
            }
            if (selectPressed) {
              // Select is handled in two passes. The first switch covers menus whose choices are
              // pushed onto the stack, and the second covers states that are not.
              String input = MenuView.getSelectedItem();
              switch (state) {
                    case 22:
                      // Entries are matched by their text. The demo entry is checked after the
                      // others, and anything left over is the exit entry.
                      if (input.equals(Texts.play)) {
                        if (MainCanvas.demoMode != 0) {
                          nextState = 34;
                          MainCanvas.demoTimeElapsed = 0;
                        } else {
                          nextState = 62;
                        }
                      } else if (input.equals(Texts.quickPlay)) {
                        nextState = 46;
                      } else if (input.equals(Resources.getString(570360374))) {
                        nextState = 24;
                      } else if (input.equals(Texts.options)) {
                        nextState = 27;
                      } else if (input.equals(Texts.about)) {
                        nextState = 28;
                      } else if (input.equals(Texts.help)) {
                        nextState = 29;
                      } else if (input.equals(Texts.scores)) {
                        // A scoreMode of "2" opens the score address. Any other value shows the
                        // score text page 37.
                        if (MainCanvas.scoreMode.equals("2")) {
                          pendingUrl = MainCanvas.scoreUrl;
                          nextState = 38;
                        } else {
                          nextState = 37;
                        }
                      } else if (MainCanvas.demoMode == 2 && input.equals(MainCanvas.demoMenuText)) {
                        pendingUrl = MainCanvas.buyUrl;
                        nextState = 38;
                      } else if (MainCanvas.demoMode == 1 && input.equals(MainCanvas.demoMenuText)) {
                        nextState = 63;
                      } else {
                        messageText = Texts.exitPrompt;
                        confirmState = 39;
                        nextState = 33;
                      }
                      break;
                    case 32:
                      if (input.equals(Texts.about)) {
                        nextState = 28;
                      } else if (input.equals(Texts.options)) {
                        nextState = 27;
                      } else if (input.equals(Texts.quit)) {
                        messageText = Texts.quitPrompt;
                        if (MainCanvas.demoMode != 0) {
                          confirmState = 36;
                        } else {
                          confirmState = 60;
                        }
                        nextState = 33;
                      } else {
                        // Any item not matched is the resume entry, which returns to game state
                        // 101.
                        nextState = 101;
                      }
                      UserInput.reset(-1);
                      break;
                    case 42:
                      if (input.equals(Texts.firstMode)) {
                        nextState = 43;
                      } else if (input.equals(Texts.secondMode)) {
                        nextState = 44;
                      } else if (input.equals(Texts.thirdMode)) {
                        nextState = 45;
                      } else if (input.equals(Texts.fourthMode)) {
                        nextState = 47;
                      }
                      break;
                    case 48:
                      // In the fourth mode a locked level ignores select. Going to 100 clears the
                      // stack again, so the push below is dropped.
                      if (Game.mode == 3 && Progress.levels[MenuView.cursor].unlocked == 0) {
                        break;
                      }
                      nextState = 100;
                      break;
              }
              // Each choice from the first pass stores the current menu and index, so Back returns
              // there. The second pass below pushes only where it writes the stack itself.
              if (nextState != 0) {
                  pushState();
              }
              switch (state) {
                    case 24:
                      nextState = 60;
                      break;
                    case 27:
                      // Sound and vibration items carry an on/off suffix, so they are matched by
                      // prefix and rebuilt after a toggle to show the new value.
                      if (input.startsWith(Texts.sound)) {
                        toggleOption(0);
                      } else if (input.startsWith(Texts.vibration)) {
                        toggleOption(1);
                      } else if (input.equals(Texts.mainMenu)) {
                        nextState = 49;
                      }
                      MenuView.setItems(buildOptionsMenu());
                      break;
                    case 28:
                      nextState = 58;
                      // Every topic leads to the help page. A topic not matched keeps the keys
                      // from the previous pick.
                      if (input.equals(Texts.firstTopic)) {
                        helpTextKey = 570360485;
                        helpTitleKey = 570360377;
                      } else if (input.equals(Texts.secondTopic)) {
                        helpTextKey = 570360440;
                        helpTitleKey = 570360348;
                      } else if (input.equals(Texts.thirdTopic)) {
                        helpTextKey = 570360362;
                        helpTitleKey = 570360397;
                      } else if (input.equals(Texts.fourthTopic)) {
                        helpTextKey = 570360464;
                        helpTitleKey = 570360449;
                      }
                      break;
                    case 33:
                      // Every dialog writes confirmed; states 7 and 8 read it as the sound
                      // answer.
                      confirmed = Texts.yes.equals(MenuView.getSelectedItem());
                      nextState = confirmed ? confirmState : cancelState;
                      break;
                    case 34:
                      nextState = 62;
                      // Leaves the demo notice for the mode menu. It stacks 65596, which is 60 | 1
                      // << 16, so Back returns through the transition to the main menu with index
                      // 1 selected.
                      stateStack[stackTop++] = 65596;
                      break;
                    case 35:
                      if (MainCanvas.demoMode == 2) {
                        pendingUrl = MainCanvas.buyUrl;
                        nextState = 38;
                      }
                      break;
                    case 36:
                      if (MainCanvas.demoMode == 2) {
                        pendingUrl = MainCanvas.buyUrl;
                        nextState = 38;
                      }
                      break;
                    case 37:
                      if (MainCanvas.scoreMode.equals("2")) {
                        pendingUrl = MainCanvas.scoreUrl;
                        nextState = 38;
                      }
                      break;
                    case 51:
                      MenuView.dialogActive = false;
                      resumePending = true;
                      // At cursor values 29, 59 and 89, the first dismissal shows a hint once. The
                      // hintsShown flags stop it repeating; otherwise play resumes through 61.
                      if (MenuView.cursor == 29 && !Progress.hintsShown[1]) {
                          hintTitleKey = 570360147;
                          hintTextKey = 570360185;
                          nextState = 59;
                          Progress.hintsShown[1] = true;
                          break;
                      } else if (MenuView.cursor == 59 && !Progress.hintsShown[3]) {
                          hintTitleKey = 570360148;
                          hintTextKey = 570360187;
                          nextState = 59;
                          Progress.hintsShown[3] = true;
                          break;
                      } else if (MenuView.cursor == 89 && !Progress.hintsShown[5]) {
                          hintTitleKey = 570360149;
                          hintTextKey = 570360189;
                          nextState = 59;
                          Progress.hintsShown[5] = true;
                          break;
                      }
                      nextState = 61;
                      break;
                    case 52:
                    case 53:
                    case 54:
                    case 55:
                      if (selectPressed) {
                          MenuView.dialogActive = false;
                          resumePending = true;
                          nextState = 61;
                      }
                      break;
                    case 57:
                      // Ends the result screen and returns to game state 101.
                      nextState = 101;
                      UserInput.reset(-1);
                      break;
                    case 59:
                      nextState = 61;
                      break;
              }
            }
            switch (state) {
                // Set without handleState, so one frame paints the loading text before the work in
                // state 3 starts.
                case 2:
                  state = 3;
                  break;
                case 3:
                  // Runs in this order: resources, canvas, screen size from the real canvas, view
                  // and font. Resource loading waits for the next frame in state 5.
                  Resources.init();
                  MainCanvas.init();
                  MainCanvas.setScreenSize(MainCanvas.canvas.getWidth(), MainCanvas.canvas.getHeight());
                  MainCanvas.prepare();
                  MenuView.init(0);
                  TextRenderer.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL), 15906560, 0);
                  nextState = 5;
              break;
                case 5:
                  loadResources();
                  nextState = 6;
              break;
                case 7:
                case 8:
                  // Both answers of the sound dialog land here. Yes turns sound on and vibration
                  // off, and no turns sound off.
                  Sound.soundOn = confirmed;
                  if (confirmed) {
                    Sound.vibrationOn = false;
                  }
                  nextState = 9;
              break;
                case 9:
                  // Each frame adds at most 200 ms, so a long stall cannot skip the slide. A touch
                  // jumps to loading.
                  animTime += Math.min(delta, 200);
                  if (touching != 0) {
                    nextState = 12;
                  } else if (animTime > 1500) {
                    nextState = 10;
                  } else {
                    // bounce the logo while it slides in from the right
                    int phase = animTime % 500 - 250;
                    drawY = slideRange * (phase * phase) / 62500;
                    drawX = MainCanvas.screenWidth - slideCenter + (slideCenter * (1500 - animTime) / 1500);
                    currentSprite = spriteFrames[0];
                  }
              break;
                case 10:
                  if (touching != 0) {
                    nextState = 12;
                  } else {
                    // Here animTime counts 250 ms timer ticks. Each tick shows the next reveal
                    // frame, and after the last one it moves to 11.
                    if (Timers.tick(1, delta)) {
                      ++animTime;
                    }
                    if (animTime < spriteFrames.length) {
                        currentSprite = spriteFrames[animTime];
                    } else {
                        nextState = 11;
                    }
                  }
              break;
                case 11:
                  if (touching != 0 || Timers.tick(1, delta)) {
                    nextState = 12;
                  }
              break;
                case 12:
                  // Loading counts as finished once MainCanvas clears loadedImages[0]. The +1 in
                  // the divisor keeps the bar under 100 and avoids division by zero. With 12 of 24
                  // loaded it shows 1200 / 25 = 48.
                  if (MainCanvas.loadedImages[0] == null) {
                    nextState = 13;
                  } else {
                    MenuView.progress = (loadedCount + Resources.loaded) * 100 / (loadTotal + 1);
                  }
              break;
                case 13:
                  // The blinds grow until the 1000 ms timer ends or a key is held. The logo sprite
                  // is then dropped and the splash images begin.
                  if (touching == 0 && !Timers.tick(1, delta)) {
                    animTime += delta;
                  } else {
                    mainSprite = null;
                    nextState = 14;
                  }
                  break;
                case 14:
                  // A shown image re-enters 14, which advances to the next splash frame.
                  if (viewMode == MenuView.IMAGE_DONE) {
                    nextState = 14;
                  }
                  break;
                case 21:
                  nextState = 60;
                  break;
                case 30:
                  nextState = 100;
                  break;
                case 31:
                  // Records the finished game, saves the settings and shows the score table, which
                  // clears the stack.
                  HighScores.record(Game.finalScore, Game.finalStage);
                  MainCanvas.saveSettings();
                  nextState = 24;
                  break;
                case 38:
                  // MainCanvas receives the address, then the menu closes through 39.
                  MainCanvas.pendingUrl = pendingUrl;
                  nextState = 39;
                  break;
                case 43:
                  // Shows the mode's hint page the first time, marking it in hintsShown. Later
                  // entries go straight to level select through 61.
                  nextState = 61;
                  hintTitleKey = 570360147;
                  hintTextKey = 570360184;
                  if (!Progress.hintsShown[0]) {
                      nextState = 59;
                      Progress.hintsShown[0] = true;
                  }
                  break;
                case 44:
                  nextState = 61;
                  hintTitleKey = 570360148;
                  hintTextKey = 570360186;
                  if (!Progress.hintsShown[2]) {
                      nextState = 59;
                      Progress.hintsShown[2] = true;
                  }
                  break;
                case 45:
                  nextState = 61;
                  hintTitleKey = 570360149;
                  hintTextKey = 570360188;
                  if (!Progress.hintsShown[4]) {
                      nextState = 59;
                      Progress.hintsShown[4] = true;
                  }
                  break;
                case 46:
                  nextState = 61;
                  break;
                case 50:
                  // Yes in the state 49 dialog resets progress, saves it and goes back to the main
                  // menu.
                  Progress.reset();
                  Progress.save();
                  nextState = 60;
                  break;
                case 60:
                case 61:
                case 62:
                  // Stays in the transition state until Game ends it, then enters the state Game
                  // holds as its target.
                  if (!Game.transitioning) {
                    nextState = Game.transitionTarget;
                  }
                  break;
            }
        }
        if (nextState != 0) {
            handleState(nextState);
        }
        MenuView.update(delta);
    }

    /**
     * Draws the game in game states, or the boot, intro and loading screens by state. Menus and
     * the overlay are drawn on top, except in the transition states.
     */
    public static void paint(Graphics graphics) {
        if (state >= 100) {
            Game.paint(graphics);
        } else {
            switch (state) {
                case 2:
                case 3:
                case 5:
                  Backdrop.clear(graphics);
                  Backdrop.draw(graphics, 0);
                  graphics.setColor(0xFFFFFF);
                  // Falls back to "..." while texts are not loaded yet.
                  graphics.drawString(Texts.loadingText != null ? new String(Texts.loadingText) : "...", MainCanvas.screenWidth / 2, MainCanvas.screenHeight / 2, Graphics.HCENTER | Graphics.TOP);
                  break;
                case 9:
                case 10:
                case 11:
                  // Forces a full repaint each frame, since the logo moves or changes frame.
                  MainCanvas.fullRepaint = true;
                  if (currentSprite != null) {
                    currentSprite.draw(graphics, drawX, drawY);
                  }
                  break;
                case 12:
                  MainCanvas.fullRepaint = true;
                  mainSprite.draw(graphics, baseX, baseY);
                  break;
                case 13:
                  MainCanvas.fullRepaint = true;
                  graphics.setColor(0);
                  mainSprite.draw(graphics, baseX, baseY);
                  // blinds effect: ten bands growing over the logo
                  int repeats = mainSprite.getHeight() * animTime * 4 / 1000 / 10 / 3 + 1;
                  for (int row = 0; row < 10; ++row) {
                      int width = mainSprite.getWidth();
                      int rowY = drawY + mainSprite.getHeight() * row / 10;
                      for (int repeat = 0; repeat < repeats; ++repeat) {
                          graphics.drawLine(drawX, rowY + repeat, drawX + width, rowY + repeat);
                      }
                  }
                  break;
                case 60:
                case 61:
                case 62:
                  // The transition states paint only the transition and return before the menu and
                  // overlay are drawn.
                  if (Game.transitioning) {
                    Game.paintTransition(graphics);
                  }
                  return;
            }
        }
        // The menu view is skipped while resources load in state 5.
        if (state != 5) {
          MenuView.paint(graphics);
        }
        Overlay.paint(graphics);
    }

    /**
     * Pushes the current state and its selected index. The main, level and mode menus are stored
     * as their transition states 60, 61 and 62, so a pop replays the transition into them. There
     * is no bounds check on the ten slots.
     */
    public static void pushState() {
        int entry = state;
        switch (entry) {
            case 22:
                entry = 60;
                break;
            case 48:
                entry = 61;
                break;
            case 42:
                entry = 62;
                break;
        }
        stateStack[stackTop++] = entry | MenuView.selectedIndex << 16;
    }

    private static void toggleOption(int option) {
        // Option 0 toggles sound and plays or stops it as feedback. Any other value toggles
        // vibration and gives a 500 ms buzz when it turns on.
        if (option == 0) {
            Sound.soundOn = !Sound.soundOn;
            if (Sound.soundOn) {
                Sound.play(184549898, false);
            } else {
                Sound.stopAll();
            }
        } else {
            Sound.vibrationOn = !Sound.vibrationOn;
            if (Sound.vibrationOn) {
                Sound.vibrate(500);
            }
        }
    }

    /**
     * Rebuilds the options items with their current on/off values, leaving vibration out when
     * MainCanvas.noVibration is set. The extra main menu item is added only when the stacked state
     * below is 22 or 60. From the main menu that entry is 60 | index << 16, which masks to 60.
     */
    private static String[] buildOptionsMenu() {
        menuItems.removeAllElements();
        menuItems.addElement(new StringBuffer().append(Texts.sound).append(" ").append(Sound.soundOn ? Texts.on : Texts.off).toString());
        if (!MainCanvas.noVibration) {
            menuItems.addElement(new StringBuffer().append(Texts.vibration).append(" ").append(Sound.vibrationOn ? Texts.on : Texts.off).toString());
        }
        if (stackTop <= 0) {
            return TextUtil.toArray(menuItems);
        }
        int previous = stateStack[stackTop - 1] & 0xFFFF;
        if (previous == 22 || previous == 60) {
            menuItems.addElement(Texts.mainMenu);
        }
        return TextUtil.toArray(menuItems);
    }

    /**
     * Zeroes every slot as well as the top, so stale entries cannot be read again.
     */
    private static void clearStack() {
      stackTop = 0;
      for (int index = stackTop; index < stateStack.length; ++index) {
        stateStack[index] = 0;
      }
    }

    /**
     * The mode titles are in the order that the select handling in state 42 maps to states 43 to
     * 47.
     */
    private static String[] buildModeMenu() {
        menuItems.removeAllElements();
        menuItems.addElement(Texts.firstMode);
        menuItems.addElement(Texts.secondMode);
        menuItems.addElement(Texts.thirdMode);
        menuItems.addElement(Texts.fourthMode);
        return TextUtil.toArray(menuItems);
    }

    /**
     * The topic titles that the select handling in state 28 maps to help page keys.
     */
    private static String[] buildAboutMenu() {
        menuItems.removeAllElements();
        menuItems.addElement(Texts.firstTopic);
        menuItems.addElement(Texts.secondTopic);
        menuItems.addElement(Texts.thirdTopic);
        menuItems.addElement(Texts.fourthTopic);
        return TextUtil.toArray(menuItems);
    }

    /**
     * Loads the base resources in state 5. The dialog items are {no, yes}, which puts yes at index
     * 1. The logo image is wrapped in a sprite and its resource released. Sound.load runs 22 times
     * in a fixed sequence, with the nonzero ids at fixed places. The key character sets are read
     * from resource strings.
     */
    public static void loadResources() {
        Resources.useTable(Resources.loadTable(620954130));
        dialogItems = new String[]{Texts.no, Texts.yes};
        mainSprite = new Sprite(ImageLoader.load(33554990));
        Resources.release(33554990);
        Sound.load(0);
        Sound.load(0);
        Sound.load(0);
        Sound.load(0);
        Sound.load(0);
        Sound.load(0);
        Sound.load(0);
        Sound.load(184549898);
        Sound.load(0);
        Sound.load(0);
        Sound.load(0);
        Sound.load(184549900);
        Sound.load(0);
        Sound.load(0);
        Sound.load(0);
        Sound.load(0);
        Sound.load(0);
        Sound.load(0);
        Sound.load(184549899);
        Sound.load(0);
        Sound.load(184549901);
        Sound.load(0);
        UserInput.upChars = Resources.getString(570360430).toCharArray();
        UserInput.downChars = Resources.getString(570360407).toCharArray();
        UserInput.leftChars = Resources.getString(570360472).toCharArray();
        UserInput.rightChars = Resources.getString(570360416).toCharArray();
        UserInput.fireChars = Resources.getString(570360414).toCharArray();
        UserInput.softLeftChars = Resources.getString(570360498).toCharArray();
        UserInput.softRightChars = Resources.getString(570360468).toCharArray();
        Layout.init();
        Layout.setup();
        TextRenderer.load(33555060, 50332242);
    }

    /**
     * Loads the second table, sets the loading counters and the header. It replaces spriteFrames
     * with one splash image for state 14 and sets the layout lines. With a 320 screen and a 40
     * header, the - is applied before >>, so menuTop is 40 + 140 = 180.
     */
    public static void loadLevel() {
        int[] table = Resources.loadTable(620954127);
        Resources.loadTable(620954128);
        loadTotal = 24;
        loadedCount = 0;
        Resources.useTable(table);
        Resources.ready = true;
        Layout.header = new Sprite(ImageLoader.load(33554984));
        Layout.headerHeight = Layout.header.getHeight();
        spriteFrames = new Sprite[1];
        spriteFrames[0] = new Sprite(ImageLoader.load(33555027));
        Layout.contentTop = Layout.headerHeight + TextRenderer.lineHeight();
        Layout.menuTop = Layout.headerHeight + (MainCanvas.screenHeight - Layout.headerHeight >> 1);
        loadedCount += spriteFrames.length;
        Resources.ready = true;
        MainCanvas.appTitle = Resources.getString(570360369);
        Texts.load();
    }
}
