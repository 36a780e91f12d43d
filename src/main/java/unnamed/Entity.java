package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Something placed in the world at (x, y) with a size, drawn relative to a camera.
 */
public abstract class Entity {
    public int x;
    public int y;
    public int width;
    public int height;
    public boolean visible = true;

    /**
     * This is one past the entity's last pixel row.
     */
    public int bottomY() {
        return y + height;
    }

    // True when the rectangle (left, top, w, h) overlaps this entity.
    public boolean hitTest(int left, int top, int w, int h) {
        // Edges are exclusive, so rectangles that only share an edge do not overlap.
        return left < x + width && x < left + w && top < y + height && y < top + h;
    }

    public abstract void draw(Graphics g, int cameraX, int cameraY);
}
