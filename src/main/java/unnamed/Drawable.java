/*
 * Lets anything that paints itself be drawn with one call.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public interface Drawable {
    void draw(Graphics g);
}
