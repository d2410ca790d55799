import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMidlet extends MIDlet {
    protected void startApp() {
        // startApp runs again after a pause; the game is made once.
        if (MainCanvas.canvas == null) {
            MainCanvas.midlet = this;
            MainCanvas.canvas = new MainCanvas();
            Display.getDisplay(this).setCurrent(MainCanvas.canvas);
            // The canvas runs the game loop on its own thread, so startApp returns at once.
            new Thread(MainCanvas.canvas).start();
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
