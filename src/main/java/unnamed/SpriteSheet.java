package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Frames, their areas and actions (sequences of frames) read from a data file in the resources.
 * One instruction a line, numbers separated by single spaces, '#' starts a comment line:
 * "image PATH" loads the sheet's image; "frame N SX SY W H DX DY" starts frame N, the image
 * region (SX, SY, W, H) drawn at (DX, DY) from the point the frame is drawn at; each following
 * "area X Y W H" adds an area to that frame; "action A N1 N2 ..." lists the frames of action A.
 */
public final class SpriteSheet {
    private Image image;
    private Hashtable frames = new Hashtable();
    private Hashtable actions = new Hashtable();
    private int action = -1;
    private int step;
    private int loops;
    private int played;
    private boolean finished;

    // Releases the sheet that this one replaces, if any, then reads the data file at path.
    public SpriteSheet(SpriteSheet old, String path) {
        if (old != null) {
            // Releasing first drops the old sheet's image before the new one is loaded.
            old.release();
        }
        String[] lines = Random.split(readText(path), "\n");
        Frame frame = null;
        for (int i = 0; i < lines.length; i++) {
            // trim also removes the \r of lines that end in \r\n.
            String line = lines[i].trim();
            if (line.length() == 0 || line.charAt(0) == '#') {
                continue;
            }
            String[] words = Random.split(line, " ");
            if (words[0].equals("image")) {
                image = Random.loadImage(words[1]);
                continue;
            }
            int[] numbers = new int[words.length - 1];
            // A non-numeric word throws NumberFormatException, and unknown instructions are parsed
            // and then ignored.
            for (int j = 0; j < numbers.length; j++) {
                numbers[j] = Integer.parseInt(words[j + 1]);
            }
            if (words[0].equals("frame")) {
                int[] piece = new int[6];
                // Number 0 is the frame's key, and the next six numbers form its piece.
                System.arraycopy(numbers, 1, piece, 0, 6);
                // The frame takes the image from the latest image line, so that line must come
                // before it.
                frame = new Frame(image, piece);
                frames.put(new Integer(numbers[0]), frame);
            } else if (words[0].equals("area")) {
                frame.areas.addElement(new Area(numbers[0], numbers[1], numbers[2], numbers[3]));
            } else if (words[0].equals("action")) {
                int[] sequence = new int[numbers.length - 1];
                System.arraycopy(numbers, 1, sequence, 0, sequence.length);
                actions.put(new Integer(numbers[0]), sequence);
            }
        }
    }

    private static String readText(String path) {
        try {
            InputStream in = SpriteSheet.class.getResourceAsStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) != -1) {
                out.write(b);
            }
            in.close();
            // The text is decoded only after the whole file is read, so multi-byte characters are
            // never split.
            return new String(out.toByteArray(), "UTF-8");
        } catch (IOException e) {
            throw new RuntimeException(path + ": " + e);
        }
    }

    public Frame getFrame(int index) {
        return (Frame) frames.get(new Integer(index));
    }

    // Starts action a again from its first frame.
    public void setAction(int a) {
        action = a;
        step = 0;
        played = 0;
        finished = false;
    }

    // Plays action a, unless it is playing already, loops times (-1: for ever).
    public void setAnimation(int a, int loops) {
        // Asking again for the playing action only changes loops, so the animation keeps its
        // place.
        if (a != action) {
            setAction(a);
        }
        this.loops = loops;
    }

    // Draws the current frame at (x, y), then moves on to the next.
    public void draw(Graphics g, int x, int y) {
        int[] sequence = (int[]) actions.get(new Integer(action));
        getFrame(sequence[step]).draw(g, x, y);
        // A 3-frame action with loops 2 shows frames 0, 1, 2, 0, 1, 2 and then holds the last.
        if (step < sequence.length - 1) {
            step++;
        } else {
            finished = true;
            played++;
            if (loops < 0 || played < loops) {
                step = 0;
            }
        }
    }

    // True once the action has shown its last frame.
    public boolean isFinished() {
        return finished;
    }

    public void release() {
        // A released sheet cannot be drawn, because its tables are null.
        image = null;
        frames = null;
        actions = null;
    }
}
