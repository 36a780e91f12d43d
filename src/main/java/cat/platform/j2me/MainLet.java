/*
 * Starts the game by showing a GameCanvas, and publishes itself in instance so that
 * GameCanvas.exitGame can end the MIDlet.
 */
package cat.platform.j2me;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.GameCanvas;

/**
 * The MIDlet that the phone starts: it shows the game's canvas.
 */
public class MainLet extends MIDlet {
    public static MainLet instance;
    private GameCanvas canvas;

    public MainLet() {
        instance = this;
    }

    protected void startApp() {
        // The constructor of GameCanvas starts its loop thread, so startApp, which can run again
        // after a pause, makes the canvas only once.
        if (canvas == null) {
            canvas = new GameCanvas();
        }
        Display.getDisplay(this).setCurrent(canvas);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
