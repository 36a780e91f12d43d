package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Renderer {
    // Draws the region (sx, sy, w, h) of img at (x, y) with its alpha scaled by alpha (0 to 255,
    // read unsigned from the byte). The pixels go through an RGB image, since MicroEmulator's
    // drawRGB copies them without blending.
    public static void drawRegion(Graphics g, Image img, int x, int y, int sx, int sy, int w, int h, byte alpha) {
        // w * h pixels are read from the image, so the region must lie inside it.
        int[] argb = new int[w * h];
        img.getRGB(argb, 0, w, sx, sy, w, h);
        int scale = alpha & 0xFF;
        for (int i = 0; i < argb.length; i++) {
            // With alpha 128, a source alpha of 255 becomes 255 * 128 / 255 = 128.
            argb[i] = ((argb[i] >>> 24) * scale / 255) << 24 | (argb[i] & 0xFFFFFF);
        }
        g.drawImage(Image.createRGBImage(argb, w, h, true), x, y, Graphics.TOP | Graphics.LEFT);
    }

    public static void drawText(Graphics g, String text, int x, int y, int anchor) {
        g.setFont(Game.font);
        g.drawString(text, x, y, anchor);
    }
}
