package unnamed;

import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Stand-in: the game's levels are not in this code. This screen keeps the state and save point
 * it is entered with and paints one line saying where the game is; only its message box
 * (showMessage, messageLines), which the menu shows, is the real thing.
 */
public final class LevelScreen implements Screen {
    public Vector messageLines = new Vector();
    public int state;
    public int point;

    // Adds text to messageLines, wrapped to lines no wider than width.
    public void showMessage(String text, int width) {
        String[] lines = Random.wrapText(Game.font, text, width);
        for (int i = 0; i < lines.length; i++) {
            messageLines.addElement(lines[i]);
        }
    }

    public void setState(int state) {
        this.state = state;
    }

    public void enter(int point) {
        this.point = point;
    }

    public void paint(Graphics g) {
        MapScreen.paintLine(g, "关卡 " + state + " 存档点 " + point);
    }

    public void init() {
    }

    public void update() {
    }

    public void resume(int slot) {
    }

    public void dispose() {
    }

    public void handleEvent(GameEvent event) {
    }

    public void loadState(DataInputStream input) {
    }
}
