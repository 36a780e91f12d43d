package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The game's shared state: screen and font figures, settings, the save slots' headers, the
 * hero's equipment and bonus levels, and the keys.
 */
public final class Game {
    /**
     * heldKey and capturedKey hold 0 when no key is waiting.
     */
    public static final int NO_KEY = 0;

    public static int screenWidth;
    public static int screenHeight;
    public static int displayHeight;
    public static int viewWidth;
    public static int viewHeight;
    public static Font font;
    public static int lineHeight;
    public static int charWidth;

    public static boolean soundOn;
    public static boolean hardMode;

    public static boolean[] saveExists = new boolean[2];
    public static int[] saveTypes = new int[2];
    public static int lastSaveSlot;
    public static int savedSceneType;
    public static String[] saveInfoTop = {"", ""};
    public static String[] saveInfoMiddle = {"", ""};
    public static String[] saveInfoBottom = {"", ""};

    public static Item[] equipment = new Item[6];
    public static int[] bonusLevels = new int[8];

    public static int heldKey = NO_KEY;
    public static int capturedKey = NO_KEY;
    public static boolean keyCaptureMode;

    // MicroEmulator already sends the codes that KeyboardScene's masks expect: -1 up, -2 down,
    // -3 left, -4 right, -5 fire, -6 left soft, -7 right soft, 48-57 the digits.
    public static int mapKey(int keyCode) {
        return keyCode;
    }

    public static boolean isUpPressed() {
        return heldKey == -1;
    }

    /**
     * The keypad digits '2' and '8' stand in for up and down.
     */
    public static boolean isUpAltPressed() {
        return heldKey == '2';
    }

    public static boolean isDownPressed() {
        return heldKey == -2;
    }

    public static boolean isDownAltPressed() {
        return heldKey == '8';
    }

    public static boolean isFirePressed() {
        // Fire is the centre key or the digit '5'.
        return heldKey == -5 || heldKey == '5';
    }

    public static boolean isLeftSoftPressed() {
        return heldKey == -6;
    }

    public static boolean isRightSoftPressed() {
        return heldKey == -7;
    }

    // Called after every update, so a press acts once however long the key is held.
    public static void clearKeys() {
        heldKey = NO_KEY;
    }

    /**
     * Any release clears the held key, whichever key was let go.
     */
    public static void onKeysReleased() {
        heldKey = NO_KEY;
    }

    // Stores the sound choice as the one record of the record store "settings".
    public static void applySettings() {
        try {
            RecordStore store = RecordStore.openRecordStore("settings", true);
            byte[] data = {(byte) (soundOn ? 1 : 0)};
            // The first write adds record 1 and later ones overwrite it, so the store holds one
            // record.
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (RecordStoreException e) {
            e.printStackTrace();
        }
    }

    // Puts everything a save restores back to a new game's values.
    public static void resetGameData() {
        // This is a fresh array, so code still holding the old one keeps its old values.
        Actor.statBase = new int[] {10, 10, 10, 10};
        Actor.status = 10;
        Actor.expScale = 200;
        Actor.gold = 0;
        // The equipment and bonus arrays are cleared in place and stay the same objects.
        for (int i = 0; i < equipment.length; i++) {
            equipment[i] = null;
        }
        for (int i = 0; i < bonusLevels.length; i++) {
            bonusLevels[i] = 0;
        }
        savedSceneType = 0;
        Constants.savePoint = 0;
    }
}
