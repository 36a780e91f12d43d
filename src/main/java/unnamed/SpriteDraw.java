package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpriteDraw {
    // Draws the part of the region (sx, sy, w, h) that lies inside img, each pixel where it would
    // stand had the whole region been drawn at (x, y); a region wholly outside draws nothing.
    public static void drawRegion(Graphics g, Image img, int sx, int sy, int w, int h, int x, int y, int transform) {
        if (sx < 0) {
            // A region starting at sx = -3 loses its first 3 columns and moves right 3, so the
            // rest stays in place.
            x -= sx;
            w += sx;
            sx = 0;
        }
        if (sy < 0) {
            y -= sy;
            h += sy;
            sy = 0;
        }
        w = Math.min(w, img.getWidth() - sx);
        h = Math.min(h, img.getHeight() - sy);
        if (w > 0 && h > 0) {
            g.drawRegion(img, sx, sy, w, h, transform, x, y, Graphics.TOP | Graphics.LEFT);
        }
    }
}
