/*
 * Runs the menu side of the game on one Canvas as a state machine keyed by the shared static
 * DressupDolls2.screenState. paint draws whichever screen that value names, and several states do
 * their work inside paint and then move screenState on, so their effect shows only on the next
 * repaint. keyPressed reads the same value to move cursors (menuIndex, pauseIndex, formFocus,
 * regionIndex, countryIndex, scroll offsets) and passes confirm keys to handleSelect, which picks
 * the next state and switches the current Displayable between this screen, the game canvas, the
 * input box and the submit screen. Global scores come from an HTTP request in fetchGlobalScores,
 * whose reply parseGlobalScores splits into scoreLines for state 255. Menu images are held only
 * while menus show: releaseImages drops them and loadMenuImages reloads them after the game canvas
 * frees its own.
 */
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * All screen logic lives in paint, keyPressed and handleSelect, which share the fields below and
 * the static screenState, so a new state needs a case in paint and usually branches in both key
 * paths.
 */
public final class GameScreen extends Canvas {
    /**
     * One-based page number used by drawPagedList; the up and down keys change it freely in the
     * text screens, and drawPagedList clamps it back into 1..pageCount on the next paint, so it
     * can briefly sit out of range.
     */
    public int page;
    DressupDolls2 midlet;
    Image loadingImage;
    Image introImage;
    Image menuBackground;
    Image menuText;
    /**
     * Frame counter for the progress bar and logo states; each paint adds 5 and the state moves on
     * at 120, so it takes 24 repaints (0, 5, ... 120), which stays below the byte limit of 127.
     */
    byte fadeTimer;
    /**
     * Set by parseTopScores from the last character of its input.
     */
    int variant = 0;
    /**
     * When true, the select and arrow keys are ignored; the soft keys still work.
     */
    boolean inputLocked;
    /**
     * Six slots that pair with scores; slot 5 holds the latest game rather than a ranked entry.
     */
    String[] names = new String[]{"A", "B", "C", "D", "E", "F"};
    /**
     * Slots 0 to 4 are what the Top Score screen lists; slot 5 is overwritten with the current
     * game's score before it is compared with the other five.
     */
    int[] scores = new int[]{0, 0, 0, 0, 0, 0};
    /**
     * Index 0 is rewritten to "Start Game", "Play Again" or "Continue" by the loading states, and
     * handleSelect compares against these exact texts, so any renamed entry must change both
     * places; index 2 toggles between "Sound On" and "Sound Off".
     */
    String[] mainMenuItems = new String[]{
        "Start Game", "Instructions", "Sound On", "Top Score", "Global Scorecard", "About Pixelfin",
        "Exit"};
    String[] pauseMenuItems = new String[]{"Continue", "New Game", "Main Menu", "Exit"};
    String[] messageLines;
    int menuIndex;
    int pauseIndex;
    int activeDisplay;
    /**
     * Region letters for the country screens; the index in this array is the same as the row index
     * in countriesByRegion.
     */
    String[] alphabet = new String[]{
        "a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s",
        "t", "u", "v", "w", "x", "y", "z"};
    /**
     * Twenty-six rows, one per letter of alphabet, each ending in "other" so every row has at
     * least one choice; the rows for the two letters with no listed country hold only "other".
     */
    String[][] countriesByRegion = new String[][]{
        {"Algeria", "Argentina", "Armenia", "Australia", "Austria", "Azerbaijan", "other"},
        {"Bahrain", "Bangladesh", "Belgium", "Bolivia", "Bosnia", "Botswana", "Brazil", "Brunei", "Bulgaria", "other"},
        {"Cambodia", "Canada", "Chile", "China", "Colombia", "Croatia", "Cuba", "Cyprus", "Czech Republic", "other"},
        {"Denmark", "other"},
        {"Ecuador", "Egypt", "Estonia", "Ethiopia", "other"},
        {"Finland", "France", "other"},
        {"Germany", "Ghana", "Greece", "other"},
        {"Hong Kong", "Hungary", "other"},
        {"India", "Indonesia", "Iran", "Ireland", "Israel", "Italy", "other"},
        {"Jamaica", "Japan", "Jordan", "other"},
        {"Kazakhstan", "Kenya", "Kuwait", "other"},
        {"Latvia", "Lebanon", "Libya", "Lithuania", "other"},
        {"Macao", "Macedonia", "Malaysia", "Mauritius", "Mexico", "Morocco", "other"},
        {"Namibia", "Nepal", "Netherlands", "New Zealand", "Nigeria", "Norway", "other"},
        {"Oman", "other"},
        {"Pakistan", "Paraguay", "Peru", "Philippines", "Poland", "Portugal", "other"},
        {"Qatar", "other"},
        {"Romania", "Russia", "other"},
        {"Saudi Arabia", "Serbia", "Singapore", "Slovakia", "Slovenia", "South Africa", "Spain", "Sri Lanka", "Sweden", "Switzerland", "Syria", "other"},
        {"Taiwan", "Tanzania", "Thailand", "Turkey", "other"},
        {"Uganda", "Ukraine", "U A E", "United Kingdom", "United States", "Uruguay", "other"},
        {"Venezuela", "Vietnam", "other"},
        {"other"},
        {"other"},
        {"Yemen", "other"},
        {"Zambia", "Zimbabwe", "other"}};
    /**
     * Selected row of countriesByRegion, kept within 0..25 by the left and right keys.
     */
    int regionIndex;
    /**
     * Selected entry in the current row; reset to 0 whenever regionIndex changes so it never
     * points past a shorter row.
     */
    int countryIndex;
    /**
     * Number of pages drawPagedList computed for the list it last drew.
     */
    int pageCount;
    /**
     * Highlighted box on screen 7777, cycling 0, 1, 2.
     */
    int warnIndex;
    /**
     * Number of global score lines, capped by parseGlobalScores at the number of lines actually
     * received.
     */
    int scoreCount;
    String[] scoreLines;
    String playerName = "";
    String playerEmail = "";
    String submitName;
    String submitEmail;
    /**
     * Set when the star key is pressed on state 11; state 99999 reads it to return to the submit
     * screen instead of the main menu.
     */
    boolean returnToEditor;
    /**
     * When true, state 20 skips the name and email form and goes straight back to the game canvas;
     * state 15 sets it and the new-game paths clear it.
     */
    boolean skipForm;
    /**
     * Focused form item on state 20: 0 name box, 1 email box, 2 OK button.
     */
    int formFocus;
    HttpConnection connection;
    private String responseText = "";
    private String requestUrl = "";
    /**
     * First score line shown on state 255; stays between 0 and scoreCount - 5 through the arrow
     * keys.
     */
    int scoreScroll;

    /**
     * Dropping the references lets the images be collected when System.gc runs; any state that
     * draws them afterwards needs loadMenuImages first.
     */
    public final void releaseImages() {
        this.loadingImage = null;
        this.introImage = null;
        this.menuBackground = null;
        this.menuText = null;
        System.gc();
    }

