package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One frame of a SpriteSheet: a region of the sheet's image drawn at an offset from the point
 * given, and the areas laid out around that point.
 */
public final class Frame {
    private final Image image;
    private final int[] piece;
    final Vector areas = new Vector();

    // piece: sx, sy, width, height of the image region, then its x and y offset; a width of 0
    // draws nothing.
    Frame(Image image, int[] piece) {
        this.image = image;
        this.piece = piece;
    }

    public Area getArea(int index) {
        return (Area) areas.elementAt(index);
    }

    // The areas from index from to index to, both included.
    public Area[] getAreas(int from, int to) {
        // getAreas(2, 4) gives three areas, and an index past the list throws.
        Area[] result = new Area[to - from + 1];
        for (int i = from; i <= to; i++) {
            result[i - from] = getArea(i);
        }
        return result;
    }

    public void draw(Graphics g, int x, int y) {
        // piece[4] and piece[5] shift the drawing point, and SpriteDraw clips a region that runs
        // off the image.
        SpriteDraw.drawRegion(g, image, piece[0], piece[1], piece[2], piece[3], x + piece[4], y + piece[5], 0);
    }
}
