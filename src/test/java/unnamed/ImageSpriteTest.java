/*
 * Checks ImageSprite's drawing and hit testing on a 64×64 mutable image. Drawing places the sprite
 * at its position minus the camera offset passed to draw and blends it by its alpha byte. An
 * invisible sprite paints only its debug outline while DebugFlags.showBounds is set. Hit tests
 * treat rectangles as half-open, so sharing only an edge is a miss.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class ImageSpriteTest extends GameTest {

    /**
     * Reads one pixel and masks off the alpha byte, so assertions compare RGB only.
     */
    private static int pixel(Image image, int x, int y) {
        int[] argb = new int[1];
        image.getRGB(argb, 0, 1, x, y, 1, 1);
        return argb[0] & 0xFFFFFF;
    }

    @Test
    public void drawsAtTheCameraOffsetBlendedByAlpha() {
        Image red = Image.createImage(4, 4);
        Graphics r = red.getGraphics();
        r.setColor(0xFF0000);
        r.fillRect(0, 0, 4, 4);
        ImageSprite sprite = new ImageSprite();
        sprite.image = red;
        sprite.x = 20;
        sprite.y = 30;
        sprite.width = 4;
        sprite.height = 4;
        sprite.alpha = (byte) 128;

        Image screen = Image.createImage(64, 64);
        Graphics g = screen.getGraphics();
        sprite.draw(g, 10, 20);
        // Camera (10,20) puts the sprite at (20−10, 30−20) = (10,10), so (11,11) is inside it;
        // half-alpha red over the white of a new mutable image keeps red at 0xFF and leaves blue
        // near 0x80.
        int blended = pixel(screen, 11, 11);
        assertEquals(0xFF, blended >> 16);
        assertTrue(Integer.toHexString(blended), (blended & 0xFF) > 0x70 && (blended & 0xFF) < 0x90);
        // Column 9 is one left of the sprite, so it stays white.
        assertEquals(0xFFFFFF, pixel(screen, 9, 11));

        sprite.alpha = (byte) 255;
        sprite.visible = false;
        DebugFlags.showBounds = true;
        sprite.draw(g, 0, 0);
        // The flag is static, so it is reset before any other test can see it.
        DebugFlags.showBounds = false;
        // Inside the sprite's bounds nothing is drawn while it is invisible; row 34, one past its
        // last row, shows the green outline.
        assertEquals(0xFFFFFF, pixel(screen, 21, 31));
        assertEquals(0x00FF00, pixel(screen, 21, 34));

        sprite.clear();
        assertNull(sprite.image);
    }

    @Test
    public void hitTestAnswersForRectanglesOverAndBeside() {
        ImageSprite sprite = new ImageSprite();
        sprite.x = 20;
        sprite.y = 30;
        sprite.width = 4;
        sprite.height = 4;
        // Rows 28..31 cross the sprite's rows 30..33.
        assertTrue(sprite.hitTest(22, 28, 10, 4));
        // Column 24 is the sprite's right edge (20 + 4), so touching counts as a miss.
        assertFalse(sprite.hitTest(24, 30, 5, 5));
        assertFalse(sprite.hitTest(20, 20, 4, 10));
    }
}