    private void loadMenuImages() {
        // The game canvas frees its resources before the two menu images are created, so both
        // screens' images are never held at once.
        midlet.gameCanvas.freeResources();
        try {
            this.menuBackground = Image.createImage("/menubg.png");
            this.menuText = Image.createImage("/menutext.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the screen for the current screenState, and for the transitional states also performs
     * the state's action and picks the next state, so the order of a state's steps here is the
     * order they run.
     */
    public final void paint(Graphics graphics) {
        graphics.setFont(midlet.font);
        graphics.setColor(0, 0, 0);
        // Clears a fixed 250 by 320 area black first, so states that draw nothing of their own
        // leave a black screen.
        graphics.fillRect(0, 0, 250, 320);

        switch (DressupDolls2.screenState) {
            case 0:
                graphics.setColor(255, 255, 255);
                graphics.fillRect(0, 0, midlet.screenWidth, midlet.screenHeight);
                // Anchor 3 is HCENTER | VCENTER, so the image is centred on the screen.
                graphics.drawImage(this.loadingImage, midlet.screenWidth / 2, midlet.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                graphics.setColor(255, 255, 255);
                graphics.fillRect(midlet.screenWidth / 2 - 60, midlet.screenHeight - 20, 120, 10);
                graphics.setColor(255, 0, 0);
                // Progress bar: fadeTimer grows by 5 per repaint and is used directly as the bar
                // width, filling the 120-pixel frame after 24 repaints.
                this.fadeTimer = (byte) (this.fadeTimer + 5);
                graphics.fillRect(midlet.screenWidth / 2 - 60, midlet.screenHeight - 20, this.fadeTimer, 10);
                graphics.setColor(0, 0, 0);
                graphics.drawRect(midlet.screenWidth / 2 - 60, midlet.screenHeight - 20, 120, 10);
                // Once the bar is full, the name and email saved in the input box are copied into
                // the form fields before leaving, so the form on state 20 starts filled in.
                if (this.fadeTimer >= 120) {
                    this.playerName = midlet.inputBox.savedName;
                    this.playerEmail = midlet.inputBox.savedEmail;
                    this.fadeTimer = 0;
                    // Mode 0 goes straight to the intro image; mode 1 first shows the logo on
                    // state 8888, which then moves on to 1.
                    switch (midlet.launchInfo.mode) {
                        case 0:
                            DressupDolls2.screenState = 1;
                            break;
                        case 1:
                            DressupDolls2.screenState = 8888;
                            break;
                        default:
                            // Paints the same two black rectangles as the end of paint before
                            // returning early, so the result matches a normal exit.
                            graphics.setColor(0, 0, 0);
                            graphics.fillRect(0, 160, 128, 50);
                            graphics.fillRect(128, 0, 100, 208);
                            return;
                    }
                }
                break;
            case 1:
                // soundMode 0 means sound is on; this start call is repeated on every repaint of a
                // menu screen, and any failure is ignored.
                if (midlet.soundMode == 0) {
                    try {
                        midlet.player.start();
                    } catch (Exception e) {
                    }
                }

                // Anchor 20 is TOP | LEFT, so the image's top-left corner sits at the screen
                // origin.
                graphics.drawImage(this.introImage, 0, 0, Graphics.LEFT | Graphics.TOP);
                break;
            case 2:
                if (midlet.soundMode == 0) {
                    try {
                        midlet.player.start();
                    } catch (Exception e) {
                    }
                }

                graphics.drawImage(this.menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);

                // Draws the main menu items 12 pixels apart from y 48, with style 2 marking the
                // item at menuIndex.
                for (int i = 0; i < this.mainMenuItems.length; ++i) {
                    if (i != this.menuIndex) {
                        midlet.textRenderer.setStyle(1);
                    } else {
                        midlet.textRenderer.setStyle(2);
                    }

                    midlet.textRenderer.drawText(graphics, this.mainMenuItems[i], midlet.screenWidth / 2, 48 + i * 12, Graphics.TOP | Graphics.HCENTER);
                }

                // Anchor 36 is BOTTOM | LEFT, so this image sits along the bottom edge of the
                // screen.
                graphics.drawImage(this.menuText, 0, midlet.screenHeight, Graphics.BOTTOM | Graphics.LEFT);
                break;
            case 3:
                /**
                 * country selection screen
                 */
                if (midlet.soundMode == 0) {
                    try {
                        midlet.player.start();
                    } catch (Exception e) {
                    }
                }

                graphics.drawImage(this.menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
                BitmapFont.draw(graphics, "your country", midlet.screenWidth / 2, 50, 20, 0, BitmapFont.highlightImage);
                BitmapFont.draw(graphics, "{", 5, 62, 20, 0, BitmapFont.highlightImage);
                BitmapFont.draw(graphics, "}", midlet.screenWidth - 4, 62, 20, 0, BitmapFont.highlightImage);
                // The letter strip shows 11 of the 26 letters; once regionIndex reaches 11, the
                // window slides so the selected letter stays in the last slot, e.g. regionIndex 15
                // shows letters 5 to 15 with slot 10 highlighted.
                for (int i = 0; i < 11; ++i) {
                    if (this.regionIndex < 11) {
                        if (i == this.regionIndex) {
                            BitmapFont.draw(graphics, this.alphabet[i], 13 + i * 10, 62, 20, 0, BitmapFont.highlightImage);
                        } else {
                            BitmapFont.draw(graphics, this.alphabet[i], 13 + i * 10, 62, 20, 0, BitmapFont.normalImage);
                        }
                    } else if (i == 10) {
                        BitmapFont.draw(graphics, this.alphabet[i + (this.regionIndex - 10)], 13 + i * 10, 62, 20, 0, BitmapFont.highlightImage);
                    } else {
                        BitmapFont.draw(graphics, this.alphabet[i + (this.regionIndex - 10)], 13 + i * 10, 62, 20, 0, BitmapFont.normalImage);
                    }
                }

                // Rows with five entries or fewer are listed in full, 10 pixels apart from y 82.
                if (this.countriesByRegion[this.regionIndex].length <= 5) {
                    for (int i = 0; i < this.countriesByRegion[this.regionIndex].length; ++i) {
                        if (i == this.countryIndex) {
                            BitmapFont.draw(graphics, this.countriesByRegion[this.regionIndex][i], this.midlet.screenWidth / 2, 37 + i * 10 + 45, 20, 0, BitmapFont.highlightImage);
                        } else {
                            BitmapFont.draw(graphics, this.countriesByRegion[this.regionIndex][i], this.midlet.screenWidth / 2, 37 + i * 10 + 45, 20, 0, BitmapFont.normalImage);
                        }
                    }
                } else {
                    // Longer rows show a five-entry window that starts at 0 until countryIndex
                    // reaches 5, then keeps the selection in the fifth slot; e.g. countryIndex 7
                    // shows entries 3 to 7 with entry 7 highlighted.
                    for (int i = 0; i < 5; ++i) {
                        if (this.countryIndex < 5) {
                            if (i == this.countryIndex) {
                                BitmapFont.draw(graphics, this.countriesByRegion[this.regionIndex][i], this.midlet.screenWidth / 2, 37 + i * 10 + 45, 20, 0, BitmapFont.highlightImage);
                            } else {
                                BitmapFont.draw(graphics, this.countriesByRegion[this.regionIndex][i], this.midlet.screenWidth / 2, 37 + i * 10 + 45, 20, 0, BitmapFont.normalImage);
                            }
                        } else if (i == 4) {
                            BitmapFont.draw(graphics, this.countriesByRegion[this.regionIndex][i + (this.countryIndex - 4)], this.midlet.screenWidth / 2, 37 + i * 10 + 45, 20, 0, BitmapFont.highlightImage);
                        } else {
                            BitmapFont.draw(graphics, this.countriesByRegion[this.regionIndex][i + (this.countryIndex - 4)], this.midlet.screenWidth / 2, 37 + i * 10 + 45, 20, 0, BitmapFont.normalImage);
                        }
                    }
                    // The two arrow glyphs mark that the list scrolls; they are drawn only for
                    // rows longer than five.
                    midlet.textRenderer.drawText(graphics, "}", midlet.screenWidth / 2, 133, Graphics.TOP | Graphics.HCENTER);
                    midlet.textRenderer.drawText(graphics, "{", midlet.screenWidth / 2, 72, Graphics.TOP | Graphics.HCENTER);
                }
                break;
            case 9:
                graphics.drawImage(this.menuBackground, midlet.screenWidth / 2, midlet.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                break;
            case 10:
                /**
                 * score submission prompt
                 */
                graphics.setColor(0, 0, 0);
                graphics.fillRect(0, 0, midlet.screenWidth, midlet.screenHeight);
                graphics.drawImage(this.menuBackground, midlet.screenWidth / 2, midlet.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                // messageLines is rebuilt on every repaint; drawPagedList shows 9 lines per page
                // at 12-pixel spacing, so these nine lines fit on one page.
                this.messageLines = new String[]{"Submit your", "score to compete", "with gamers all", "round the globe.", "(This feature", "will depend on", "carrier networks", "and handset", "compatibility.)"};
                this.drawPagedList(graphics, this.messageLines, midlet.screenWidth / 2, 80, 9, 12, 1);

                midlet.textRenderer.setStyle(1);
                // Key hints only; the star and pound presses are handled in keyPressed.
                midlet.textRenderer.drawText(graphics, "Yes(*)", 2, midlet.screenHeight - 4, Graphics.BOTTOM | Graphics.LEFT);
                midlet.textRenderer.drawText(graphics, "No(#)", midlet.screenWidth - 2, midlet.screenHeight - 4, Graphics.BOTTOM | Graphics.RIGHT);

                break;
            case 13:
                /**
                 * end of game screen
                 */
                graphics.setColor(0, 0, 0);
                graphics.fillRect(0, 0, midlet.screenWidth, midlet.screenHeight);
                graphics.drawImage(this.menuBackground, midlet.screenWidth / 2, midlet.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                midlet.textRenderer.setStyle(1);
                midlet.textRenderer.drawText(graphics, "Scorecard", midlet.screenWidth / 2, 50, Graphics.TOP | Graphics.HCENTER);
                midlet.textRenderer.setStyle(2);
                // Shows the score of the game just played, read straight from the game canvas.
                midlet.textRenderer.drawText(graphics, "Score:" + this.midlet.gameCanvas.score, midlet.screenWidth / 2, 65, Graphics.TOP | Graphics.HCENTER);

                this.messageLines = new String[]{"Would you like to", "submit your style", "to be viewed and", "rated? Perhaps, you", "may get voted as", "the Best Designer."};
                // Six lines with 9 per page, so this message is a single page with no scroll
                // arrows.
                this.drawPagedList(graphics, this.messageLines, midlet.screenWidth / 2, 80, 9, 10, 2);

                midlet.textRenderer.setStyle(2);
                midlet.textRenderer.drawText(graphics, "Yes(*)", 8, midlet.screenHeight - 4, Graphics.BOTTOM | Graphics.LEFT);

                midlet.textRenderer.drawText(graphics, "No(#)", midlet.screenWidth - 8, midlet.screenHeight - 4, Graphics.BOTTOM | Graphics.RIGHT);
                break;
            // States 15 to 19 and 9999 are one-frame steps: they show "LOADING...", set up the
            // menu, choose the next state and make the menu screen current, so the real screen is
            // drawn on the following paint.
            case 15:
                this.drawLoading(graphics);
                this.loadMenuImages();
                this.mainMenuItems[0] = "Continue";
                // Coming back through this state marks the form as already filled, so choosing to
                // continue returns to the game without showing it again.
                this.skipForm = true;
                this.pauseIndex = 0;
                // Leads to the pause menu, with its cursor reset to the first item.
                DressupDolls2.screenState = 100;
                // activeDisplay is 0 while the menu screen is current and 2 while the game canvas
                // is.
                this.activeDisplay = 0;
                this.midlet.display.setCurrent(this.midlet.menuScreen);
                break;
            case 16:
                this.drawLoading(graphics);
                this.releaseImages();
                this.loadMenuImages();
                this.mainMenuItems[0] = "Play Again";
                DressupDolls2.screenState = 13;
                this.activeDisplay = 0;
                this.midlet.display.setCurrent(this.midlet.menuScreen);
                break;
            case 17:
                this.releaseImages();
                this.loadMenuImages();
                this.drawLoading(graphics);
                this.mainMenuItems[0] = "Play Again";
                this.activeDisplay = 0;
                DressupDolls2.screenState = 9;
                this.midlet.display.setCurrent(this.midlet.menuScreen);
                break;
            case 18:
                this.drawLoading(graphics);
                this.releaseImages();
                this.loadMenuImages();
                this.mainMenuItems[0] = "Continue";
                this.activeDisplay = 0;
                DressupDolls2.screenState = 13;
                this.midlet.display.setCurrent(this.midlet.menuScreen);
                break;
            case 19:
                this.drawLoading(graphics);
                this.releaseImages();
                this.loadMenuImages();
                this.mainMenuItems[0] = "Play Again";
                this.activeDisplay = 0;
                DressupDolls2.screenState = 13;
                this.midlet.display.setCurrent(this.midlet.menuScreen);
                break;
            case 20:
                // With skipForm set, nothing is drawn and the game canvas becomes current at once.
                if (!this.skipForm) {
                    if (midlet.soundMode == 0) {
                        try {
                            midlet.player.start();
                        } catch (Exception e) {
                        }
                    }

                    graphics.drawImage(this.menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
                    midlet.textRenderer.setStyle(2);
                    midlet.textRenderer.drawText(graphics, "Your Name", midlet.screenWidth / 2, 55, Graphics.TOP | Graphics.HCENTER);
                    midlet.textRenderer.drawText(graphics, "Your Email", midlet.screenWidth / 2, 85, Graphics.TOP | Graphics.HCENTER);
                    graphics.setColor(0, 0, 0);
                    graphics.fillRect(20, 65, midlet.screenWidth - 40, 12);
                    graphics.fillRect(20, 95, midlet.screenWidth - 40, 12);
                    graphics.setColor(255, 255, 255);
                    graphics.drawRect(20, 65, midlet.screenWidth - 40, 12);
                    // Each box gets a second outline one pixel larger, giving a 2-pixel white
                    // frame; the focus case below redraws the same pair in red.
                    graphics.drawRect(19, 64, midlet.screenWidth - 40 + 2, 14);
                    graphics.drawRect(20, 95, midlet.screenWidth - 40, 12);
                    graphics.drawRect(19, 94, midlet.screenWidth - 40 + 2, 14);
                    graphics.setColor(208, 60, 184);
                    graphics.fillRect(midlet.screenWidth / 2 - 15, 131, 30, 15);
                    // The clip keeps long text inside its box, 3 pixels short of the right edge;
                    // the clip is then reset to the full 240 by 320 area before the next field.
                    graphics.setClip(20, 65, midlet.screenWidth - 40 - 3, 12);
                    midlet.textRenderer.drawText(graphics, this.playerName, 23, 68, Graphics.LEFT | Graphics.TOP);
                    graphics.setClip(0, 0, 240, 320);
                    graphics.setClip(20, 95, midlet.screenWidth - 40 - 3, 12);
                    midlet.textRenderer.drawText(graphics, this.playerEmail, 23, 98, Graphics.LEFT | Graphics.TOP);
                    graphics.setClip(0, 0, 240, 320);
                    midlet.textRenderer.drawText(graphics, "OK", midlet.screenWidth / 2, 135, Graphics.TOP | Graphics.HCENTER);
                    // Outlines the focused item in red; formFocus only ever takes 0, 1 or 2
                    // through the keys, so the default branch is reached only if it is set to
                    // something else.
                    switch (this.formFocus) {
                        case 0:
                            graphics.setColor(255, 0, 0);
                            graphics.drawRect(20, 65, midlet.screenWidth - 40, 12);
                            graphics.drawRect(19, 64, midlet.screenWidth - 40 + 2, 14);
                            break;
                        case 1:
                            graphics.setColor(255, 0, 0);
                            graphics.drawRect(20, 95, midlet.screenWidth - 40, 12);
                            graphics.drawRect(19, 94, midlet.screenWidth - 40 + 2, 14);
                            break;
                        case 2:
                            graphics.setColor(255, 0, 0);
                            graphics.drawRect(midlet.screenWidth / 2 - 15, 131, 30, 15);
                            graphics.drawRect(midlet.screenWidth / 2 - 15 - 1, 130, 32, 17);
                            break;
                        default:
                            graphics.setColor(0, 0, 0);
                            graphics.fillRect(0, 160, 128, 50);
                            graphics.fillRect(128, 0, 100, 208);
                            return;
                    }
                } else {
                    this.activeDisplay = 2;
                    midlet.display.setCurrent(midlet.gameCanvas);
                }
                break;
            case 21:
                if (midlet.soundMode == 0) {
                    try {
                        midlet.player.start();
                    } catch (Exception e) {
                    }
                }

                graphics.drawImage(this.menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
                midlet.textRenderer.setStyle(1);
                midlet.textRenderer.drawText(graphics, this.mainMenuItems[1], midlet.screenWidth / 2, 50, Graphics.TOP | Graphics.HCENTER);
                this.messageLines = new String[]{"Dress up the 'Perfect", "Couple' the way you", "choose. Select the", "perfect outfit for", "the perfect look and'", "submit your style.", "Your 'perfect style", "is posted online", "under your name for", "your friends and", "others to rate. So", "could you design", "the winning style?", "", "", "Press 0 to view and", "close Item Menu.", "Press 4/6 to navigate.", "Press 5 to select item."};
                this.drawPagedList(graphics, this.messageLines, midlet.screenWidth / 2, 65, 7, 11, 2);
                break;
            case 23: {
                if (midlet.soundMode == 0) {
                    try {
                        midlet.player.start();
                    } catch (Exception e) {
                    }
                }

                graphics.drawImage(this.menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
                midlet.textRenderer.setStyle(1);
                midlet.textRenderer.drawText(graphics, this.mainMenuItems[3], midlet.screenWidth / 2, 50, Graphics.TOP | Graphics.HCENTER);
                int lineY = 82;
                midlet.textRenderer.setStyle(2);
                midlet.textRenderer.drawText(graphics, "Top5", 15, 70, Graphics.LEFT | Graphics.TOP);
                midlet.textRenderer.drawText(graphics, "Score", 65, 70, Graphics.LEFT | Graphics.TOP);

                // Lists only slots 0 to 4, since the loop stops one short of the six-slot array;
                // rows start at y 82 and are 12 pixels apart.
                for (int i = 0; i < this.scores.length - 1; i++) {
                    midlet.textRenderer.drawText(graphics, "" + (i + 1), 20, lineY + 2, Graphics.LEFT | Graphics.TOP);
                    midlet.textRenderer.drawText(graphics, "" + this.scores[i], 65, lineY + 2, Graphics.LEFT | Graphics.TOP);
                    graphics.setColor(255, 255, 255);
                    graphics.drawLine(10, lineY - 1, midlet.screenWidth - 10, lineY - 1);
                    lineY += 12;
                }
                break;
            }
            case 24:
                if (midlet.soundMode == 0) {
                    try {
                        midlet.player.start();
                    } catch (Exception e) {
                    }
                }

                graphics.drawImage(this.menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
                midlet.textRenderer.setStyle(1);
                midlet.textRenderer.drawText(graphics, this.mainMenuItems[4], midlet.screenWidth / 2, 50, Graphics.TOP | Graphics.HCENTER);
                this.messageLines = new String[]{"Retrieval of", "Global Scorecard", "will depend on", "carrier networks", "and handset", "compatibility"};
                // Six lines at 6 per page make one page.
                this.drawPagedList(graphics, this.messageLines, midlet.screenWidth / 2, 70, 6, 11, 2);
                midlet.textRenderer.setStyle(2);
                // On this state the star key selects, which runs fetchGlobalScores through
                // handleSelect, and the pound key returns to the main menu.
                midlet.textRenderer.drawText(graphics, "Continue(*)", 8, midlet.screenHeight - 4, Graphics.BOTTOM | Graphics.LEFT);
                midlet.textRenderer.drawText(graphics, "Back(#)", midlet.screenWidth - 8, midlet.screenHeight - 4, Graphics.BOTTOM | Graphics.RIGHT);
                break;
            case 25:
                if (midlet.soundMode == 0) {
                    try {
                        midlet.player.start();
                    } catch (Exception e) {
                    }
                }

                graphics.drawImage(this.menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
                midlet.textRenderer.setStyle(1);
                midlet.textRenderer.drawText(graphics, this.mainMenuItems[5], midlet.screenWidth / 2, 50, Graphics.TOP | Graphics.HCENTER);
                this.messageLines = new String[]{"Did you know that", "Fugu is a fatal", "delicacy? Now", "experience the same", "heart pounding but", "deliciously prepared", "menu of games @", "www.pixelfin.example.", "What are you waiting", "for? Get Hooked!"};
                // Ten lines at 5 per page give 2 pages, turned with the up and down keys.
                this.drawPagedList(graphics, this.messageLines, midlet.screenWidth / 2, 80, 5, 11, 2);
                break;
            // Exit path: stops the player if sound is on, saves the launch data, then calls
            // destroyApp before notifyDestroyed so the platform ends the MIDlet.
            case 26:
                if (midlet.soundMode == 0) {
                    try {
                        midlet.player.stop();
                    } catch (Exception e) {
                    }
                }
                midlet.launchInfo.save();
                midlet.destroyApp(false);
                midlet.notifyDestroyed();
                break;
            case 100:
                if (midlet.soundMode == 0) {
                    try {
                        midlet.player.start();
                    } catch (Exception e) {
                    }
                }

                graphics.drawImage(this.menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);

                // Pause menu items are drawn 15 pixels apart from y 60, with style 2 on
                // pauseIndex.
                for (int i = 0; i < this.pauseMenuItems.length; ++i) {
                    if (i != this.pauseIndex) {
                        midlet.textRenderer.setStyle(1);
                    } else {
                        midlet.textRenderer.setStyle(2);
                    }

                    midlet.textRenderer.drawText(graphics, this.pauseMenuItems[i], midlet.screenWidth / 2, 60 + i * 15, Graphics.TOP | Graphics.HCENTER);
                }

                graphics.drawImage(this.menuText, 0, midlet.screenHeight, Graphics.BOTTOM | Graphics.LEFT);
                break;
            case 255: {
                if (midlet.soundMode == 0) {
                    try {
                        midlet.player.start();
                    } catch (Exception e) {
                    }
                }

                graphics.drawImage(this.menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
                midlet.textRenderer.setStyle(1);
                midlet.textRenderer.drawText(graphics, this.mainMenuItems[4], midlet.screenWidth / 2, 50, Graphics.TOP | Graphics.HCENTER);
                int lineY = 70;
                midlet.textRenderer.setStyle(2);
                // Shows at most five global score lines starting at scoreScroll, stopping early
                // when the list runs out.
                for (int i = 0; i < 5; i++) {
                    if (i + this.scoreScroll >= this.scoreLines.length) {
                        break;
                    }
                    midlet.textRenderer.drawText(graphics, "" + this.scoreLines[i + this.scoreScroll], midlet.screenWidth / 2, lineY + 2, Graphics.TOP | Graphics.HCENTER);
                    graphics.setColor(255, 255, 255);
                    graphics.drawLine(10, lineY - 2 + 12, midlet.screenWidth - 10, lineY - 2 + 12);
                    lineY += 12;
                }
                // The top arrow shows while earlier lines exist; the bottom one shows while
                // scoreScroll is below scoreCount - 5, the same limit the down key obeys.
                if (this.scoreScroll > 0) {
                    midlet.textRenderer.drawText(graphics, "{", midlet.screenWidth / 2, midlet.screenHeight - 12, Graphics.BOTTOM | Graphics.HCENTER);
                }

                if (this.scoreScroll < this.scoreCount - 5) {
                    midlet.textRenderer.drawText(graphics, "}", midlet.screenWidth / 2, midlet.screenHeight - 12, Graphics.TOP | Graphics.HCENTER);
                }
                break;
            }
            case 910:
                graphics.drawImage(this.menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
                BitmapFont.draw(graphics, "scorecard", midlet.screenWidth / 2, 100, 20, 0, BitmapFont.normalImage);
                break;
            case 999:
                this.drawLoading(graphics);
                break;
            case 7777:
                graphics.setColor(0, 0, 0);
                graphics.fillRect(0, 0, 240, 320);
                graphics.setColor(255, 0, 0);
                // Fills a red box behind whichever of the three text blocks warnIndex selects; the
                // white outlines for all three are drawn afterwards.
                switch (this.warnIndex) {
                    case 0:
                        graphics.fillRect(5, 10, this.midlet.screenWidth - 10, 60);
                        break;
                    case 1:
                        graphics.fillRect(5, 90, this.midlet.screenWidth - 10, 60);
                        break;
                    case 2:
                        graphics.fillRect(5, 170, this.midlet.screenWidth - 10, 20);
                }
                midlet.textRenderer.setStyle(1);
                midlet.textRenderer.drawText(graphics, "Thoi gian su dung da het,", midlet.screenWidth / 2, 25, Graphics.TOP | Graphics.HCENTER);
                midlet.textRenderer.drawText(graphics, "de choi tiep hay bam vao", midlet.screenWidth / 2, 35, Graphics.TOP | Graphics.HCENTER);
                midlet.textRenderer.drawText(graphics, "day de gui tin nhan kich,", midlet.screenWidth / 2, 45, Graphics.TOP | Graphics.HCENTER);
                midlet.textRenderer.drawText(graphics, "hoat.", midlet.screenWidth / 2, 55, Graphics.TOP | Graphics.HCENTER);
                midlet.textRenderer.drawText(graphics, "Nhap ma so vao day de tiep", midlet.screenWidth / 2, 115, Graphics.TOP | Graphics.HCENTER);
                midlet.textRenderer.drawText(graphics, "tuc choi", midlet.screenWidth / 2, 125, Graphics.TOP | Graphics.HCENTER);
                midlet.textRenderer.drawText(graphics, "Thoat", midlet.screenWidth / 2, 175, Graphics.TOP | Graphics.HCENTER);
                graphics.setColor(255, 255, 255);
                graphics.drawRect(5, 10, this.midlet.screenWidth - 10, 60);
                graphics.drawRect(5, 90, this.midlet.screenWidth - 10, 60);
                graphics.drawRect(5, 170, this.midlet.screenWidth - 10, 20);
                break;
            // Starts play: sets the game canvas to stage 1 with countdown 20, then makes it
            // current.
            case 7778:
                this.midlet.gameCanvas.stage = 1;
                this.midlet.gameCanvas.countdown = 20;
                this.activeDisplay = 2;
                this.midlet.display.setCurrent(this.midlet.gameCanvas);
                break;
            case 8888:
                graphics.setColor(255, 255, 255);
                graphics.fillRect(0, 0, midlet.screenWidth, midlet.screenHeight);
                graphics.drawImage(this.midlet.launchInfo.logo, midlet.screenWidth / 2, midlet.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                // Same 24-repaint timer as state 0; each logo showing counts one launch in
                // launchCount.
                this.fadeTimer = (byte) (this.fadeTimer + 5);
                if (this.fadeTimer >= 120) {
                    this.fadeTimer = 0;
                    DressupDolls2.screenState = 1;
                    ++this.midlet.launchInfo.launchCount;
                }
                break;
            case 9999:
                this.drawLoading(graphics);
                this.releaseImages();
                this.loadMenuImages();
                this.mainMenuItems[0] = "Play Again";
                this.activeDisplay = 0;
                DressupDolls2.screenState = 910;
                this.midlet.display.setCurrent(this.midlet.menuScreen);
                break;
            // Reached from the intro screen: reloads the menu images and opens the main menu on
            // the next paint.
            case 11112:
                this.fadeTimer = 0;
                this.releaseImages();
                this.loadMenuImages();
                /**
                 * Game menu screen
                 */
                DressupDolls2.screenState = 2;
                break;
            case 88888:
                graphics.setColor(255, 255, 255);
                graphics.fillRect(0, 0, midlet.screenWidth, midlet.screenHeight);
                graphics.drawImage(this.midlet.launchInfo.logo, midlet.screenWidth / 2, midlet.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                this.fadeTimer = (byte) (this.fadeTimer + 5);
                if (this.fadeTimer >= 120) {
                    this.fadeTimer = 0;
                    // Unlike state 8888, this logo run leads to the name and email form rather
                    // than the intro.
                    DressupDolls2.screenState = 20;
                    ++this.midlet.launchInfo.launchCount;
                }

                break;
            case 99999:
                BitmapFont.draw(graphics, "select your country", midlet.screenWidth / 2, 10, 20, 0, BitmapFont.highlightImage);
                BitmapFont.draw(graphics, "{", 10, 30, 20, 0, BitmapFont.highlightImage);
                BitmapFont.draw(graphics, "}", midlet.screenWidth - 9, 30, 20, 0, BitmapFont.highlightImage);
                // A 15-letter strip, sliding once regionIndex reaches 15 so the selection stays in
                // slot 14; e.g. regionIndex 20 shows letters 6 to 20.
                for (int i = 0; i < 15; ++i) {
                    if (this.regionIndex < 15) {
                        if (i == this.regionIndex) {
                            BitmapFont.draw(graphics, this.alphabet[i], 18 + i * 10, 30, 20, 0, BitmapFont.highlightImage);
                        } else {
                            BitmapFont.draw(graphics, this.alphabet[i], 18 + i * 10, 30, 20, 0, BitmapFont.normalImage);
                        }
                    } else if (i == 14) {
                        BitmapFont.draw(graphics, this.alphabet[i + (this.regionIndex - 14)], 18 + i * 10, 30, 20, 0, BitmapFont.highlightImage);
                    } else {
                        BitmapFont.draw(graphics, this.alphabet[i + (this.regionIndex - 14)], 18 + i * 10, 30, 20, 0, BitmapFont.normalImage);
                    }
                }

                // Lists the whole row with no window, up to the twelve entries of the longest row.
                for (int i = 0; i < this.countriesByRegion[this.regionIndex].length; ++i) {
                    if (i == this.countryIndex) {
                        BitmapFont.draw(graphics, this.countriesByRegion[this.regionIndex][i], midlet.screenWidth / 2, 50 + i * 10, 20, 0, BitmapFont.highlightImage);
                    } else {
                        BitmapFont.draw(graphics, this.countriesByRegion[this.regionIndex][i], midlet.screenWidth / 2, 50 + i * 10, 20, 0, BitmapFont.normalImage);
                    }
                }
                break;
        }
        // Always ends by painting the same two black rectangles over the screen, after every state
        // except the early returns, which paint them themselves.
        graphics.setColor(0, 0, 0);
        graphics.fillRect(0, 160, 128, 50);
        graphics.fillRect(128, 0, 100, 208);
    }

    /**
     * Only requests a repaint; the screen changes when paint next runs.
     */
    public final void refresh() {
        this.repaint();
    }

    /**
     * 35 and 42 are Canvas.KEY_POUND and KEY_STAR, and 50, 52, 53, 54 and 56 are the digit keys 2,
     * 4, 5, 6 and 8; each shares a case with a negative device key code so either press does the
     * same thing.
     */
    public final void keyPressed(int key) {
        switch (key) {
            case -7:
            case 35:
                if (DressupDolls2.screenState == 24) {
                    DressupDolls2.screenState = 2;
                    return;
                }

                // Declining on the end screen: the score goes into slot 5, and if it is at least
                // any of the top five, it and the input box's user name go to the menu screen's
                // slot 5 and the input box is saved, then the main menu shows.
                if (DressupDolls2.screenState == 13) {
                    this.returnToEditor = false;
                    this.scores[5] = this.midlet.gameCanvas.score;
                    if (this.midlet.gameCanvas.score >= this.scores[0] || this.midlet.gameCanvas.score >= this.scores[1] || this.midlet.gameCanvas.score >= this.scores[2] || this.midlet.gameCanvas.score >= this.scores[3] || this.midlet.gameCanvas.score >= this.scores[4]) {
                        this.midlet.menuScreen.scores[5] = this.midlet.gameCanvas.score;
                        this.midlet.menuScreen.names[5] = this.midlet.inputBox.userName;
                        this.midlet.inputBox.save();
                    }
                    DressupDolls2.screenState = 2;
                    midlet.display.setCurrent(this.midlet.menuScreen);
                }

                return;
            case -6:
            case 42:
                // Accepting on the end screen moves to state 11 and opens the submit screen with
                // the score and user name.
                if (DressupDolls2.screenState == 13) {
                    DressupDolls2.screenState = 11;
                    this.midlet.submitScreen.setEntry(this.midlet.gameCanvas.score, this.midlet.inputBox.userName);
                    midlet.display.setCurrent(this.midlet.submitScreen);
                } else if (DressupDolls2.screenState == 11) {
                    this.returnToEditor = true;
                    midlet.display.setCurrent(this.midlet.submitScreen);
                }

                // The state was already changed to 11 above, and 11 is excluded here, so one star
                // press never reaches handleSelect in the same call.
                if (DressupDolls2.screenState != 10 && DressupDolls2.screenState != 7 && DressupDolls2.screenState != 13 && DressupDolls2.screenState != 11) {
                    this.handleSelect();
                    return;
                }

                return;
            case -5:
            case 53:
                if (!this.inputLocked) {
                    // Select runs handleSelect everywhere except the listed prompt states; on
                    // state 9 it only moves on to the end screen.
                    if (DressupDolls2.screenState != 10 && DressupDolls2.screenState != 7 && DressupDolls2.screenState != 13 && DressupDolls2.screenState != 11 && DressupDolls2.screenState != 9) {
                        this.handleSelect();
                        return;
                    } else {
                        if (DressupDolls2.screenState == 9) {
                            DressupDolls2.screenState = 13;
                            midlet.display.setCurrent(this.midlet.menuScreen);
                            return;
                        }

                        return;
                    }
                }

                return;
            case -4:
            case 54:
                if (!this.inputLocked && DressupDolls2.screenState == 3) {
                    // Right moves to the next region letter, wrapping from 25 back to 0.
                    this.regionIndex = this.regionIndex >= 25 ? 0 : this.regionIndex + 1;
                    this.countryIndex = 0;
                    return;
                }

                return;
            case -3:
            case 52:
                if (!this.inputLocked && DressupDolls2.screenState == 3) {
                    // Left moves to the previous letter, and from 0 adds 25 to land on the last
                    // row.
                    this.regionIndex = this.regionIndex <= 0 ? this.regionIndex + 25 : this.regionIndex - 1;
                    this.countryIndex = 0;
                }

                return;
            case -2:
            case 56:
                if (!this.inputLocked) {
                    if (DressupDolls2.screenState == 2) {
                        // Down wraps the seven-item main menu, so from index 6 it returns to 0.
                        this.menuIndex = this.menuIndex >= this.mainMenuItems.length - 1 ? 0 : this.menuIndex + 1;
                        return;
                    }

                    if (DressupDolls2.screenState == 20) {
                        if (this.formFocus < 2) {
                            ++this.formFocus;
                        } else {
                            this.formFocus = 0;
                        }

                        return;
                    }

                    if (DressupDolls2.screenState == 100) {
                        this.pauseIndex = this.pauseIndex >= this.pauseMenuItems.length - 1 ? 0 : this.pauseIndex + 1;
                        return;
                    }

                    if (DressupDolls2.screenState == 255) {
                        // Scrolling stops when scoreScroll reaches scoreCount - 5, so with 10
                        // lines the largest start is 5.
                        if (this.scoreScroll < this.scoreCount - 5) {
                            ++this.scoreScroll;
                        }
                        return;
                    }

                    if (DressupDolls2.screenState == 3) {
                        this.countryIndex = this.countryIndex >= this.countriesByRegion[this.regionIndex].length - 1 ? 0 : this.countryIndex + 1;
                        return;
                    }

                    if (DressupDolls2.screenState == 7777) {
                        if (this.warnIndex < 2) {
                            ++this.warnIndex;
                        } else {
                            this.warnIndex = 0;
                        }
                        return;
                    }

                    // Text screens only move the page number; drawPagedList clamps it on the next
                    // paint.
                    if (DressupDolls2.screenState == 21 || DressupDolls2.screenState == 211 || DressupDolls2.screenState == 212 || DressupDolls2.screenState == 213 || DressupDolls2.screenState == 214 || DressupDolls2.screenState == 25) {
                        ++this.page;

                        return;
                    }
                }

                return;
            case -1:
            case 50:
                if (!this.inputLocked) {
                    if (DressupDolls2.screenState == 2) {
                        // Up from the first item adds length - 1 to wrap to the last one, index 6
                        // for the main menu.
                        this.menuIndex = this.menuIndex <= 0 ? this.menuIndex + (this.mainMenuItems.length - 1) : this.menuIndex - 1;
                        return;
                    }

                    if (DressupDolls2.screenState == 100) {
                        this.pauseIndex = this.pauseIndex <= 0 ? this.pauseIndex + (this.pauseMenuItems.length - 1) : this.pauseIndex - 1;
                        return;
                    }

                    if (DressupDolls2.screenState == 20) {
                        if (this.formFocus > 0) {
                            --this.formFocus;
                        } else {
                            this.formFocus = 2;
                        }

                        return;
                    }

                    if (DressupDolls2.screenState == 3) {
                        // Up from the first country wraps to the last entry of the current row,
                        // which is always "other".
                        this.countryIndex = this.countryIndex <= 0 ? this.countryIndex + (this.countriesByRegion[this.regionIndex].length - 1) : this.countryIndex - 1;
                        return;
                    }

                    if (DressupDolls2.screenState == 255) {
                        if (this.scoreScroll > 0) {
                            --this.scoreScroll;
                        }
                        return;
                    }

                    if (DressupDolls2.screenState == 7777) {
                        if (this.warnIndex > 0) {
                            --this.warnIndex;
                        } else {
                            this.warnIndex = 2;
                        }
                        return;
                    }

                    if (DressupDolls2.screenState == 21 || DressupDolls2.screenState == 211 || DressupDolls2.screenState == 212 || DressupDolls2.screenState == 213 || DressupDolls2.screenState == 214 || DressupDolls2.screenState == 25) {
                        --this.page;

                        return;
                    }
                }
        }
    }

    /**
     * Carries out the confirm action for the current state; the text and list screens in the first
     * test simply return to the main menu, and every path ends by resetting both scroll positions.
     */
    private void handleSelect() {
        if (DressupDolls2.screenState != 25 && DressupDolls2.screenState != 23 && DressupDolls2.screenState != 21 && DressupDolls2.screenState != 210 && DressupDolls2.screenState != 211 && DressupDolls2.screenState != 212 && DressupDolls2.screenState != 213 && DressupDolls2.screenState != 214 && DressupDolls2.screenState != 255) {
            if (DressupDolls2.screenState == 1) {
                DressupDolls2.screenState = 11112;
            } else if (DressupDolls2.screenState == 20) {
                switch (this.formFocus) {
                    case 0:
                        this.midlet.inputBox.setString(this.playerName);
                        this.midlet.display.setCurrent(this.midlet.inputBox);
                        break;
                    case 1:
                        this.midlet.inputBox.setString(this.playerEmail);
                        this.midlet.display.setCurrent(this.midlet.inputBox);
                        break;
                    case 2:
                        // OK on the form goes on to the country screen only when both name and
                        // email are non-empty; otherwise a modal alert (timeout -2, Alert.FOREVER)
                        // stays until dismissed.
                        if (this.playerName.length() > 0 && this.playerEmail.length() > 0) {
                            DressupDolls2.screenState = 3;
                        } else {
                            Alert alert;
                            (alert = new Alert("")).setString("Please fill in name and e-mail");
                            alert.setType(AlertType.INFO);
                            alert.setTimeout(-2);
                            this.midlet.display.setCurrent(alert);
                        }
                }
            } else if (DressupDolls2.screenState == 3) {
                // Stores the chosen country in the input box and saves it, then state 7778 starts
                // the game on the next paint.
                this.midlet.inputBox.country = this.countriesByRegion[this.regionIndex][this.countryIndex];
                this.midlet.inputBox.save();
                DressupDolls2.screenState = 7778;
            } else if (DressupDolls2.screenState == 2) {
                if (this.menuIndex > 0) {
                    // Item 2 toggles sound in place: the label decides the direction, the player
                    // is stopped or started, and soundMode becomes 1 for off and 0 for on.
                    if (this.menuIndex == 2) {
                        if (this.mainMenuItems[2].equals("Sound On")) {
                            this.mainMenuItems[2] = "Sound Off";
                            if (midlet.soundMode == 0) {
                                try {
                                    midlet.player.stop();
                                } catch (Exception e) {
                                }
                            }

                            midlet.soundMode = 1;
                        } else if (this.mainMenuItems[2].equals("Sound Off")) {
                            this.mainMenuItems[2] = "Sound On";
                            if (midlet.soundMode == 0) {
                                try {
                                    midlet.player.start();
                                } catch (Exception e) {
                                }
                            }

                            midlet.soundMode = 0;
                        }
                    } else {
                        // Other items map to screens by adding 20: 1 gives 21 (instructions), 3
                        // gives 23 (top score), 4 gives 24 (global scorecard), 5 gives 25 (about),
                        // 6 gives 26 (exit).
                        DressupDolls2.screenState = this.menuIndex + 20;
                    }
                } else {
                    // Item 0 acts on its current label: "Play Again" starts a new game through the
                    // logo or the form, "Start Game" through the form, and "Continue" resumes the
                    // game canvas.
                    if (this.mainMenuItems[0].equals("Play Again")) {
                        this.skipForm = false;
                        if (this.midlet.launchInfo.mode == 1) {
                            DressupDolls2.screenState = 88888;
                        } else {
                            DressupDolls2.screenState = 20;
                            this.midlet.display.setCurrent(this.midlet.menuScreen);
                        }
                    }

                    if (this.mainMenuItems[0].equals("Start Game")) {
                        DressupDolls2.screenState = 20;
                        this.midlet.display.setCurrent(this.midlet.menuScreen);
                    }

                    if (this.mainMenuItems[0].equals("Continue")) {
                        DressupDolls2.screenState = 999;
                        this.midlet.gameCanvas.resume();
                        this.activeDisplay = 2;
                        this.midlet.display.setCurrent(this.midlet.gameCanvas);
                    }
                }
            } else if (DressupDolls2.screenState == 24) {
                this.startFetch();
            } else if (DressupDolls2.screenState == 240) {
                this.startFetch();
            } else if (DressupDolls2.screenState == 100) {
                switch (this.pauseIndex) {
                    case 0:
                        DressupDolls2.screenState = 999;
                        this.activeDisplay = 2;
                        this.midlet.display.setCurrent(this.midlet.gameCanvas);
                        break;
                    case 1:
                        this.skipForm = false;
                        // New Game clears skipForm so the form shows again, through the logo first
                        // when the launch mode is 1.
                        DressupDolls2.screenState = this.midlet.launchInfo.mode == 1 ? 88888 : 20;
                        this.midlet.display.setCurrent(this.midlet.menuScreen);
                        break;
                    case 2:
                        DressupDolls2.screenState = 2;
                        this.midlet.display.setCurrent(this.midlet.menuScreen);
                        break;
                    case 3:
                        DressupDolls2.screenState = 26;
                }
            } else if (DressupDolls2.screenState == 910) {
                DressupDolls2.screenState = 13;
                this.midlet.display.setCurrent(this.midlet.menuScreen);
            } else if (DressupDolls2.screenState == 99999) {
                // Saves the chosen country and applies the same top-five check as the end screen's
                // pound key, then returns to the submit screen or the main menu according to
                // returnToEditor.
                this.midlet.inputBox.country = this.countriesByRegion[this.regionIndex][this.countryIndex];
                this.scores[5] = this.midlet.gameCanvas.score;
                if (this.midlet.gameCanvas.score >= this.scores[0] || this.midlet.gameCanvas.score >= this.scores[1] || this.midlet.gameCanvas.score >= this.scores[2] || this.midlet.gameCanvas.score >= this.scores[3] || this.midlet.gameCanvas.score >= this.scores[4]) {
                    this.midlet.menuScreen.scores[5] = this.midlet.gameCanvas.score;
                    this.midlet.menuScreen.names[5] = this.midlet.inputBox.userName;
                    this.midlet.inputBox.save();
                }

                if (this.returnToEditor) {
                    DressupDolls2.screenState = 11;
                    this.midlet.submitScreen.setEntry(this.midlet.gameCanvas.score, this.midlet.inputBox.userName);
                    this.midlet.display.setCurrent(this.midlet.submitScreen);
                } else {
                    DressupDolls2.screenState = 2;
                    this.midlet.display.setCurrent(this.midlet.menuScreen);
                }
            }
        } else {
            // States in the first test return to the main menu on select.
            DressupDolls2.screenState = 2;
        }

        this.scoreScroll = 0;
        this.page = 0;
    }

    /**
     * Loading frame: black screen with "LOADING..." near the bottom, anchored HCENTER | TOP.
     */
    private void drawLoading(Graphics graphics) {
        graphics.setColor(0, 0, 0);
        graphics.fillRect(0, 0, this.midlet.screenWidth, this.midlet.screenHeight);
        graphics.setColor(255, 255, 255);
        graphics.drawString("LOADING...", midlet.screenWidth / 2, this.midlet.screenHeight - 18, Graphics.TOP | Graphics.HCENTER);
    }

    /**
     * Draws one page of items, linesPerPage at a time, lineHeight pixels apart from y, and adds
     * arrows for the pages before and after; pageCount and the clamped page are left in the
     * fields for the key handler.
     */
    public final void drawPagedList(Graphics graphics, String[] items, int x, int y, int linesPerPage, int lineHeight, int style) {
        // Rounds up to whole pages: 9 items at 9 per page give 1 page, 10 items at 9 per page give
        // 2.
        if (items.length % linesPerPage == 0) {
            this.pageCount = items.length / linesPerPage;
        } else {
            this.pageCount = items.length / linesPerPage + 1;
        }
        if (this.page < 1) {
            this.page = 1;
        }

        if (this.page > this.pageCount) {
            this.page = this.pageCount;
        }

        midlet.textRenderer.setStyle(style);

        // Covers items (page - 1) * linesPerPage up to page * linesPerPage - 1; on a partial
        // last page, setting line to 100 ends the loop after the final item so no index past the
        // end is read.
        for (int line = this.page * linesPerPage - linesPerPage; line < this.page * linesPerPage; ++line) {
            midlet.textRenderer.drawText(graphics, items[line], x, y + (line - this.page * linesPerPage + linesPerPage) * lineHeight, Graphics.TOP | Graphics.HCENTER);
            if (line == items.length - 1) {
                line = 100;
            }
        }

        // '}' at the top-anchored position marks a later page and '{' at the bottom-anchored one
        // marks an earlier page; a middle page shows both and a single page shows none.
        if (this.page == 1 && this.pageCount != 1) {
            midlet.textRenderer.drawText(graphics, "}", midlet.screenWidth / 2, midlet.screenHeight - 12, Graphics.TOP | Graphics.HCENTER);
            return;
        } else if (this.page == this.pageCount && this.pageCount != 1) {
            midlet.textRenderer.drawText(graphics, "{", midlet.screenWidth / 2, midlet.screenHeight - 12, Graphics.BOTTOM | Graphics.HCENTER);
        } else {
            if (this.pageCount <= 1) {
                return;
            }
            midlet.textRenderer.drawText(graphics, "}", midlet.screenWidth / 2, midlet.screenHeight - 12, Graphics.TOP | Graphics.HCENTER);
            midlet.textRenderer.drawText(graphics, "{", midlet.screenWidth / 2, midlet.screenHeight - 12, Graphics.BOTTOM | Graphics.HCENTER);
        }
    }

    // Reads six name/score pairs separated by marker characters, an optional '$' part and a trailing digit.
    final void parseTopScores(String output) {
        try {
            this.names[0] = output.substring(0, output.indexOf('@'));
            this.scores[0] = Integer.parseInt(output.substring(output.indexOf('@') + 1, output.indexOf('/')));
            this.names[1] = output.substring(output.indexOf('/') + 1, output.indexOf('*'));
            this.scores[1] = Integer.parseInt(output.substring(output.indexOf('*') + 1, output.indexOf('~')));
            this.names[2] = output.substring(output.indexOf('~') + 1, output.indexOf('^'));
            this.scores[2] = Integer.parseInt(output.substring(output.indexOf('^') + 1, output.indexOf('(')));
            this.names[3] = output.substring(output.indexOf('(') + 1, output.indexOf(')'));
            this.scores[3] = Integer.parseInt(output.substring(output.indexOf(')') + 1, output.indexOf('!')));
            this.names[4] = output.substring(output.indexOf('!') + 1, output.indexOf('#'));
            this.scores[4] = Integer.parseInt(output.substring(output.indexOf('#') + 1, output.indexOf('%')));
            this.names[5] = output.substring(output.indexOf('%') + 1, output.indexOf('&'));
            // The '$' part is optional: with it, slot 5's score ends at the '$' and the text after
            // it goes to scoreExtra; without it, the score runs to the variant digit at the end.
            if (output.indexOf("$") != -1) {
                this.scores[5] = Integer.parseInt(output.substring(output.indexOf('&') + 1, output.indexOf('$')));
                this.midlet.scoreExtra = output.substring(output.indexOf('$') + 1, output.length());
            } else {
                this.scores[5] = Integer.parseInt(output.substring(output.indexOf('&') + 1, output.length() - 1));
            }

            // scoreExtra is assigned again, this time stopping one character short of the end, and
            // that last character is parsed as variant.
            this.midlet.scoreExtra = output.substring(output.indexOf('$') + 1, output.length() - 1);
            this.variant = Integer.parseInt(output.substring(output.length() - 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Fetches from its own thread, so that the keys stay free while it waits; the loading text
    // shows meanwhile.
    private void startFetch() {
        DressupDolls2.screenState = 999;
        new Thread() {
            public void run() {
                fetchGlobalScores();
            }
        }.start();
    }

    /**
     * Sends the stored name and email to the global score service, reads the whole reply into
     * responseText and passes it to parseGlobalScores; any failure returns to the main menu.
     */
    private void fetchGlobalScores() {
        try {
            // An entry that is null or the empty literal is sent as an empty value.
            if (this.midlet.inputBox.entries[0] != null && this.midlet.inputBox.entries[0] != "") {
                this.submitName = this.midlet.inputBox.entries[0];
            } else {
                this.submitName = "";
            }

            if (this.midlet.inputBox.entries[1] != null && this.midlet.inputBox.entries[1] != "") {
                this.submitEmail = this.midlet.inputBox.entries[1];
            } else {
                this.submitEmail = "";
            }

            this.responseText = "";
            /**
             * HTTP PROTOCOL
             */
            this.requestUrl = "http://www.pixelfin.example/backend/globalhighscore1.asp?game=DressupDolls2&name=" + urlEncode(this.submitName) + "&email=" + urlEncode(this.submitEmail);
            this.connection = (HttpConnection) Connector.open(this.requestUrl);

            InputStream stream = this.connection.openInputStream();
            // The length and response code are requested but their results are not used; the
            // stream is read until it ends.
            this.connection.getLength();
            this.connection.getResponseCode();

            int read;
            while ((read = stream.read()) != -1) {
                // Each byte becomes one char, so multi-byte characters in the reply arrive as
                // separate chars rather than decoded text.
                this.responseText += (char) read;
            }
            stream.close();

            this.parseGlobalScores();
        } catch (Exception e) {
            DressupDolls2.screenState = 2;
            e.printStackTrace();
        } finally {
            // The connection is closed and dropped whether or not the request worked; an error
            // while closing is printed and ignored.
            try {
                this.connection.close();
                this.connection = null;
                System.gc();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    // Percent-encodes a value for use in a URL query.
    private static String urlEncode(String value) {
        byte[] bytes;
        try {
            bytes = value.getBytes("UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            // Falls back to the platform default encoding if UTF-8 is not supported.
            bytes = value.getBytes();
        }
        StringBuffer out = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns the signed byte into 0..255, so the high and low nibbles
            // index the hex digits directly.
            int ch = bytes[i] & 0xFF;
            if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z') || (ch >= '0' && ch <= '9')
                    || ch == '-' || ch == '_' || ch == '.' || ch == '@') {
                out.append((char) ch);
            } else {
                out.append('%');
                out.append("0123456789ABCDEF".charAt(ch >> 4));
                out.append("0123456789ABCDEF".charAt(ch & 0xF));
            }
        }
        return out.toString();
    }

    // The response is a list of "~~"-terminated lines, with the line count after '{' at the end.
    private void parseGlobalScores() {
        try {
            this.scoreCount = Integer.parseInt(this.responseText.substring(this.responseText.indexOf('{') + 1, this.responseText.length()));
            int lineCount = countLines(this.responseText);
            if (this.scoreCount > lineCount) {
                this.scoreCount = lineCount;
            }
            this.scoreLines = new String[this.scoreCount];

            int index = 0;
            while (this.responseText.indexOf("~~") != -1) {
                this.scoreLines[index] = this.responseText.substring(0, this.responseText.indexOf("~~"));
                // Drops the stored line and its terminator so the next indexOf finds the following
                // line; the loop ends once no terminator is left, leaving only the count part.
                this.responseText = this.responseText.substring(this.responseText.indexOf("~~") + 2);
                // index stops advancing at scoreCount - 1, so extra lines beyond the count
                // overwrite that last slot rather than running past the array.
                if (index < this.scoreCount - 1) {
                    ++index;
                }
            }
            // Once every line is in, the list shows, also with one line.
            DressupDolls2.screenState = 255;
            this.midlet.display.setCurrent(this.midlet.menuScreen);
        } catch (Exception e) {
            // A reply that can't be read returns to the menu, as a failed fetch does.
            DressupDolls2.screenState = 2;
            e.printStackTrace();
        }

    }

    // Counts the "~~"-terminated lines in a response.
    private static int countLines(String text) {
        int count = 0;
        int pos = text.indexOf("~~");
        while (pos != -1) {
            ++count;
            pos = text.indexOf("~~", pos + 2);
        }
        return count;
    }

    /**
     * Keeps the owning MIDlet for shared state and loads the loading and intro images up front; if
     * either fails to load, the error is printed and that field stays null.
     */
    public GameScreen(DressupDolls2 owner) {
        this.midlet = owner;
        try {
            this.loadingImage = Image.createImage("/loading.png");
            this.introImage = Image.createImage("/intro.png");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
