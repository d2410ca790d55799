/**
 * Holds the interface strings in static fields, which load fills from string resources through the
 * resource cache; each field is null until load runs. Each field is bound to a fixed resource id,
 * so changing a text means changing its resource, not this class. Because the loads go through the
 * cache, calling load again after Resources.init reads the files again. Before ready is set, each
 * first load also counts in Resources.loaded.
 */
public class Texts {
    public static String about;
    public static String exit;
    public static String exitPrompt;
    public static String firstMode;
    public static String secondMode;
    public static String thirdMode;
    public static String fourthMode;
    public static String firstResult;
    public static String secondResult;
    public static String thirdResult;
    public static String fourthResult;
    public static String firstTopic;
    public static String secondTopic;
    public static String thirdTopic;
    public static String fourthTopic;
    public static String help;
    public static char[] loadingText;
    public static String mainMenu;
    public static String modeTitle;
    public static String no;
    public static String off;
    public static String on;
    public static String options;
    public static String pauseTitle;
    public static String play;
    public static String quickPlay;
    public static String quit;
    public static String quitPrompt;
    public static String restartPrompt;
    public static String resume;
    public static String scores;
    public static String sound;
    public static String soundPrompt;
    public static String vibration;
    public static String yes;

    public static void load() {
        // Every id here lies between 0x21000000 and 0x21FFFFFF; for example, 570360201 >>> 24 is
        // 33, which is 0x21. So get decodes each one as UTF-8 text and the cast in getString
        // holds.
        about = Resources.getString(570360201);
        exit = Resources.getString(570360202);
        exitPrompt = Resources.getString(570360203);
        help = Resources.getString(570360204);
        // toCharArray returns a copy, so changes to this array do not affect the cached String.
        loadingText = Resources.getString(570360205).toCharArray();
        mainMenu = Resources.getString(570360206);
        modeTitle = Resources.getString(570360207);
        no = Resources.getString(570360208);
        off = Resources.getString(570360209);
        on = Resources.getString(570360210);
        options = Resources.getString(570360211);
        pauseTitle = Resources.getString(570360212);
        play = Resources.getString(570360213);
        quickPlay = Resources.getString(570360214);
        quit = Resources.getString(570360215);
        quitPrompt = Resources.getString(570360216);
        restartPrompt = Resources.getString(570360217);
        resume = Resources.getString(570360218);
        scores = Resources.getString(570360219);
        sound = Resources.getString(570360220);
        soundPrompt = Resources.getString(570360221);
        vibration = Resources.getString(570360222);
        yes = Resources.getString(570360223);
        firstResult = Resources.getString(570360224);
        secondResult = Resources.getString(570360225);
        thirdResult = Resources.getString(570360226);
        fourthResult = Resources.getString(570360227);
        // The mode names are consecutive: state 48 reads 570360147 + Game.mode.
        firstMode = Resources.getString(570360147);
        secondMode = Resources.getString(570360148);
        thirdMode = Resources.getString(570360149);
        fourthMode = Resources.getString(570360150);
        // Each topic name is also the title of its text (state 58).
        firstTopic = Resources.getString(570360377);
        secondTopic = Resources.getString(570360348);
        thirdTopic = Resources.getString(570360397);
        fourthTopic = Resources.getString(570360449);
    }
}
