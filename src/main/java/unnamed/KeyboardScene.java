/*
 * Base for full-screen scenes that track which keys are down. press maps each code through
 * Game.mapKey. Outside key-capture mode it records the key in a static ordered list without
 * duplicates and in a static bit mask, and makes it Game.heldKey; in capture mode it only stores
 * Game.capturedKey. release clears the key from both, then either falls back to the most recently
 * pressed key still held or, when none remain, calls Game.onKeysReleased. The list and mask are
 * static, so they carry over between scenes.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public abstract class KeyboardScene implements Drawable {
    private static int heldMask = 0;
    static Vector heldKeys = new Vector();

    public KeyboardScene() {
        Game.viewWidth = Game.screenWidth;
        Game.viewHeight = Game.screenHeight;
    }

    public final void draw(Graphics g) {
        drawContent(g);
    }

    public abstract void drawContent(Graphics g);

    // One bit per key code: digits 0-9 take bits 0-9, '*' and '#' bits 10-11, negative codes bits 12-18, anything else bit 19
    private static int keyToMask(int keyCode) {
        switch (keyCode) {
            case Canvas.KEY_STAR:  return 1 << 10;
            case Canvas.KEY_POUND: return 1 << 11;
            case Canvas.KEY_NUM0:  return 1 << 0;
            case Canvas.KEY_NUM1:  return 1 << 1;
            case Canvas.KEY_NUM2:  return 1 << 2;
            case Canvas.KEY_NUM3:  return 1 << 3;
            case Canvas.KEY_NUM4:  return 1 << 4;
            case Canvas.KEY_NUM5:  return 1 << 5;
            case Canvas.KEY_NUM6:  return 1 << 6;
            case Canvas.KEY_NUM7:  return 1 << 7;
            case Canvas.KEY_NUM8:  return 1 << 8;
            case Canvas.KEY_NUM9:  return 1 << 9;
            case -1:     return 1 << 12;
            case -2:     return 1 << 13;
            case -3:     return 1 << 14;
            case -4:     return 1 << 15;
            case -5:     return 1 << 16;
            case -7:     return 1 << 17;
            case -6:     return 1 << 18;
        }
        return 1 << 19;
    }

    public void press(int keyCode) {
        int k = Game.mapKey(keyCode);
        if (Game.keyCaptureMode) {
            Game.capturedKey = k;
        } else {
            // add to heldKeys if absent
            Integer ik = new Integer(k);
            if (!heldKeys.contains(ik)) {
                heldKeys.addElement(ik);
            }
            Game.heldKey = k;
            heldMask |= keyToMask(k);
        }
    }

    public void release(int keyCode) {
        int k = Game.mapKey(keyCode);
        // This runs even in capture mode; removing a key that was never added leaves both the mask
        // and the list unchanged.
        heldMask &= ~keyToMask(k);
        heldKeys.removeElement(new Integer(k));

        // Example: press A, press B, release B leaves [A], so Game.heldKey returns to A.
        if (!heldKeys.isEmpty()) {
            Game.heldKey = ((Integer) heldKeys.lastElement()).intValue();
            return;
        }
        // no held keys left
        Game.onKeysReleased();
    }
}
