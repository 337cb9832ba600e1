import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFont {

    static int cellHeight;
    static int cellSpacing;
    static int letterSpacing;
    public static Image glyphImageA;
    public static Image glyphImageB;
    static final int[] glyphWidths = {6, 6, 6, 6, 6, 6, 6, 6, 5, 3, 5, 5, 7, 5, 6, 6, 6, 6, 6, 5, 6, 6, 7, 7, 7, 7, 5, 1, 5, 5, 5, 5, 5, 5, 5, 5, 5, 4, 5, 5, 5, 5, 1};
    static final int[] glyphOffsets = {0, 6, 12, 18, 24, 30, 36, 42, 48, 53, 56, 61, 66, 73, 78, 84, 90, 96, 102, 108, 113, 119, 125, 132, 139, 146, 0, 5, 6, 11, 16, 21, 26, 31, 36, 41, 46, 51, 56, 61, 66, 71, 76};

    static {
        int[] altOffsets = {0, 5, 10, 15, 20, 25, 29, 34, 38, 39, 42, 46, 48, 53, 57, 62, 67, 72, 77, 82, 86, 90, 95, 100, 104, 108};
        int[] altWidths = {5, 5, 5, 5, 5, 4, 5, 4, 1, 3, 4, 2, 5, 4, 5, 5, 5, 5, 5, 4, 4, 5, 5, 4, 4, 4};
    }

    public BitmapFont(DressupDolls2 midlet) {
        loadImages();
    }

    private static void loadImages() {
        cellHeight = 6;
        cellSpacing = 7;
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
        if (anchor == 20) {
            x -= textWidth(text) / 2;
        }
        int k = cellHeight;
        int m = cellSpacing;
        String str = text.toUpperCase();
        for (int n = 0; n < str.length(); n++) {
            int ch;
            if (((ch = str.charAt(n)) >= 'A') && (ch <= 'Z')) {
                ch -= 65;
                graphics.setClip(x, y, glyphWidths[ch], m);
                graphics.drawImage(image, x - glyphOffsets[ch], y - yOffset, anchor);
                x += glyphWidths[ch] + letterSpacing;
            } else {
                // digits sit in the second row of the glyph strip
                if ((ch > 47) && (ch < 58)) {
                    ch -= 22;
                    graphics.setClip(x, y, glyphWidths[ch], m);
                    graphics.drawImage(image, x - glyphOffsets[ch], y - 8, anchor);
                    x += glyphWidths[ch] + letterSpacing;
                    yOffset = 0;
                    continue;
                }
                if (ch == 37) {
                    graphics.setClip(x, y, glyphWidths[36], m);
                    graphics.drawImage(image, x - glyphOffsets[36], y - yOffset, anchor);
                    x += glyphWidths[36] + letterSpacing;
                } else if (ch == 46) {
                    graphics.setClip(x, y, glyphWidths[38], m);
                    graphics.drawImage(image, x - glyphOffsets[38], y - yOffset, anchor);
                    x += glyphWidths[38] + letterSpacing;
                } else if (ch == 43) {
                    graphics.setClip(x, y, glyphWidths[39], m);
                    graphics.drawImage(image, x - glyphOffsets[39], y - yOffset, anchor);
                    x += glyphWidths[39] + letterSpacing;
                } else if (ch == 45) {
                    graphics.setClip(x, y, glyphWidths[40], m);
                    graphics.drawImage(image, x - glyphOffsets[40], y - yOffset, anchor);
                    x += glyphWidths[40] + letterSpacing;
                } else if (ch == 63) {
                    graphics.setClip(x, y, glyphWidths[41], m);
                    graphics.drawImage(image, x - glyphOffsets[41], y - yOffset, anchor);
                    x += glyphWidths[41] + letterSpacing;
                } else if (ch == 33) {
                    graphics.setClip(x, y, glyphWidths[42], m);
                    graphics.drawImage(image, x - glyphOffsets[42], y - yOffset, anchor);
                    x += glyphWidths[42] + letterSpacing;
                } else if (ch == 123) {
                    graphics.setClip(x, y, glyphWidths[36], m);
                    graphics.drawImage(image, x - glyphOffsets[36], y - 8, anchor);
                    x += glyphWidths[36] + letterSpacing;
                    yOffset = 0;
                } else if (ch == 125) {
                    graphics.setClip(x, y, glyphWidths[37], m);
                    graphics.drawImage(image, x - glyphOffsets[37], y - 8, anchor);
                    x += glyphWidths[37] + letterSpacing;
                    yOffset = 0;
                } else {
                    str.indexOf(ch);
                    x += k + letterSpacing;
                }
            }
        }
        graphics.setClip(0, 0, 240, 320);
    }

    private static int textWidth(String text) {
        int i = 0;
        String str = text.toUpperCase();
        for (int j = 0; j < str.length(); j++) {
            char c;
            if (((c = str.charAt(j)) >= 'A') && (c <= 'Z')) {
                c = (char)(str.charAt(j) - 'A');
                i += glyphWidths[c];
            } else {
                i += cellHeight;
            }
        }
        i += (str.length() - 1) * letterSpacing;
        return i;
    }
}
