/*
 * Draws upper-cased text from a glyph strip image. It clips the Graphics to one cell and draws the
 * whole strip shifted so that the wanted glyph lands in that cell. The constructor sets the
 * metrics and loads two strip images into static fields, and drawText draws from whichever strip
 * the caller passes. The parallel glyphWidths and glyphOffsets tables size and place each cell,
 * textWidth measures a string for the centring case, and each drawText call ends by resetting the
 * clip to a 240 by 320 area.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFont {

    static int blankWidth;
    static int cellHeight;
    static int letterSpacing;
    public static Image glyphImageA;
    public static Image glyphImageB;
    /**
     * Pixel widths indexed 0 to 25 for A to Z, 26 to 35 for the digits 0 to 9, and 36 to 42 for
     * the symbols that drawText picks.
     */
    static final int[] glyphWidths = {6, 6, 6, 6, 6, 6, 6, 6, 5, 3, 5, 5, 7, 5, 6, 6, 6, 6, 6, 5, 6, 6, 7, 7, 7, 7, 5, 1, 5, 5, 5, 5, 5, 5, 5, 5, 5, 4, 5, 5, 5, 5, 1};
    /**
     * Each entry is the x of that glyph within its strip row; letter offsets are running sums of
     * the letter widths (B at 6, the width of A), and the digit row restarts at 0 for index 26.
     */
    static final int[] glyphOffsets = {0, 6, 12, 18, 24, 30, 36, 42, 48, 53, 56, 61, 66, 73, 78, 84, 90, 96, 102, 108, 113, 119, 125, 132, 139, 146, 0, 5, 6, 11, 16, 21, 26, 31, 36, 41, 46, 51, 56, 61, 66, 71, 76};

    public BitmapFont(DressupDolls2 midlet) {
        loadImages();
    }

    /**
     * The metrics are set before the images load, so they hold even when either resource fails and
     * the images stay null.
     */
    private static void loadImages() {
        blankWidth = 6;
        cellHeight = 7;
        letterSpacing = 1;
        try {
            glyphImageB = Image.createImage("/txt5.png");
            glyphImageA = Image.createImage("/txt6.png");
            return;
        } catch (Exception e) {
            System.out.println("Exception while loading font images...");
        }
    }

    static void drawText(Graphics graphics, String text, int x, int y, int anchor, int yOffset, Image image) {
        // The TOP|LEFT anchor is treated as a centring request: x moves left by half of textWidth,
        // e.g. "AB" measures 6+6+1 = 13, so x drops by 6. The same anchor is still passed on to
        // drawImage.
        if (anchor == (Graphics.TOP | Graphics.LEFT)) {
            x -= textWidth(text) / 2;
        }
        // Lower-case input draws the capital glyphs.
        String str = text.toUpperCase();
        for (int n = 0; n < str.length(); n++) {
            int ch;
            if (((ch = str.charAt(n)) >= 'A') && (ch <= 'Z')) {
                ch -= 'A';
                // The clip is one glyph wide and cellHeight tall, so pulling the strip left by the
                // glyph offset exposes just that glyph; e.g. 'C' clips 6 pixels and draws the
                // strip at x - 12.
                graphics.setClip(x, y, glyphWidths[ch], cellHeight);
                graphics.drawImage(image, x - glyphOffsets[ch], y - yOffset, anchor);
                x += glyphWidths[ch] + letterSpacing;
            } else {
                // digits sit in the second row of the glyph strip
                if ((ch >= '0') && (ch <= '9')) {
                    // '0' is 48, so subtracting 22 maps the digits onto indexes 26 to 35, whose
                    // glyphs are read 8 pixels lower in the strip.
                    ch -= 22;
                    graphics.setClip(x, y, glyphWidths[ch], cellHeight);
                    graphics.drawImage(image, x - glyphOffsets[ch], y - 8, anchor);
                    x += glyphWidths[ch] + letterSpacing;
                    // From here on, yOffset stays 0 for the rest of this call, so later letters
                    // and symbols are taken from the top row of the strip.
                    yOffset = 0;
                    continue;
                }
                // These symbols use the row chosen by yOffset, while the braces below use the
                // 8-pixel row; '%' and '{' both take cell 36.
                if (ch == '%') {
                    graphics.setClip(x, y, glyphWidths[36], cellHeight);
                    graphics.drawImage(image, x - glyphOffsets[36], y - yOffset, anchor);
                    x += glyphWidths[36] + letterSpacing;
                } else if (ch == '.') {
                    graphics.setClip(x, y, glyphWidths[38], cellHeight);
                    graphics.drawImage(image, x - glyphOffsets[38], y - yOffset, anchor);
                    x += glyphWidths[38] + letterSpacing;
                } else if (ch == '+') {
                    graphics.setClip(x, y, glyphWidths[39], cellHeight);
                    graphics.drawImage(image, x - glyphOffsets[39], y - yOffset, anchor);
                    x += glyphWidths[39] + letterSpacing;
                } else if (ch == '-') {
                    graphics.setClip(x, y, glyphWidths[40], cellHeight);
                    graphics.drawImage(image, x - glyphOffsets[40], y - yOffset, anchor);
                    x += glyphWidths[40] + letterSpacing;
                } else if (ch == '?') {
                    graphics.setClip(x, y, glyphWidths[41], cellHeight);
                    graphics.drawImage(image, x - glyphOffsets[41], y - yOffset, anchor);
                    x += glyphWidths[41] + letterSpacing;
                } else if (ch == '!') {
                    graphics.setClip(x, y, glyphWidths[42], cellHeight);
                    graphics.drawImage(image, x - glyphOffsets[42], y - yOffset, anchor);
                    x += glyphWidths[42] + letterSpacing;
                } else if (ch == '{') {
                    graphics.setClip(x, y, glyphWidths[36], cellHeight);
                    graphics.drawImage(image, x - glyphOffsets[36], y - 8, anchor);
                    x += glyphWidths[36] + letterSpacing;
                    yOffset = 0;
                } else if (ch == '}') {
                    graphics.setClip(x, y, glyphWidths[37], cellHeight);
                    graphics.drawImage(image, x - glyphOffsets[37], y - 8, anchor);
                    x += glyphWidths[37] + letterSpacing;
                    yOffset = 0;
                } else {
                    // Any other character, space included, only advances the pen by blankWidth
                    // plus spacing.
                    x += blankWidth + letterSpacing;
                }
            }
        }
        // Restores a 240 by 320 clip so that the caller's later drawing is not confined to the
        // last glyph cell.
        graphics.setClip(0, 0, 240, 320);
    }

    /**
     * Adds the glyph width for A to Z and blankWidth for every other character, digits and symbols
     * included, then one letterSpacing between each pair; an empty string gives -1.
     */
    private static int textWidth(String text) {
        int i = 0;
        String str = text.toUpperCase();
        for (int j = 0; j < str.length(); j++) {
            char c;
            if (((c = str.charAt(j)) >= 'A') && (c <= 'Z')) {
                c = (char)(str.charAt(j) - 'A');
                i += glyphWidths[c];
            } else {
                i += blankWidth;
            }
        }
        i += (str.length() - 1) * letterSpacing;
        return i;
    }
}
