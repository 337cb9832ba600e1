/*
 * Runs the dress-up game as a MIDlet. VSERV_BCI_orgApp_Start_000 builds the shared screens, fonts,
 * stores, timer task and intro MIDI player. VSERV_BCI_orgApp_Start_001 then loads the saved game
 * and profile strings into them, starts the 100 ms tick timer and shows the main canvas. The other
 * classes reach each other through this object's fields, such as display, mainCanvas, gameCanvas,
 * nameBox and saveString. startApp and pauseApp hand off to VSERV_BCI_CLASS_000, and destroyApp
 * stops the timer and player.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

public class DressupDolls2
        extends MIDlet {
    Display display;
    DressupCanvas2 mainCanvas;
    DressupCanvas gameCanvas;
    NameEntryBox nameBox;
    ScoreSubmitForm submitForm;
    TextPainter fontPlain;
    TextPainter fontBorder;
    TextPainter fontBig;
    BitmapFont fontRenderer;
    TickTask updateTask;
    Timer timer;
    ProfileStore profile;
    /**
     * Screen selector shared through the class: set to 0 on start, to 20 after the name box closes
     * and to 2 after a successful score post.
     */
    public static int screenCode;
    public int screenWidth;
    public int screenHeight;
    /**
     * Holds the name::email::stat::stat record that NameEntryBox splits on "::" and saveSettings
     * rebuilds; the default "::::::" splits into three empty fields.
     */
    String saveString;
    Font defaultFont;
    byte soundMode;
    public Player player;
    public InputStream midiStream;
    /**
     * Colour tables handed to TextPainter.load for the bordered and plain fonts; the big font is
     * loaded with null.
     */
    private static final int[][] borderColors = {{0x000000, 0xFFFFFF, 0xFFFFFF},
        {0xFFFFFF, 0xFF2E51, 0xFFFFFF},
        {0xB70627, 0xFFFFFF, 0xFFFFFF}};
    private static final int[][] textColors = {{0x9900FF, 0x000000},
        {0x000000, 0x000000},
        {0xFFFFFF, 0x000000}};

    /**
     * Uses nameBox, mainCanvas, profile, updateTask and display, which VSERV_BCI_orgApp_Start_000
     * creates, so that method has to run first.
     */
    protected void VSERV_BCI_orgApp_Start_001() {
        try {
            screenCode = 0;
            nameBox.saveData = GameStateStore.loadState();
            mainCanvas.parseConfig(nameBox.saveData);
            profile.encoded = ProfileStore.loadState();
            profile.parseState(profile.encoded);
            // A fresh NameEntryBox splits saveString again into fields after the saved state has
            // been parsed.
            nameBox = new NameEntryBox(this);
            mainCanvas.playerName = nameBox.playerName;
            mainCanvas.playerEmail = nameBox.playerEmail;
            // Integer.parseInt throws on an empty or null field; the catch then skips the
            // remaining copies, but the timer and display below still start.
            mainCanvas.firstStat = Integer.parseInt(nameBox.fields[2]);
            mainCanvas.secondStat = Integer.parseInt(nameBox.fields[3]);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        timer = new Timer();
        // updateTask runs at once and then every 100 ms.
        timer.schedule(updateTask, 0L, 100L);
        display.setCurrent(mainCanvas);
    }

    protected void pauseApp() {
        new VSERV_BCI_CLASS_000(this).showAtEnd();
    }

    protected void destroyApp(boolean unconditional) {
        // Every exception is ignored, so a null timer also skips closing the player, and a player
        // that was never created is passed over.
        try {
            timer.cancel();
            player.close();
        } catch (Exception e) {
        }
        if (mainCanvas != null) {
            mainCanvas = null;
        }
        if (gameCanvas != null) {
            gameCanvas = null;
        }
    }

    public void VSERV_BCI_orgApp_Start_000() {
        defaultFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        soundMode = 0;
        saveString = "::::::";
        screenWidth = 240;
        screenHeight = 300;
        nameBox = new NameEntryBox(this);
        display = Display.getDisplay(this);
        mainCanvas = new DressupCanvas2(this);
        gameCanvas = new DressupCanvas(this);
        gameCanvas.setFullScreenMode(true);
        mainCanvas.setFullScreenMode(true);
        fontRenderer = new BitmapFont(this);
        submitForm = new ScoreSubmitForm(this);
        updateTask = new TickTask(this);
        profile = new ProfileStore(this);
        try {
            fontPlain = TextPainter.load("/text_N60.fnt", textColors);
            fontBig = TextPainter.load("/text_big.fnt", null);
            fontBorder = TextPainter.load("/text_bord.fnt", borderColors);
        } catch (Exception e) {
            System.out.println("Exception while loading font images...");
        }
        try {
            midiStream = getClass().getResourceAsStream("/intro.mid");
            // The player is realized but not started here; if the resource or the player cannot be
            // made, player stays null or unrealized and the error is only logged.
            player = Manager.createPlayer(midiStream, "audio/midi");
            player.realize();
        } catch (IOException ioe) {
            System.out.println(ioe);
        } catch (MediaException me) {
            me.printStackTrace();
        }
    }

    protected void startApp() {
        new VSERV_BCI_CLASS_000(this).showAtStart();
    }
}
