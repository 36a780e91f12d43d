package unnamed;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.microemu.app.Headless;

/**
 * Starts the real MIDlet once, with no window, in this class loader, then stops its loop so each
 * test presses keys and steps update and paint itself.
 */
public abstract class GameTest {
    static GameCanvas canvas;
    static MenuScreen startScreen;

    @BeforeClass
    public static void startGame() throws Exception {
        // Later test classes reuse the one running MIDlet instead of starting another.
        if (canvas != null) {
            return;
        }
        Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory", "--quiet",
                "--resizableDevice", "240", "320", "cat.platform.j2me.MainLet"});
        // This waits up to 5 seconds (100 × 50 ms) for the canvas to be built.
        for (int i = 0; i < 100 && GameCanvas.instance == null; i++) {
            Thread.sleep(50);
        }
        canvas = GameCanvas.instance;
        // The game thread is stopped so that it does not update alongside the tests.
        canvas.running = false;
        startScreen = (MenuScreen) canvas.current;
        // This leaves time for the loop's last pass to finish.
        Thread.sleep(300);
    }

    // A fresh menu, made the current screen as GameCanvas does, in the given state.
    static MenuScreen menu(int state) {
        MenuScreen menu = new MenuScreen(canvas);
        canvas.switchScreen(menu, false, true, false);
        menu.state = state;
        return menu;
    }

    // One press of the key, acted on by one update of the current screen.
    static void press(int keyCode) {
        canvas.keyPressed(keyCode);
        canvas.current.update();
        canvas.keyReleased(keyCode);
    }

    static Image paint() {
        Image image = Image.createImage(Game.screenWidth, Game.screenHeight);
        canvas.paint(image.getGraphics());
        return image;
    }
}
