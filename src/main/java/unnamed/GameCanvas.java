package unnamed;

import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

import cat.platform.j2me.MainLet;

/**
 * The full-screen canvas: holds the screens, runs the loop (update the current screen, then
 * repaint) on its own thread, and feeds keys and paints through a KeyboardScene.
 */
public final class GameCanvas extends Canvas implements Runnable {
    public static GameCanvas instance;
    public LevelScreen levelScreen;
    public MapScreen mapScreen;
    public SaveManager saveManager;
    Screen current;
    volatile boolean running = true;
    private final KeyboardScene scene;
    private Player music;

    public GameCanvas() {
        instance = this;
        // Full-screen mode is set first so that getWidth and getHeight below report the whole
        // screen.
        setFullScreenMode(true);
        Game.screenWidth = getWidth();
        Game.screenHeight = getHeight();
        Game.displayHeight = getHeight();
        Game.font = Font.getDefaultFont();
        Game.lineHeight = Game.font.getHeight();
        // This is measured on a Chinese character, since the game's text is Chinese.
        Game.charWidth = Game.font.charWidth('字');
        scene = new KeyboardScene() {
            public void drawContent(Graphics g) {
                current.paint(g);
            }
        };
        // Its constructor reads the save headers and lastSaveSlot into Game before any screen is
        // built.
        saveManager = new SaveManager();
        mapScreen = new MapScreen();
        levelScreen = new LevelScreen();
        switchScreen(new MenuScreen(this), false, true, false);
        // The loop starts last, once current is set, because run calls current.update at once.
        new Thread(this).start();
    }

    // Makes next the current screen: disposeCurrent frees the one it replaces, initNext loads
    // next's resources, resumeNext resumes it on the last save slot.
    public void switchScreen(Screen next, boolean disposeCurrent, boolean initNext, boolean resumeNext) {
        if (disposeCurrent && current != null) {
            current.dispose();
        }
        if (initNext) {
            next.init();
        }
        if (resumeNext) {
            next.resume(Game.lastSaveSlot);
        }
        current = next;
    }

    public void run() {
        while (running) {
            // update, paint and key handling share the canvas lock, so a key never arrives in the
            // middle of an update.
            synchronized (this) {
                current.update();
            }
            repaint();
            try {
                // This gives about 20 updates a second.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    protected synchronized void paint(Graphics g) {
        scene.draw(g);
    }

    protected synchronized void keyPressed(int keyCode) {
        scene.press(keyCode);
    }

    protected synchronized void keyReleased(int keyCode) {
        scene.release(keyCode);
    }

    // Loops the menu music; a phone that cannot play it plays nothing.
    public void playMusic() {
        try {
            InputStream in = getClass().getResourceAsStream("/music.mid");
            music = Manager.createPlayer(in, "audio/midi");
            music.setLoopCount(-1);
            music.start();
        } catch (Exception e) {
            music = null;
        }
    }

    public void stopMusic() {
        if (music != null) {
            music.close();
            music = null;
        }
    }

    public void exitGame() {
        // The loop stops after its current pass, and the thread is not interrupted.
        running = false;
        stopMusic();
        MainLet.instance.notifyDestroyed();
    }
}
