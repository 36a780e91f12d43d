package unnamed;

import javax.microedition.lcdui.Graphics;

public final class InfoDraw {
    // Draws one info line of a save slot in white at (x, y) with the given anchor (0: top left).
    public static void draw(Graphics g, String line, int anchor, int x, int y) {
        // The font is left alone, so the line is drawn in the Graphics' current font.
        g.setColor(0xFFFFFF);
        g.drawString(line, x, y, anchor);
    }
}
