/*
 * An Entity drawn as its whole image at its position minus the camera offset, using its alpha,
 * plus a green bottom-edge line when bounds debugging is on. draw needs a non-null image while
 * visible, and clear removes it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageSprite extends Entity {
    public Image image;
    public byte alpha;
    public String label;

    public final void draw(Graphics g, int cameraX, int cameraY) {
        if (visible) {
            Renderer.drawRegion(g, image, x - cameraX, y - cameraY, 0, 0, image.getWidth(), image.getHeight(), alpha);
        }
        // 碰撞盒调试
        if (DebugFlags.showBounds) {
            g.setColor(0x00ff00);
            g.drawLine(x - cameraX, bottomY() - cameraY, x + width - cameraX, bottomY() - cameraY);
        }
    }

    public final void clear() {
        image = null;
    }

    public final boolean hitTest(int left, int top, int w, int h) {
        return super.hitTest(left, top, w, h);
    }
}
