package unnamed;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;

/**
 * One screen of the game; GameCanvas updates and paints the current one.
 */
public interface Screen {
    void init();

    void update();

    /**
     * GameCanvas passes Game.lastSaveSlot here.
     */
    void resume(int slot);

    void paint(Graphics g);

    void dispose();

    void handleEvent(GameEvent event);

    void loadState(DataInputStream input);
}
