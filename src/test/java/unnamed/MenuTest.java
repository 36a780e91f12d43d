/*
 * Drives MenuScreen through its numbered states with key presses and painted frames on the canvas
 * shared with GameTest, checking the resulting state, which screen is current, and what lands in
 * record stores. States 2 to 8 are the main menu entries, and each entry opens a sub-state that a
 * soft key leaves. Save records are written by hand in the layout SaveManager reads, and a new
 * SaveManager is built to pick them up. Game, Actor and Constants hold static data, so tests reset
 * or set what they rely on.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

import cat.platform.j2me.MainLet;

// Tests run by name, so the exit test, which ends the MIDlet, runs last.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest extends GameTest {
    /**
     * Key codes for the arrows, fire and soft keys; digit keys are passed as characters, with '2'
     * and '8' moving like up and down.
     */
    static final int UP = -1, DOWN = -2, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    /**
     * Game.saveExists is static, so each test starts with both slots empty, which makes menu
     * movement skip the load entry.
     */
    @Before
    public void noSaves() {
        Game.saveExists[0] = false;
        Game.saveExists[1] = false;
    }

    /**
     * Always looks the field up on MenuScreen, so it reads only MenuScreen's fields; a null owner
     * reads a static field such as helpLines.
     */
    static Object field(Object owner, String name) throws Exception {
        Field field = MenuScreen.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    static int settingsRecord() throws Exception {
        // false means the store must already exist, which the sound prompt ensures; the first byte
        // of record 1 is 1 for sound on and 0 for off.
        RecordStore store = RecordStore.openRecordStore("settings", false);
        int value = store.getRecord(1)[0];
        store.closeRecordStore();
        return value;
    }

    // A save in SaveManager's layout: header, data, then the first equipment slot worn.
    static void writeSave(int slot, int type, int sceneType, int savePoint, long time) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // The type read back into Game.saveTypes; type 2 makes the loader ask before loading an
        // auto save.
        out.writeInt(type);
        out.writeUTF("top" + slot);
        out.writeUTF("middle");
        out.writeUTF("bottom");
        out.writeLong(time);
        // Scene type and save point pick the screen to resume; in this file, 0 gives the world map
        // and 3 gives the level screen in state 11.
        out.writeInt(sceneType);
        out.writeInt(savePoint);
        // Read back as Actor.statBase, {20, 21, 22, 23}.
        for (int i = 0; i < 4; i++) {
            out.writeInt(20 + i);
        }
        out.writeInt(30);
        out.writeInt(400);
        // Read back as Actor.gold.
        out.writeInt(55);
        // Eight values 0..7, read back so Game.bonusLevels[7] is 7.
        for (int i = 0; i < 8; i++) {
            out.writeInt(i);
        }
        // Marks equipment slot 0 worn, followed by its nine ints; the ninth, 9, comes back as
        // maxMpBonus.
        out.writeBoolean(true);
        for (int i = 1; i <= 9; i++) {
            out.writeInt(i);
        }
        // One false for each remaining slot, so those slots load as null.
        for (int i = 1; i < Game.equipment.length; i++) {
            out.writeBoolean(false);
        }
        RecordStore store = RecordStore.openRecordStore("save" + slot, true);
        byte[] record = bytes.toByteArray();
        // The first write adds record 1 and later writes overwrite it, keeping the save at record
        // id 1.
        if (store.getNumRecords() == 0) {
            store.addRecord(record, 0, record.length);
        } else {
            store.setRecord(1, record, 0, record.length);
        }
        store.closeRecordStore();
    }

    @Test
    public void startOpensFullScreenOnTheSoundPrompt() {
        assertSame(canvas, Display.getDisplay(MainLet.instance).getCurrent());
        assertEquals(240, Game.screenWidth);
        assertEquals(320, Game.screenHeight);
        // State 14 is the sound prompt shown at start.
        assertEquals(14, startScreen.state);
        paint();
    }

    @Test
    public void soundPromptStoresTheChoice() throws Exception {
        MenuScreen menu = menu(14);
        // Fire answers yes, storing 1; the right soft key answers no, storing 0; both continue to
        // state 0.
        press(FIRE);
        assertTrue(Game.soundOn);
        assertEquals(0, menu.state);
        assertEquals(1, settingsRecord());

        menu = menu(14);
        press(RIGHT_SOFT);
        assertFalse(Game.soundOn);
        assertEquals(0, menu.state);
        assertEquals(0, settingsRecord());
    }

    @Test
    public void logoAnimationOpensTheMenuAndFreesTheLogos() throws Exception {
        MenuScreen menu = menu(0);
        // State 0 animates the logos; up to 200 frames are allowed for it to finish.
        for (int i = 0; i < 200 && menu.state == 0; i++) {
            paint();
        }
        // With no save the menu opens on new game (2) and drops its background image.
        assertEquals(2, menu.state);
        assertNull(field(menu, "bgImage"));

        Game.saveExists[1] = true;
        menu = menu(0);
        for (int i = 0; i < 200 && menu.state == 0; i++) {
            paint();
        }
        // A save in either slot makes the menu open on load (3).
        assertEquals(3, menu.state);
        // The highlight moves from "new game", the strip at the top of T_10, to "load".
        Area frame = (Area) field(menu, "menuFrame");
        int[] pixel = new int[1];
        // Frame offsets are relative to the screen centre; the pixel sampled is 50 right and 10
        // down of the frame's corner.
        paint().getRGB(pixel, 0, 1, Game.screenWidth / 2 + frame.x + 50, Game.screenHeight / 2 + frame.y + 10, 1, 1);
        assertEquals(0x5A6E8C, pixel[0] & 0xFFFFFF);
        paint();
    }

    @Test
    public void introPlaysOnceThenOpensTheMenu() {
        MenuScreen menu = menu(1);
        // State 1 stays on the intro for two frames and moves to the menu on the third update.
        for (int i = 0; i < 2; i++) {
            paint();
            canvas.current.update();
        }
        assertEquals(1, menu.state);
        paint();
        canvas.current.update();
        assertEquals(2, menu.state);
    }

    @Test
    public void menuMovesAndWrapsSkippingLoadWithoutASave() {
        MenuScreen menu = menu(2);
        // Load (3) is skipped without a save, so down goes from 2 to 4, and up from 2 wraps to
        // exit (8).
        press(DOWN);
        assertEquals(4, menu.state);
        press('2');
        assertEquals(2, menu.state);
        press(UP);
        assertEquals(8, menu.state);
        press('8');
        assertEquals(2, menu.state);
        // '4' is a left move, which the menu ignores.
        press('4');
        assertEquals(2, menu.state);
        for (int i = 0; i < 8; i++) {
            paint();
        }
        Game.saveExists[0] = true;
        press(DOWN);
        // With a save, down from new game stops on load, whose option index is 1.
        assertEquals(3, menu.state);
        assertEquals(1, menu.selectedOption);
    }

    @Test
    public void newGameResetsTheDataAndStartsTheWorldMap() throws Exception {
        Actor.statBase[0] = 15;
        Actor.gold = 9;
        Game.equipment[0] = new Item();
        Game.bonusLevels[4] = 2;
        Constants.savePoint = 5;
        MenuScreen menu = menu(2);
        press(FIRE);
        assertSame(canvas.mapScreen, canvas.current);
        // A new game resets every stat base to 10 and clears gold, equipment, bonus levels and the
        // save point.
        assertArrayEquals(new int[] {10, 10, 10, 10}, Actor.statBase);
        assertEquals(0, Actor.gold);
        assertNull(Game.equipment[0]);
        assertEquals(0, Game.bonusLevels[4]);
        assertEquals(0, Constants.savePoint);
        assertNull(field(menu, "mainMenu"));
        paint();
    }

    @Test
    public void loadListsBothSlotsAndAsksBeforeAnAutoSave() throws Exception {
        writeSave(0, 1, 0, 0, 100);
        writeSave(1, 2, 0, 0, 200);
        // SaveManager reads both slots when built, filling saveExists, saveInfoTop and saveTypes.
        canvas.saveManager = new SaveManager();
        assertTrue(Game.saveExists[0] && Game.saveExists[1]);
        assertEquals("top0", Game.saveInfoTop[0]);
        assertEquals(2, Game.saveTypes[1]);

        MenuScreen menu = menu(3);
        // Fire on load opens the slot list (9) with slot 1 selected first here; up moves to slot
        // 0.
        press(FIRE);
        assertEquals(9, menu.state);
        assertEquals(1, menu.selectedSlot);
        press(UP);
        assertEquals(0, menu.selectedSlot);
        paint();
        press(DOWN);
        press(FIRE);
        // Slot 1 holds type 2, so choosing it opens the auto-save question (17) in the level
        // screen's message box.
        assertEquals(17, menu.state);
        // The whole message, wrapped to the message box's width.
        StringBuffer message = new StringBuffer();
        for (int i = 0; i < canvas.levelScreen.messageLines.size(); i++) {
            String line = (String) canvas.levelScreen.messageLines.elementAt(i);
            // 190 is the wrap width; each line must fit it.
            assertTrue(Game.font.stringWidth(line) <= 190);
            message.append(line);
        }
        assertEquals("此存档为自动存档，读取后将返回世界地图，是否读取？", message.toString());
        paint();
        // No returns to the slot list; fire and then yes loads slot 1, whose scene type 0 resumes
        // on the world map.
        press(RIGHT_SOFT);
        assertEquals(9, menu.state);
        press(FIRE);
        press(LEFT_SOFT);
        assertSame(canvas.mapScreen, canvas.current);
        assertArrayEquals(new int[] {20, 21, 22, 23}, Actor.statBase);
        assertEquals(55, Actor.gold);
        assertEquals(7, Game.bonusLevels[7]);
        assertEquals(9, Game.equipment[0].maxMpBonus);
        assertNull(Game.equipment[1]);
    }

    @Test
    public void savedSceneTypePicksTheLevelAndAnEmptySlotStartsANewGame() throws Exception {
        writeSave(0, 1, 3, 42, 300);
        canvas.saveManager = new SaveManager();
        // Only slot 0 holds a save, so it is recorded as the last used slot.
        assertEquals(0, Game.lastSaveSlot);
        MenuScreen menu = menu(9);
        press(FIRE);
        assertSame(canvas.levelScreen, canvas.current);
        // Scene type 3 resumes the level screen in state 11 at the saved point 42.
        assertEquals(11, canvas.levelScreen.state);
        assertEquals(42, canvas.levelScreen.point);
        paint();

        // An empty slot starts a new game, so stats come back as 10.
        Game.saveExists[0] = false;
        menu = menu(9);
        press(FIRE);
        assertSame(canvas.mapScreen, canvas.current);
        assertEquals(10, Actor.statBase[0]);
    }

    @Test
    public void promoPageAsksThePhoneToOpenTheAddress() throws Exception {
        final StringBuffer request = new StringBuffer();
        // The emulator reports the platform's request to open the address as a message, which this
        // listener collects.
        Message.addListener(new MessageListener() {
            public void showMessage(int level, String title, String text, Throwable t) {
                request.append(text);
            }
        });
        MenuScreen menu = menu(4);
        press(FIRE);
        assertEquals(18, menu.state);
        paint();
        press(LEFT_SOFT);
        // Waits up to 40 × 50 ms = 2 s for the request text.
        for (int i = 0; i < 40 && request.length() == 0; i++) {
            Thread.sleep(50);
        }
        assertTrue(request.toString(), request.toString().indexOf("http://wap.games.example/") >= 0);
        press(RIGHT_SOFT);
        assertEquals(4, menu.state);
    }

    @Test
    public void soundEntryFlipsTheSound() {
        Game.soundOn = false;
        menu(5);
        // Fire flips sound on, and '5' flips it back, acting like fire.
        press(FIRE);
        assertTrue(Game.soundOn);
        press('5');
        assertFalse(Game.soundOn);
    }

    @Test
    public void helpPagesShowEveryLineWithoutWrapping() throws Exception {
        MenuScreen menu = menu(6);
        press(FIRE);
        assertEquals(10, menu.state);
        int lines = ((String[]) field(null, "helpLines")).length;
        // Lines per page is the content height divided by the line height; page count rounds up,
        // e.g. 25 lines at 10 per page gives (25 + 9) / 10 = 3.
        int perPage = ((Area) field(menu, "contentArea")).height / Game.lineHeight;
        assertTrue(lines > perPage);
        assertEquals((lines + perPage - 1) / perPage, MenuScreen.helpPageCount);
        // One press more than there are pages shows that down stops at the last page and '2' stops
        // at page 0.
        for (int i = 0; i < MenuScreen.helpPageCount + 1; i++) {
            paint();
            press(DOWN);
        }
        assertEquals(MenuScreen.helpPageCount - 1, menu.helpPage);
        for (int i = 0; i < MenuScreen.helpPageCount + 1; i++) {
            press('2');
        }
        assertEquals(0, menu.helpPage);
        press(RIGHT_SOFT);
        assertEquals(6, menu.state);
    }

    @Test
    public void aboutScrollsUpAndComesBackFromTheBottom() throws Exception {
        MenuScreen menu = menu(7);
        press(FIRE);
        assertEquals(11, menu.state);
        paint();
        // The first frame of the about text sets the offset to 1.
        assertEquals(1, field(menu, "scrollOffset"));
        // Frames run until the offset is no longer positive, bounded at 2000; the first such value
        // must be minus the content height, so the text restarts from below.
        for (int i = 0; i < 2000 && ((Integer) field(menu, "scrollOffset")).intValue() > 0; i++) {
            paint();
        }
        assertEquals(-((Area) field(menu, "contentArea")).height, field(menu, "scrollOffset"));
        press(LEFT_SOFT);
        assertEquals(7, menu.state);
    }

    @Test
    public void gameOverGoesBackToTheMenu() {
        // Steps of 3 cover the two game-over states, 13 and 16; the left soft key on each returns
        // to the menu.
        for (int state = 13; state <= 16; state += 3) {
            MenuScreen menu = menu(state);
            paint();
            press(LEFT_SOFT);
            assertEquals(2, menu.state);
        }
    }

    @Test
    public void resumeComesBackOnLoad() {
        MenuScreen menu = menu(9);
        // Resuming the slot list with slot 1 returns to the load entry.
        menu.resume(1);
        assertEquals(3, menu.state);
    }

    @Test
    public void keysAreHeldReleasedAndCaptured() {
        // The held key is the latest one still down; releasing it exposes the earlier one, and
        // releasing both leaves NO_KEY.
        canvas.keyPressed(UP);
        canvas.keyPressed(DOWN);
        assertEquals(DOWN, Game.heldKey);
        canvas.keyReleased(DOWN);
        assertEquals(UP, Game.heldKey);
        canvas.keyReleased(UP);
        assertEquals(Game.NO_KEY, Game.heldKey);
        // In capture mode a press only goes to capturedKey and is not held.
        Game.keyCaptureMode = true;
        canvas.keyPressed('7');
        Game.keyCaptureMode = false;
        assertEquals('7', Game.capturedKey);
        assertEquals(Game.NO_KEY, Game.heldKey);
    }

    // Yes at the exit prompt, then the right soft key of both game-over screens: each ends the MIDlet.
    @Test
    public void zExitEndsTheMidletLast() {
        // Fire on exit opens the prompt (12); no returns to 8, and fire then yes ends the MIDlet.
        MenuScreen menu = menu(8);
        press(FIRE);
        assertEquals(12, menu.state);
        paint();
        press(RIGHT_SOFT);
        assertEquals(8, menu.state);
        press(FIRE);
        press(LEFT_SOFT);
        assertNotSame(MainLet.instance, MIDletBridge.getCurrentMIDlet());
        for (int state = 13; state <= 16; state += 3) {
            menu.state = state;
            // running is set before each press so each game-over state is shown to clear it.
            canvas.running = true;
            press(RIGHT_SOFT);
            assertFalse(canvas.running);
        }
    }
}
