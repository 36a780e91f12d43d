package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * Random numbers and the small text and image helpers that the screens share.
 */
public final class Random {
    private static final java.util.Random random = new java.util.Random();

    // A random int in [0, n).
    public static int next(int n) {
        // n must be positive, or nextInt throws.
        return random.nextInt(n);
    }

    // A random int in [from, to).
    public static int range(int from, int to) {
        // to must be above from, so range(3, 3) throws.
        return from + next(to - from);
    }

    public static String[] split(String text, String separator) {
        Vector parts = new Vector();
        int start = 0;
        int end;
        // Empty parts are kept: "a  b" split on " " gives "a", "", "b", and "" gives one empty
        // part.
        while ((end = text.indexOf(separator, start)) >= 0) {
            parts.addElement(text.substring(start, end));
            start = end + separator.length();
        }
        parts.addElement(text.substring(start));
        String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }

    // Breaks the text into lines no wider than width, between any two characters, since Chinese
    // text has no spaces to break at.
    public static String[] wrapText(Font font, String text, int width) {
        Vector lines = new Vector();
        int start = 0;
        for (int end = 1; end <= text.length(); end++) {
            // Each line keeps at least one character, so a glyph wider than width gets a line of
            // its own.
            if (end - start > 1 && font.substringWidth(text, start, end - start) > width) {
                lines.addElement(text.substring(start, end - 1));
                start = end - 1;
            }
        }
        if (start < text.length()) {
            lines.addElement(text.substring(start));
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }

    public static Image loadImage(String path) {
        try {
            return Image.createImage(path);
        } catch (IOException e) {
            e.printStackTrace();
            // A missing or unreadable image yields null, and callers see no exception.
            return null;
        }
    }
}
