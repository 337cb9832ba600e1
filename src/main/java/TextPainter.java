import java.io.InputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws text in a device font. Its .fnt resource holds the face, style and size of that
 * javax.microedition.lcdui.Font as three numbers apart by spaces, e.g. "0 0 8". Each row of the
 * colours is one style, and text is drawn in the first colour of the chosen row; with no colours
 * it keeps the Graphics' current colour.
 */
final class TextPainter {

    Font font;
    int[][] colours;
    int style;

    static TextPainter load(String path, int[][] colours) throws Exception {
        InputStream in = TextPainter.class.getResourceAsStream(path);
        StringBuffer text = new StringBuffer();
        int ch;
        while ((ch = in.read()) != -1) {
            text.append((char) ch);
        }
        in.close();
        String data = text.toString().trim();
        int first = data.indexOf(' ');
        int last = data.lastIndexOf(' ');
        TextPainter painter = new TextPainter();
        painter.font = Font.getFont(Integer.parseInt(data.substring(0, first)), Integer.parseInt(data.substring(first + 1, last).trim()), Integer.parseInt(data.substring(last + 1)));
        painter.colours = colours;
        return painter;
    }

    void setStyle(int style) {
        this.style = style;
    }

    void drawText(Graphics g, String text, int x, int y, int anchor) {
        g.setFont(font);
        if (colours != null) {
            g.setColor(colours[style][0]);
        }
        // Device fonts take no VCENTER anchor: centre the line's height on y instead.
        if ((anchor & Graphics.VCENTER) != 0) {
            anchor = (anchor & ~Graphics.VCENTER) | Graphics.TOP;
            y -= font.getHeight() / 2;
        }
        g.drawString(text, x, y, anchor);
    }

    void drawString(Graphics g, String text, int x, int y, int anchor) {
        drawText(g, text, x, y, anchor);
    }
}
