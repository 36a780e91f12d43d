package unnamed;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;

/**
 * Stand-in: the game's world map is not in this code. This screen only becomes the current
 * screen when the map starts and paints one line saying that the game is on the world map.
 */
public final class MapScreen implements Screen {

    // The stand-in keeps no map state to reset.
    public void reset() {
    }

    public void start() {
        GameCanvas.instance.switchScreen(this, false, true, false);
    }

    public void paint(Graphics g) {
        paintLine(g, "世界地图");
    }

    // The stand-ins' whole picture: one white line at the top of a black screen.
    static void paintLine(Graphics g, String line) {
        g.setColor(0);
        g.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
        g.setColor(0xFFFFFF);
        Renderer.drawText(g, line, 0, 0, Graphics.TOP | Graphics.LEFT);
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
