package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Display;

import org.junit.Test;

import cat.platform.j2me.MainLet;

public class StartTest extends GameTest {

    @Test
    public void midletOpensFullScreenOnTheSoundPrompt() {
        assertSame(canvas, Display.getDisplay(MainLet.instance).getCurrent());
        assertEquals(240, Game.screenWidth);
        assertEquals(320, Game.screenHeight);
        assertEquals(14, ((MenuScreen) canvas.current).state);
        paint();
    }
}
