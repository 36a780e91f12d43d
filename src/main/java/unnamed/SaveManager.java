package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Reads the two save slots. Slot n is record 1 of the record store "save" + n, written with a
 * DataOutputStream in this layout:
 * header: int save type (2: auto-save), three UTF info lines (top, middle, bottom), long save time;
 * data: int scene type (0: world map), int save point, four ints Actor.statBase, ints
 * Actor.status, Actor.expScale, Actor.gold, eight ints Game.bonusLevels, then for each
 * Game.equipment slot a boolean (worn) and, when worn, the item's nine bonuses in Item's order.
 * The game's save screens write it; they are not in this code.
 */
public final class SaveManager {

    // Reads both slots' headers into Game; the newest save's slot becomes Game.lastSaveSlot.
    public SaveManager() {
        // Any stored time beats Long.MIN_VALUE, and with neither slot saved lastSaveSlot keeps its
        // earlier value.
        long newest = Long.MIN_VALUE;
        for (int slot = 0; slot < 2; slot++) {
            DataInputStream in = open(slot);
            // A slot counts as saved when its store opens with record 1, and a header that fails
            // to read unmarks it.
            Game.saveExists[slot] = in != null;
            try {
                long time = in == null ? Long.MIN_VALUE : readHeader(slot, in);
                if (time > newest) {
                    newest = time;
                    Game.lastSaveSlot = slot;
                }
            } catch (IOException e) {
                Game.saveExists[slot] = false;
                e.printStackTrace();
            }
        }
    }

    private static DataInputStream open(int slot) {
        try {
            // With false, a missing store is not created, and the exception makes the slot empty.
            RecordStore store = RecordStore.openRecordStore("save" + slot, false);
            byte[] record = store.getRecord(1);
            // The record is copied out, so the store can close before the record is parsed.
            store.closeRecordStore();
            return new DataInputStream(new ByteArrayInputStream(record));
        } catch (RecordStoreException e) {
            return null;
        }
    }

    private static long readHeader(int slot, DataInputStream in) throws IOException {
        Game.saveTypes[slot] = in.readInt();
        Game.saveInfoTop[slot] = in.readUTF();
        Game.saveInfoMiddle[slot] = in.readUTF();
        Game.saveInfoBottom[slot] = in.readUTF();
        return in.readLong();
    }

    // Restores the game data saved in slot, with its scene type and save point.
    public void loadSlot(int slot) {
        try {
            DataInputStream in = open(slot);
            // The header is read again to reach the data behind it, which also refreshes Game's
            // copy of it.
            readHeader(slot, in);
            Game.savedSceneType = in.readInt();
            Constants.savePoint = in.readInt();
            // Fields are read in exactly the saved order, so any change here must match the
            // writer.
            for (int i = 0; i < Actor.statBase.length; i++) {
                Actor.statBase[i] = in.readInt();
            }
            Actor.status = in.readInt();
            Actor.expScale = in.readInt();
            Actor.gold = in.readInt();
            for (int i = 0; i < Game.bonusLevels.length; i++) {
                Game.bonusLevels[i] = in.readInt();
            }
            for (int i = 0; i < Game.equipment.length; i++) {
                Item item = null;
                if (in.readBoolean()) {
                    item = new Item();
                    item.strengthBonus = in.readInt();
                    item.constitutionBonus = in.readInt();
                    item.agilityBonus = in.readInt();
                    item.spiritBonus = in.readInt();
                    item.attackBonus = in.readInt();
                    item.defenseBonus = in.readInt();
                    item.speedBonus = in.readInt();
                    item.maxHpBonus = in.readInt();
                    item.maxMpBonus = in.readInt();
                }
                Game.equipment[i] = item;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
