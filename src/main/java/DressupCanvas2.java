/*
 * Drives the dress-up game's menu-side screens on one Canvas, choosing what to draw and how keys
 * act from the shared static DressupDolls2.screenCode. paint draws the current screen. For
 * transitional codes it instead reloads images, rewrites the first menu label and moves to the
 * next code, or hands the display to another of the midlet's displayables. keyPressed moves
 * selection indices and calls handleSelect, which sets the next code. Text pages go through
 * drawPagedList, and the global scorecard is fetched over HTTP, split by parseScores into
 * scoreEntries and shown on screen 255, so each screen works only after the step that fills what
 * it draws.
 */
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Every screen decision reads and writes the static screenCode on DressupDolls2 rather than a
 * field here, so other displayables of the midlet steer this canvas by setting that code before it
 * is shown or repainted.
 */
public final class DressupCanvas2 extends Canvas {
    DressupDolls2 midlet;
    /**
     * Set by parseConfig from the last character of the config string, which must be a digit.
     */
    int checkDigit;
    
    /**
     * Page of the paged text screens, counted from 1. drawPagedList clamps it to 1..pageCount, so
     * the 0 that handleSelect stores shows as page 1, and key presses past either end are undone
     * on the next paint.
     */
    public int page;
    /**
     * Recomputed on every drawPagedList call as the ceiling of line count over lines per page,
     * e.g. 9 lines at 9 per page gives 1, and 10 lines would give 2.
     */
    int pageCount;
    /**
     * Counts up by 5 per paint on the loading and preview screens and is reset when it reaches
     * 120, so each of those screens lasts 24 repaints.
     */
    byte animTick;
    /**
     * When true, the navigation keys and the 5 select key do nothing; the two soft keys still act.
     */
    boolean locked;
    /**
     * Selected row of menuItems on screen 2, wrapping between 0 and 6.
     */
    int menuIndex;
    /**
     * Selected row of pauseMenuItems on screen 100; handleSelect maps 0 to 3 to continue, new
     * game, main menu and exit.
     */
    int pauseIndex;
    /**
     * Set to 0 or 2 just before the display is switched; this class only writes it.
     */
    int nextDisplay;
    /**
     * Focused control of the name/email form: 0 name, 1 email, 2 OK. Up and down wrap through the
     * three.
     */
    int formFocus;
    /**
     * Row of countries, one per letter a to z, so it ranges 0 to 25 and wraps at both ends.
     */
    int letterIndex;
    /**
     * Entry within countries[letterIndex]; reset to 0 whenever the letter changes, because the
     * rows differ in length.
     */
    int countryIndex;
    /**
     * Highlighted box on screen 7777, 0 to 2, wrapping.
     */
    int warningIndex;
    /**
     * Number of global score entries, read from the response and capped by parseScores at the
     * number of ~~ separators found.
     */
    int scoreCount;
    /**
     * First scoreEntries row shown on screen 255; the list holds five rows and scrolling down
     * stops at scoreCount minus 5.
     */
    int scrollOffset;
    
    /**
     * Accumulates the HTTP body in fetchScores; parseScores then consumes it from the front as it
     * splits entries.
     */
    private String responseText;
    private String requestUrl;
    /**
     * Copied from nameBox.fields[0] for the score request, or set to an empty string when that
     * field is null.
     */
    String userName;
    String userEmail;
    /**
     * When true, screen 20 skips drawing the form and switches to gameCanvas. Case 15 sets it,
     * and starting a new game clears it.
     */
    boolean formSubmitted;
    /**
     * Kept as a field so the finally block in fetchScores can close it whichever step failed.
     */
    HttpConnection connection;
    /**
     * Records whether the submit form was reached with * from screen 11; on screen 99999 it
     * decides between going back to the submit form and going to the main menu.
     */
    boolean fromEditor;
    
    /**
     * loadingImage and introImage load in the constructor, the other four in loadMenuImages;
     * releaseImages drops all six.
     */
    Image loadingImage;
    Image introImage;
    Image menuBackground;
    Image buttonImage;
    Image heartImage;
    Image menuTextImage;
    
    /**
     * Six score slots matching playerNames. Slots 0 to 4 form the top-five table on screen 23, and
     * slot 5 takes the latest score for comparison and saving.
     */
    int[] scores = {0, 0, 0, 0, 0, 0};
    String[] playerNames = {"A", "B", "C", "D", "E", "F"};
    String[] scoreEntries;
    /**
     * Positions matter. handleSelect treats 0 as the start/continue entry and tests its label,
     * treats 2 as the sound toggle whose label it rewrites, and maps the rest to screens by adding
     * 20. paint reads labels 1, 3, 4 and 5 as screen titles.
     */
    String[] menuItems = {"Start Game", "Instructions", "Sound On", "Top Score", "Global Scorecard", "About Example Games", "Exit"};
    String[] pauseMenuItems = {"Continue", "New Game", "Main Menu", "Exit"};
    
    /**
     * Shown in the form's name box and required to be non-empty before OK advances; filled from
     * nameBox.playerName when the loading bar finishes.
     */
    String playerName = "";
    String playerEmail = "";
    /**
     * Fields 2 and 3 of the saved text, read at start and written back by saveSettings.
     */
    int firstStat;
    int secondStat;
    boolean hasProfile;
    
    /**
     * Rebuilt on each paint of a text screen and passed to drawPagedList.
     */
    String[] messageLines;
    /**
     * Labels for the 26 rows of countries, drawn in the letter bar.
     */
    String[] letters;
    /**
     * Grouped by initial letter in alphabetical order, 26 rows. Every row ends in "other", and
     * letters with no country hold only that entry.
     */
    String[][] countries;

    /**
     * Fills the letter and country tables, keeps the midlet reference and loads the two images
     * needed by screens 0 and 1; a failed load is printed and leaves that field null.
     */
    public DressupCanvas2(DressupDolls2 midlet) {
    	
    	this.letters = new String[] {"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z"};

    	this.countries = new String[][] {{"Algeria", "Argentina", "Armenia", "Australia", "Austria", "Azerbaijan", "other"}, {"Bahrain", "Bangladesh", "Belgium", "Bolivia", "Bosnia", "Botswana", "Brazil", "Brunei", "Bulgaria", "other"}, {"Cambodia", "Canada", "Chile", "China", "Colombia", "Croatia", "Cuba", "Cyprus", "Czech Republic", "other"}, {"Denmark", "other"}, {"Ecuador", "Egypt", "Estonia", "Ethiopia", "other"}, {"Finland", "France", "other"}, {"Germany", "Ghana", "Greece", "other"}, {"Hong Kong", "Hungary", "other"}, {"India", "Indonesia", "Iran", "Ireland", "Israel", "Italy", "other"}, {"Jamaica", "Japan", "Jordan", "other"}, {"Kazakhstan", "Kenya", "Kuwait", "other"}, {"Latvia", "Lebanon", "Libya", "Lithuania", "other"}, {"Macao", "Macedonia", "Malaysia", "Mauritius", "Mexico", "Morocco", "other"}, {"Namibia", "Nepal", "Netherlands", "New Zealand", "Nigeria", "Norway", "other"}, {"Oman", "other"}, {"Pakistan", "Paraguay", "Peru", "Philippines", "Poland", "Portugal", "other"}, {"Qatar", "other"}, {"Romania", "Russia", "other"}, {"Saudi Arabia", "Serbia", "Singapore", "Slovakia", "Slovenia", "South Africa", "Spain", "Sri Lanka", "Sweden", "Switzerland", "Syria", "other"}, {"Taiwan", "Tanzania", "Thailand", "Turkey", "other"}, {"Uganda", "Ukraine", "United Arab Emirates", "United Kingdom", "United States", "Uruguay", "other"}, {"Venezuela", "Vietnam", "other"}, {"other"}, {"other"}, {"Yemen", "other"}, {"Zambia", "Zimbabwe", "other"}};   
    
    	this.midlet = midlet;

        try {
            // Both paths name resources at the root of the application's resource tree.
            this.loadingImage = Image.createImage("/loading.png");
            this.introImage = Image.createImage("/intro.png");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Drops every image reference held here and asks for a collection, so the menu set can be
     * loaded with heap to spare; callers reload only the menu set afterwards.
     */
    public final void releaseImages() {
        this.loadingImage = null;
        this.introImage = null;
        this.menuBackground = null;
        this.buttonImage = null;
        this.heartImage = null;
        this.menuTextImage = null;
        System.gc();
    }

    /**
     * Pauses gameCanvas before loading the four images used by the menu, pause and info screens.
     * A failure is printed and skips the images after it, since all four loads share one try
     * block.
     */
    private void loadMenuImages() {
        this.midlet.gameCanvas.pause();

        try {
            this.menuBackground = Image.createImage("/menubg.png");
            this.buttonImage = Image.createImage("/btn.png");
            this.heartImage = Image.createImage("/imgheart.png");
            this.menuTextImage = Image.createImage("/menutext.png");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Clears to black, then draws or acts on the screen chosen by screenCode. Several codes change
     * screenCode or the current display during the paint itself, so the next repaint shows the
     * following screen.
     */
    public final void paint(Graphics g) {
        g.setFont(this.midlet.defaultFont);
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, 250, 320);
        
        // Codes not listed draw nothing beyond the black background.
        switch (DressupDolls2.screenCode) {

            default:
                break;
                
            // Scorecard title screen; the select key moves it on to 13.
            case 910:
            	
            	g.drawImage(menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);    
            	BitmapFont.drawText(g, "scorecard", midlet.screenWidth/2, 100, Graphics.LEFT | Graphics.TOP, 0, BitmapFont.glyphImageB);
                break;
            // Country picker drawn at the top of the screen. It shows a letter bar with the
            // current letter in glyphImageA and the others in glyphImageB, and below it the
            // countries for that letter with the selected one highlighted.
            case 99999:
            {
            	BitmapFont.drawText(g, "select your country", midlet.screenWidth/2, 10, Graphics.LEFT | Graphics.TOP, 0, BitmapFont.glyphImageA);
            	BitmapFont.drawText(g, "{", 10, 30, Graphics.LEFT | Graphics.TOP, 0, BitmapFont.glyphImageA);
            	BitmapFont.drawText(g, "}", midlet.screenWidth-9, 30, Graphics.LEFT | Graphics.TOP, 0, BitmapFont.glyphImageA);
            	
            	// The letter bar shows 15 letters and scrolls once the selection passes the 15th.
            	for(int i=0; i<15; i++)
            	{
            		if(letterIndex<15)
            		{
            			if(i==letterIndex)
            				BitmapFont.drawText(g, letters[i], 18 + i * 10, 30, Graphics.LEFT | Graphics.TOP, 0, BitmapFont.glyphImageA);
            			else
            				BitmapFont.drawText(g, letters[i], 18 + i * 10, 30, Graphics.LEFT | Graphics.TOP, 0, BitmapFont.glyphImageB);
            		}
            		else if(letterIndex>=15)
            		{
            			// With letterIndex 20, slot i shows letters[i+6], so the bar runs g to u
            			// and slot 14 holds letters[20], the selected letter, which is always
            			// drawn highlighted.
            			if(i==14)
            				BitmapFont.drawText(g, letters[i+letterIndex-14], 18 + i * 10, 30, Graphics.LEFT | Graphics.TOP, 0, BitmapFont.glyphImageA);
            			else
            				BitmapFont.drawText(g, letters[i+letterIndex-14], 18 + i * 10, 30, Graphics.LEFT | Graphics.TOP, 0, BitmapFont.glyphImageB);
            		}
            	
            	}

            	// Lists every entry of the selected letter's row, 10 pixels apart from y 50.
            	for(int i=0; i<countries[letterIndex].length; i++)
            	{
            		if(i==countryIndex)
            			BitmapFont.drawText(g, countries[letterIndex][i], midlet.screenWidth/2, 50 + i * 10, Graphics.LEFT | Graphics.TOP, 0, BitmapFont.glyphImageA);
            		else
            			BitmapFont.drawText(g, countries[letterIndex][i], midlet.screenWidth/2, 50 + i * 10, Graphics.LEFT | Graphics.TOP, 0, BitmapFont.glyphImageB);
            	}
            		
            	break;
            }
            // Shown while control passes to gameCanvas after Continue, and while the global
            // scorecard is fetched; draws only the loading text.
            case 999:
            {
                drawLoading(g);
                break;
            }
            // Transition: draws the loading text, swaps the image sets, relabels the first menu
            // entry and moves to the scorecard title 910 on mainCanvas.
            case 9999:
            {
                drawLoading(g);
                releaseImages();
                loadMenuImages();
                menuItems[0] = "Play Again";
                nextDisplay = 0;
                DressupDolls2.screenCode = 910;
                midlet.display.setCurrent(midlet.mainCanvas);
                break;
            }
            // Transition into the pause menu. It sets formSubmitted so a later visit to screen 20
            // goes straight on, labels the first entry Continue and resets the pause selection.
            case 15:
            {
                drawLoading(g);
                loadMenuImages();
                menuItems[0] = "Continue";
                formSubmitted = true;
                pauseIndex = 0;
                DressupDolls2.screenCode = 100;
                nextDisplay = 0;
                midlet.display.setCurrent(midlet.mainCanvas);
                break;
            }
            // Cases 16 to 19 swap image sets and go to screen 13, or to 9 for case 17. They differ
            // mainly in the first menu label they leave behind, which decides what selecting that
            // entry does later.
            case 16: {
                drawLoading(g);
                releaseImages();
                loadMenuImages();
                menuItems[0] = "Play Again";
                DressupDolls2.screenCode = 13;
                nextDisplay = 0;
                midlet.display.setCurrent(midlet.mainCanvas);
                break;
            }
            case 17: {
                releaseImages();
                loadMenuImages();
                drawLoading(g);
                menuItems[0] = "Play Again";
                nextDisplay = 0;
                DressupDolls2.screenCode = 9;
                midlet.display.setCurrent(midlet.mainCanvas);
                break;
            }
            case 18: {
                drawLoading(g);
                releaseImages();
                loadMenuImages();
                menuItems[0] = "Continue";
                nextDisplay = 0;
                DressupDolls2.screenCode = 13;
                midlet.display.setCurrent(midlet.mainCanvas);
                break;
            }
            case 19: {
                drawLoading(g);
                releaseImages();
                loadMenuImages();
                menuItems[0] = "Play Again";
                nextDisplay = 0;
                DressupDolls2.screenCode = 13;
                midlet.display.setCurrent(midlet.mainCanvas);
                break;
            }
            // Background only; the 5 key moves it to 13.
            case 9: {
            	g.drawImage(menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
            	break;
            }
            // Prompt about submitting to the global scorecard; the select-key paths leave this
            // screen alone.
            case 10: {
                g.setColor(0, 0, 0);
                g.fillRect(0, 0, midlet.screenWidth, midlet.screenHeight);
            	g.drawImage(menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
                messageLines = new String[]{"Submit your", "score to compete", "with gamers all", "round the globe.",
                "(This feature", "will depend on", "carrier networks", "and handset", "compatibility.)"};
            this.drawPagedList(g, messageLines, midlet.screenWidth / 2, 80, 9, 12, 1);
         
            midlet.fontPlain.setStyle(1);
            midlet.fontPlain.drawText(g, "Yes(*)", 2, midlet.screenHeight - 4 + 20, Graphics.BOTTOM | Graphics.LEFT);
            midlet.fontPlain.drawText(g, "No(#)", midlet.screenWidth - 2, midlet.screenHeight - 4 + 20, Graphics.BOTTOM | Graphics.RIGHT);
            break;
            }
   
            // Shows the final score from gameCanvas and asks whether to submit. * opens
            // submitForm, and # records the score and returns to the menu.
            case 13:
                g.setColor(0, 0, 0);
                g.fillRect(0, 0, midlet.screenWidth, midlet.screenHeight);
                g.drawImage(menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
                g.drawImage(buttonImage, midlet.screenWidth / 2, 100, Graphics.TOP | Graphics.HCENTER);
                midlet.fontPlain.setStyle(1);
                midlet.fontPlain.drawText(g, "Scorecard", midlet.screenWidth / 2, 105, Graphics.TOP | Graphics.HCENTER);
                midlet.fontBig.drawText(g, "Score:" + midlet.gameCanvas.finalScore, midlet.screenWidth / 2, 150, Graphics.TOP | Graphics.HCENTER);
                
                messageLines = new String[]{"Would you like to submit", "your style to be viewed",
                "and rated? Perhaps,", "you may get voted as", "the Best Designer."};
            this.drawPagedList(g, this.messageLines, this.midlet.screenWidth / 2, 200, 9, 13, 2);            
            
                midlet.fontPlain.setStyle(2);
                // left soft key
                midlet.fontPlain.drawText(g, "Yes(*)", 10, midlet.screenHeight - 4 + 20, Graphics.BOTTOM | Graphics.LEFT);
           	             		
                // right soft key
                midlet.fontPlain.drawText(g, "No(#)", midlet.screenWidth - 10, midlet.screenHeight - 4 + 20, Graphics.BOTTOM | Graphics.RIGHT);                
               
                break;
            // Loading screen: a red bar grows 5 pixels per repaint inside a 120-pixel frame. After
            // 24 repaints it copies the stored name and email and picks the next screen from
            // profile.spare.
            case 0:
                g.setColor(255, 255, 255);
                g.fillRect(0, 0, midlet.screenWidth, 320);
                g.drawImage(this.loadingImage, midlet.screenWidth / 2, midlet.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                g.setColor(255, 255, 255);
                g.fillRect(midlet.screenWidth / 2 - 60, midlet.screenHeight - 20, 120, 10);
                g.setColor(255, 0, 0);
                // Adding 5 from 0 reaches 120 exactly, so the bar fills the frame on the repaint
                // that triggers the reset.
                this.animTick = (byte) (this.animTick + 5);
                // loading bar grows with the tick counter
                g.fillRect(midlet.screenWidth / 2 - 60, midlet.screenHeight - 20, this.animTick, 10);
                g.setColor(0, 0, 0);
                g.drawRect(midlet.screenWidth / 2 - 60, midlet.screenHeight - 20, 120, 10);
                // Values of spare other than 0 and 1 leave the code at 0, so the bar starts over.
                if (this.animTick >= 120) {
                    this.playerName = midlet.nameBox.playerName;
                    this.playerEmail = midlet.nameBox.playerEmail;
                    this.animTick = 0;
                    if (midlet.profile.spare == 0) {
                        DressupDolls2.screenCode = 1;
                    } else if (midlet.profile.spare == 1) {
                        DressupDolls2.screenCode = 8888;
                    }
                }
                break;
            // Intro image. Sound is started here when soundMode is 0, and the select key goes to 11112
            // to load the menu.
            case 1: {
            if (this.midlet.soundMode == 0) {
                try {
                    this.midlet.player.start();
                } catch (Exception e) {
                }
            }
                g.drawImage(this.introImage, 0, 0, Graphics.LEFT | Graphics.TOP);
                break;
            }
            case 2: {
                // Each visible screen calls player.start on every repaint while soundMode is 0, so
                // sound that was toggled back on resumes here; failures are ignored.
                if (this.midlet.soundMode == 0) {
                    try {
                        this.midlet.player.start();
                    } catch (Exception e) {
                    }
                }

                g.drawImage(this.menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);

                // The selected entry uses style 2 and the others style 1; rows are 25 pixels apart
                // from y 106.
                for (int i = 0; i < this.menuItems.length; ++i) {
             	   if(i != this.menuIndex)
     	            {
     	           	midlet.fontPlain.setStyle(1);
     	            }
     	            else
     	            {
     	           	midlet.fontPlain.setStyle(2);
     	            }
     	            midlet.fontPlain.drawText(g, this.menuItems[i], midlet.screenWidth/2, 100+i*25+6, Graphics.TOP|Graphics.HCENTER);
                }

                // The heart marker sits at the right edge of the button width on the selected row.
                g.drawImage(this.heartImage, this.midlet.screenWidth / 2 + this.buttonImage.getWidth() / 2, 100 + this.menuIndex * 25 + this.buttonImage.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                g.drawImage(this.menuTextImage, 0, this.midlet.screenHeight + 20, Graphics.BOTTOM | Graphics.LEFT);
                break;

            }
            
            // Country picker reached from the form. It uses the same letter-bar logic as 99999,
            // shifted right by 32 pixels, with entries 12 pixels apart from y 150.
            case 3:
            {
                if (this.midlet.soundMode == 0) {
                    try {
                        this.midlet.player.start();
                    } catch (Exception e) {
                    }
                }
                g.drawImage(this.menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
                BitmapFont.drawText(g, "Your Country", midlet.screenWidth/2, 100, Graphics.LEFT | Graphics.TOP, 0, BitmapFont.glyphImageA);

                BitmapFont.drawText(g, "{", 31, 130, Graphics.LEFT | Graphics.TOP, 0, BitmapFont.glyphImageA);
            	BitmapFont.drawText(g, "}", midlet.screenWidth-10-20, 130, Graphics.LEFT | Graphics.TOP, 0, BitmapFont.glyphImageA);

            	for(int i=0; i<15; i++)
            	{
            		if(letterIndex<15)
            		{
            			if(i==letterIndex)
            				BitmapFont.drawText(g, letters[i], 18 + i * 10+32, 130, Graphics.LEFT | Graphics.TOP, 0, BitmapFont.glyphImageA);
            			else
            				BitmapFont.drawText(g, letters[i], 18 + i * 10+32, 130, Graphics.LEFT | Graphics.TOP, 0, BitmapFont.glyphImageB);
            		}
            		else if(letterIndex>=15)
            		{
            			if(i==14)
            				BitmapFont.drawText(g, letters[i+letterIndex-14], 18 + i * 10+32, 130, Graphics.LEFT | Graphics.TOP, 0, BitmapFont.glyphImageA);
            			else
            				BitmapFont.drawText(g, letters[i+letterIndex-14], 18 + i * 10+32, 130, Graphics.LEFT | Graphics.TOP, 0, BitmapFont.glyphImageB);
            		}
            	
            	}

            	for(int i=0; i<countries[letterIndex].length; i++)
            	{
            		if(i==countryIndex)
            			BitmapFont.drawText(g, countries[letterIndex][i], midlet.screenWidth/2, 90+ i * 12+60, Graphics.LEFT | Graphics.TOP, 0, BitmapFont.glyphImageA);
            		else
            			BitmapFont.drawText(g, countries[letterIndex][i], midlet.screenWidth/2, 90 + i * 12+60, Graphics.LEFT | Graphics.TOP, 0, BitmapFont.glyphImageB);
            	}
                break;
            }
            
            // Name and email form; OK advances only when both fields are filled.
            case 20:
               if (!this.formSubmitted) {
                   if (this.midlet.soundMode == 0) {
                       try {
                           this.midlet.player.start();
                       } catch (Exception e) {
                       }
                   }
                   g.drawImage(this.menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
                   	midlet.fontPlain.setStyle(2);
                    midlet.fontPlain.drawText(g, "Your Name", this.midlet.screenWidth / 2, 115, Graphics.TOP | Graphics.HCENTER);
                    midlet.fontPlain.drawText(g, "Your Email", this.midlet.screenWidth / 2, 165, Graphics.TOP | Graphics.HCENTER);
                   g.setColor(0, 0, 0);
                   g.fillRect(20, 130, this.midlet.screenWidth - 40, 12);
                   g.fillRect(20, 180, this.midlet.screenWidth - 40, 12);
                   g.setColor(255, 255, 255);
                   g.drawRect(20, 130, this.midlet.screenWidth - 40, 12);
                   g.drawRect(20 - 1, 130 - 1, this.midlet.screenWidth - 40 + 2, 12 + 2);
                   g.drawRect(20, 180, this.midlet.screenWidth - 40, 12);
                   g.drawRect(20 - 1, 180 - 1, this.midlet.screenWidth - 40 + 2, 12 + 2);
                   g.setColor(208, 60, 184);
                  
                   g.fillRect(this.midlet.screenWidth / 2 - 15, 216, 30, 15);
                   // Clips each text to its box so long input is cut at the box edge, then resets
                   // the clip to the full 240x320 area.
                   g.setClip(20, 130, this.midlet.screenWidth - 40 - 3, 12);
                   this.midlet.fontPlain.drawText(g, this.playerName, 23, 132, Graphics.LEFT | Graphics.TOP);
                   g.setClip(0, 0, 240, 320);
                   g.setClip(20, 180, this.midlet.screenWidth - 40 - 3, 12);
                   this.midlet.fontPlain.drawText(g, this.playerEmail, 23, 182, Graphics.LEFT | Graphics.TOP);
                   g.setClip(0, 0, 240, 320);
                   this.midlet.fontPlain.drawText(g, "OK", this.midlet.screenWidth / 2, 219, Graphics.TOP | Graphics.HCENTER);
                   // The focused control gets a red double outline drawn over the white one.
                   switch (this.formFocus) {
                       case 0:
                           g.setColor(255, 0, 0);
                           g.drawRect(20, 130, this.midlet.screenWidth - 40, 12);
                           g.drawRect(20 - 1, 130 - 1, this.midlet.screenWidth - 40 + 2, 12 + 2);
                           break;
                       case 1:
                           g.setColor(255, 0, 0);
                           g.drawRect(20, 180, this.midlet.screenWidth - 40, 12);
                           g.drawRect(20 - 1, 180 - 1, this.midlet.screenWidth - 40 + 2, 12 + 2);
                           break;
                       case 2:
                           g.setColor(255, 0, 0);
                           g.drawRect(this.midlet.screenWidth / 2 - 15, 216, 30, 15);
                           g.drawRect(this.midlet.screenWidth / 2 - 15 - 1, 216 - 1, 32, 17);
                   }
               } else {
                   // Once the form has been submitted, this screen passes straight to gameCanvas
                   // without drawing.
                   this.nextDisplay = 2;
                   this.midlet.display.setCurrent(this.midlet.gameCanvas);
               }
               break;    
            // Instructions screen titled with menuItems[1], with text paged at up to 11 lines.
            case 21:
                if (this.midlet.soundMode == 0) {
                    try {
                        this.midlet.player.start();
                    } catch (Exception e) {
                    }
                }

                g.drawImage(this.menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
                g.drawImage(this.buttonImage, this.midlet.screenWidth / 2, 100, Graphics.TOP | Graphics.HCENTER);
                midlet.fontPlain.setStyle(1);
                midlet.fontPlain.drawText(g, menuItems[1], midlet.screenWidth/2, 105, Graphics.TOP|Graphics.HCENTER);
                messageLines = new String[]{"Dress up the 'Perfect Couple'", 
                "the way you choose. Select", "the perfect outfit for the", 
                "perfect look and submit your", "style. Your 'perfect style'", 
                "is posted online under your", "name for your friends and", 
                "others to rate. So could you", "design the winning style?"};
                this.drawPagedList(g, this.messageLines, this.midlet.screenWidth / 2, 135, 11, 15, 2);
                break;

            // Global scorecard list filled by parseScores. It shows up to five entries from
            // scrollOffset, draws a separator under each, and shows arrows when more entries lie
            // above or below.
            case 255:
            	if (this.midlet.soundMode == 0) {
                    try {
                        this.midlet.player.start();
                    } catch (Exception e) {
                    }
                }

                g.drawImage(this.menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
                g.drawImage(this.buttonImage, this.midlet.screenWidth / 2, 100, Graphics.TOP | Graphics.HCENTER);
                midlet.fontPlain.setStyle(1);
                midlet.fontPlain.drawText(g, this.menuItems[4], midlet.screenWidth/2, 105, Graphics.TOP|Graphics.HCENTER);
                int rowY = 160;
                midlet.fontPlain.setStyle(2);
                
                // Stops early when fewer than five entries remain, e.g. with scoreCount 3 it draws
                // three rows.
                for (int i=0; i<5 && i + scrollOffset < this.scoreEntries.length; i++)
                {
                	midlet.fontPlain.drawText(g, this.scoreEntries[i + scrollOffset], midlet.screenWidth / 2, rowY + 2, Graphics.TOP|Graphics.HCENTER);
	                g.setColor(255, 255, 255);
	                g.drawLine(10, rowY - 2 + 15, this.midlet.screenWidth - 10, rowY - 2 + 15);
	                rowY += 15;
                }
                if (this.scrollOffset > 0) {
                	midlet.fontPlain.drawText(g, "{", midlet.screenWidth/2, midlet.screenHeight - 12, Graphics.BOTTOM|Graphics.HCENTER);
                }   
                // With scoreCount 10 the down arrow shows until scrollOffset reaches 5.
                if (this.scrollOffset < this.scoreCount - 5) {
                	midlet.fontPlain.drawText(g, "}", midlet.screenWidth/2, midlet.screenHeight - 12, Graphics.TOP|Graphics.HCENTER);
                }
                break;
           
            // About screen titled with menuItems[5].
            case 25:
                if (this.midlet.soundMode == 0) {
                    try {
                        this.midlet.player.start();
                    } catch (Exception e) {
                    }
                }

                g.drawImage(this.menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
                g.drawImage(this.buttonImage, this.midlet.screenWidth / 2, 100, Graphics.TOP | Graphics.HCENTER);
                midlet.fontPlain.setStyle(1);
                midlet.fontPlain.drawText(g, this.menuItems[5], this.midlet.screenWidth / 2, 105, Graphics.TOP | Graphics.HCENTER);
                 messageLines = new String[]{"Did you know that Fugu", 
                 "is a fatal delicacy?", "Now experience the", "same heart pounding", 
                 "but yet deliciously", "prepared menu of games", 
                 "@ www.examplegames.example.", "What are you waiting", "for? Get Hooked!"};
                this.drawPagedList(g, this.messageLines, this.midlet.screenWidth / 2, 140, 9, 15, 2);
                break;
            // Exit: stops sound, saves the profile, destroys the app, shows the closing class and
            // returns before the bottom strip is painted.
            case 26:
                if (this.midlet.soundMode == 0) {
                    try {
                        this.midlet.player.stop();
                    } catch (Exception e) {
                    }
                }
                this.midlet.profile.serialize();
                this.midlet.destroyApp(false);
                new VSERV_BCI_CLASS_000(this.midlet).showAtEnd();
                return;
            // Three-option notice with the selected box filled red; up and down move warningIndex
            // across boxes at y 10, 90 and 170.
            case 7777: {
                g.setColor(0, 0, 0);
                g.fillRect(0, 0, 240, 320);
                g.setColor(255, 0, 0);
                switch (this.warningIndex) {
                    case 0:
                        g.fillRect(5, 10, this.midlet.screenWidth - 10, 60);
                        break;
                    case 1:
                        g.fillRect(5, 90, this.midlet.screenWidth - 10, 60);
                        break;
                    case 2:
                        g.fillRect(5, 170, this.midlet.screenWidth - 10, 20);
                }

                midlet.fontPlain.setStyle(1);
                midlet.fontPlain.drawText(g, "Thoi gian su dung da het,", this.midlet.screenWidth / 2, 25, Graphics.TOP | Graphics.HCENTER);
                midlet.fontPlain.drawText(g, "de choi tiep hay bam vao", this.midlet.screenWidth / 2, 25 + 10, Graphics.TOP | Graphics.HCENTER);
                midlet.fontPlain.drawText(g, "day de gui tin nhan kich,", this.midlet.screenWidth / 2, 25 + 10 + 10, Graphics.TOP | Graphics.HCENTER);
                midlet.fontPlain.drawText(g, "hoat.", this.midlet.screenWidth / 2, 25 + 10 + 10 + 10, Graphics.TOP | Graphics.HCENTER);
                midlet.fontPlain.drawText(g, "Nhap ma so vao day de tiep", this.midlet.screenWidth / 2, 105 + 10, Graphics.TOP | Graphics.HCENTER);
                midlet.fontPlain.drawText(g, "tuc choi", this.midlet.screenWidth / 2, 115 + 10, Graphics.TOP | Graphics.HCENTER);
                midlet.fontPlain.drawText(g, "Thoat", this.midlet.screenWidth / 2, 165 + 10, Graphics.TOP | Graphics.HCENTER);
                g.setColor(255, 255, 255);
                g.drawRect(5, 10, this.midlet.screenWidth - 10, 60);
                g.drawRect(5, 90, this.midlet.screenWidth - 10, 60);
                g.drawRect(5, 170, this.midlet.screenWidth - 10, 20);
            }
            break;

            // Preview image shown before a new game when profile.spare is 1. After 24 repaints it
            // goes to the form (20) and increments profile.level.
            case 88888: {
                          g.setColor(255, 255, 255);
                          g.fillRect(0, 0, midlet.screenWidth, midlet.screenHeight);
                          g.drawImage(this.midlet.profile.preview, this.midlet.screenWidth / 2, this.midlet.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                          this.animTick = (byte) (this.animTick + 5);
                          if (this.animTick >= 120) {
                              this.animTick = 0;
                              DressupDolls2.screenCode = 20;
                              ++this.midlet.profile.level;
                          }
            break;
            }
            // Leaves the intro: resets the tick, swaps in the menu images and shows the main menu
            // (2).
            case 11112:
            {
                this.animTick = 0;
                this.releaseImages();
                this.loadMenuImages();
                DressupDolls2.screenCode = 2;
            }
            break;
            
            // Same preview as 88888 but reached from the loading screen, leading to the intro
            // screen 1.
            case 8888:
            g.setColor(255, 255, 255);
            g.fillRect(0, 0, this.midlet.screenWidth, this.midlet.screenHeight);
            g.drawImage(this.midlet.profile.preview, this.midlet.screenWidth / 2, this.midlet.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            this.animTick = (byte) (this.animTick + 5);
            if (this.animTick >= 120) {
                this.animTick = 0;
                DressupDolls2.screenCode = 1;
                ++this.midlet.profile.level;
            }
            break;
            // Reached after a country is chosen; sets the gameCanvas dollType and state and hands
            // the display to it.
            case 7778:
                this.midlet.gameCanvas.dollType = 1;
                this.midlet.gameCanvas.state = 20;
                this.nextDisplay = 2;
                this.midlet.display.setCurrent(this.midlet.gameCanvas);
                break;

            // Notice shown before fetching the global scorecard. Select fetches it, and # returns
            // to the menu.
            case 24:
                if (this.midlet.soundMode == 0) {
                    try {
                        this.midlet.player.start();
                    } catch (Exception e) {
                    }
                }

                g.drawImage(this.menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
                g.drawImage(this.buttonImage, this.midlet.screenWidth / 2, 100, Graphics.TOP | Graphics.HCENTER);
                midlet.fontPlain.setStyle(1);
                midlet.fontPlain.drawText(g, this.menuItems[4], this.midlet.screenWidth / 2, 105, Graphics.TOP | Graphics.HCENTER);
                messageLines = new String[] {"Retrieval of", "Global Scorecard", "will depend on", 
                "carrier networks", "and handset", "compatibility"};
                this.drawPagedList(g, messageLines, this.midlet.screenWidth / 2, 140, 6, 15, 2);
                midlet.fontPlain.setStyle(2);
                midlet.fontPlain.drawText(g, "Continue(*)", 10, midlet.screenHeight - 4 + 20, Graphics.BOTTOM | Graphics.LEFT);

                midlet.fontPlain.drawText(g, "Back(#)", midlet.screenWidth - 10, midlet.screenHeight - 4 + 20, Graphics.BOTTOM | Graphics.RIGHT);
                break;
                
            // Pause menu, laid out like the main menu but starting at y 120.
            case 100: {
                if (this.midlet.soundMode == 0) {
                    try {
                        this.midlet.player.start();
                    } catch (Exception e) {
                    }
                }

                g.drawImage(this.menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);

                for (int i = 0; i < this.pauseMenuItems.length; ++i) {
              	   if(i != this.pauseIndex)
        	            {
        	           	midlet.fontPlain.setStyle(1);
        	            }
        	            else
        	            {
        	           	midlet.fontPlain.setStyle(2);
        	            }
        	            midlet.fontPlain.drawText(g, this.pauseMenuItems[i], midlet.screenWidth / 2, 120+i*25+6, Graphics.TOP|Graphics.HCENTER);
                }
                g.drawImage(this.heartImage, this.midlet.screenWidth / 2 + this.buttonImage.getWidth() / 2, 120 + this.pauseIndex * 25 + this.buttonImage.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                g.drawImage(this.menuTextImage, 0, this.midlet.screenHeight + 20, Graphics.BOTTOM | Graphics.LEFT);
                
                break;
            }
            // Local top five from scores[0] to scores[4], one row every 20 pixels from y 170; slot
            // 5 is not listed.
            case 23: {
                if (this.midlet.soundMode == 0) {
                    try {
                        this.midlet.player.start();
                    } catch (Exception e) {
                    }
                }

                g.drawImage(this.menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
                g.drawImage(this.buttonImage, this.midlet.screenWidth / 2, 100, Graphics.TOP | Graphics.HCENTER);
                midlet.fontPlain.setStyle(1);
                midlet.fontPlain.drawText(g, menuItems[3], midlet.screenWidth/2, 105, Graphics.TOP|Graphics.HCENTER);
                // Reuses the rowY declared in case 255, since all cases of a switch share one
                // scope.
                rowY = 170;
                midlet.fontPlain.setStyle(2);
                
                midlet.fontPlain.drawText(g, "Top5", 40, 150, Graphics.LEFT | Graphics.TOP);
                midlet.fontPlain.drawText(g, "Score", 120, 150, Graphics.LEFT | Graphics.TOP);
                for (int i=0; i<scores.length-1; i++)
                {
                	midlet.fontPlain.drawText(g, "" + (i+1), 45, rowY + 3, Graphics.LEFT | Graphics.TOP);
                	midlet.fontPlain.drawText(g, "" + this.scores[i], 120, rowY + 3, Graphics.LEFT | Graphics.TOP);
	                g.setColor(255, 255, 255);
	                g.drawLine(15, rowY - 3, this.midlet.screenWidth - 15, rowY - 3);
	                rowY += 20;
                }
                break;
            }
        }
        // Blanks the strip below y 320 after every screen.
        g.setColor(0, 0, 0);
        g.fillRect(0, 320, 240, 50);

    }
    
    public final void refresh() {
        this.repaint();
    }

    /**
     * Each key case pairs a digit with a device key code and acts only on the screens it names.
     * The navigation keys and the 5 key respect locked; the two soft keys do not.
     */
    public final void keyPressed(int keyCode) {
        switch (keyCode) {
            // Down: advances the selection on the screen in view. It wraps in menus and forms,
            // stops at the end of the score list, and turns the page on text screens.
            case '8':
            case -2:
                if (!this.locked) {
                    if (DressupDolls2.screenCode == 2) {
                        // With seven entries, 6 wraps to 0.
                        this.menuIndex = this.menuIndex >= this.menuItems.length - 1 ? 0 : 1 + this.menuIndex;
                    }else if(DressupDolls2.screenCode == 20){
                    	if(this.formFocus<2)
                    		this.formFocus++;
                    	else
                    		this.formFocus=0;
                    }
                    else if (DressupDolls2.screenCode == 100) {
                        this.pauseIndex = this.pauseIndex >= this.pauseMenuItems.length - 1 ? 0 : 1 + this.pauseIndex;
                    }
                    else if(DressupDolls2.screenCode == 255){
                    	if(this.scrollOffset < this.scoreCount - 5)
                    		this.scrollOffset++;
                    }
                    else if (DressupDolls2.screenCode == 3) {
                        // Wraps within the current letter's row, e.g. from 1 to 0 for d, whose row
                        // has two entries.
                        this.countryIndex = this.countryIndex >= countries[letterIndex].length - 1 ? 0 : 1 + this.countryIndex;
                    }else if (DressupDolls2.screenCode == 7777) {
                        this.warningIndex = this.warningIndex >= 2 ? 0 : 1 + this.warningIndex;
                    }
                    else if (DressupDolls2.screenCode == 210 || DressupDolls2.screenCode == 211 || DressupDolls2.screenCode == 212 || DressupDolls2.screenCode == 213 || DressupDolls2.screenCode == 214 || DressupDolls2.screenCode == 25) {
                        // drawPagedList clamps the page on the next paint, so paging past the last
                        // page has no lasting effect.
                        ++this.page;
                    }
                }
                break;
            // Left soft key or *. On 13 it first sets the code to 11, so the check below then
            // skips handleSelect for that press.
            case '*':
            case -6:
            	if (DressupDolls2.screenCode == 11) {
            		// Pressing * on screen 11 shows the submit form again and marks this path for
            		// the 99999 screen.
            		midlet.display.setCurrent(midlet.submitForm);
        			this.fromEditor= true;
            	} else if (DressupDolls2.screenCode == 13) {
            		DressupDolls2.screenCode = 11;
            		midlet.submitForm.setScoreAndName(
            			midlet.gameCanvas.finalScore,
            				midlet.nameBox.savedName);
         				midlet.display.setCurrent(midlet.submitForm);
         				midlet.submitForm.submit();
            	}
            	// handleSelect is skipped on the prompt and submit screens, whose keys are handled
            	// above.
            	if (!(DressupDolls2.screenCode == 10 || DressupDolls2.screenCode == 7 || DressupDolls2.screenCode == 13 || DressupDolls2.screenCode == 11)) {
                    this.handleSelect();
                }
                break;
            // Select: screen 9 moves to 13; every other screen except the prompt screens goes to
            // handleSelect.
            case '5':
            case -5:
                if (!this.locked) {
                    if (!(DressupDolls2.screenCode == 10 || DressupDolls2.screenCode == 7 || DressupDolls2.screenCode == 13 || DressupDolls2.screenCode == 11 || DressupDolls2.screenCode == 9)) {
                        this.handleSelect();
                    }else if (DressupDolls2.screenCode == 9) {
                        DressupDolls2.screenCode = 13;
                        midlet.display.setCurrent(midlet.mainCanvas);
                    }
                }
                break;
            // Right: next letter on the country picker, wrapping from 25 to 0.
            case '6':
            case -4:
            {
                if (!this.locked) {
                    if (DressupDolls2.screenCode == 3) {
                    	this.letterIndex =(this.letterIndex >= 25 ? 0 : 1 + this.letterIndex);
                   		this.countryIndex = 0;
                    }
                }
                break;
            }
            case '4':
            case -3:           
        	{      		
        		if (!this.locked) {
                    if (DressupDolls2.screenCode == 3) {
                    	// From 0, adding 25 gives 25, the row for z.
                    	this.letterIndex =(this.letterIndex <= 0 ? this.letterIndex + 25 : -1 + this.letterIndex);
                   		this.countryIndex = 0;
                    }
            	}
             break;
             }
            // Up mirrors the down key; on the menu 0 wraps to the last index, e.g. 6 for seven
            // entries.
            case '2':
            case -1:
                if (!this.locked) {
                    if (DressupDolls2.screenCode == 2) {
                        this.menuIndex = this.menuIndex <= 0 ? this.menuIndex + (this.menuItems.length - 1) : -1 + this.menuIndex;
                    }else if(DressupDolls2.screenCode == 20){
                    	if(this.formFocus>0)
                    		this.formFocus--;
                    	else
                    		this.formFocus=2;
                    }
                    else if (DressupDolls2.screenCode == 100) {
                        this.pauseIndex = this.pauseIndex <= 0 ? this.pauseIndex + (this.pauseMenuItems.length - 1) : -1 + this.pauseIndex;
                    }
                    else if (DressupDolls2.screenCode == 3) {
                        this.countryIndex = this.countryIndex <= 0 ? this.countryIndex + (countries[letterIndex].length - 1) : -1 + this.countryIndex;
                    }else if (DressupDolls2.screenCode == 255) {
                    	 if(this.scrollOffset> 0)
                    		 this.scrollOffset--;
                    	
                    }
                    else if (DressupDolls2.screenCode == 7777) {
                        this.warningIndex = this.warningIndex <= 0 ? 2 : -1 + this.warningIndex;
                    }
                    else if (DressupDolls2.screenCode == 210 || DressupDolls2.screenCode == 211 || DressupDolls2.screenCode == 212 || DressupDolls2.screenCode == 213 || DressupDolls2.screenCode == 214 || DressupDolls2.screenCode == 25) {
                        --this.page;
                    }

                }
                break;

            // Right soft key or #: returns from the scorecard notice to the menu, or declines
            // submission on 13.
            case '#':
            case -7:
                if (DressupDolls2.screenCode == 24) {
                    DressupDolls2.screenCode = 2;
                } 
                else if (DressupDolls2.screenCode == 13 ) {
                	this.fromEditor = false;
                	// Slot 5 gets the final score. If it ties or beats any of the top five, it is
                	// also stored with the saved name on mainCanvas and the settings are saved.
                	this.scores[5] = midlet.gameCanvas.finalScore; 
                	if (midlet.gameCanvas.finalScore >= this.scores[0] || midlet.gameCanvas.finalScore >= this.scores[1] || midlet.gameCanvas.finalScore >= this.scores[2]|| midlet.gameCanvas.finalScore >= this.scores[3] || midlet.gameCanvas.finalScore >= this.scores[4] ) {
                		midlet.mainCanvas.scores[5] = midlet.gameCanvas.finalScore;
                    	midlet.mainCanvas.playerNames[5] = midlet.nameBox.savedName;
                    	midlet.nameBox.saveSettings();

                    }
                                   	
                    DressupDolls2.screenCode = 2;
                    midlet.display.setCurrent(midlet.mainCanvas);
                }
        }

    }
    
    /**
     * Acts on the select key for the current screen, mostly by setting the next screenCode; the
     * paged and list screens (21, 23, 25, 210 to 214 and 255) simply return to the menu. It always
     * resets scrollOffset and page, so the next list or text screen starts at its top.
     */
    private void handleSelect() {
        if (DressupDolls2.screenCode != 25 && DressupDolls2.screenCode != 23 && DressupDolls2.screenCode != 21 && !(DressupDolls2.screenCode == 210 || DressupDolls2.screenCode == 211 || DressupDolls2.screenCode == 212 || DressupDolls2.screenCode == 213 || DressupDolls2.screenCode == 214) && !(DressupDolls2.screenCode == 255)) {
            if (DressupDolls2.screenCode == 1) {
            	DressupDolls2.screenCode = 11112;
            }
            else if (DressupDolls2.screenCode == 20) {
                // 0 and 1 open nameBox with the current value for editing; 2 checks both fields
                // and opens the country picker.
                switch (formFocus) {
                case 0:
                    this.midlet.nameBox.setString(this.playerName);
                    this.midlet.display.setCurrent(this.midlet.nameBox);
                    break;
                case 1:
                    this.midlet.nameBox.setString(this.playerEmail);
                    this.midlet.display.setCurrent(this.midlet.nameBox);
                    break;
                case 2:
                    if (this.playerName.length() <= 0 || this.playerEmail.length() <= 0) {
                    	// A missing field shows a modal alert and leaves the screen at 20.
                    	Alert alert = new Alert("");
                        alert.setString("Please fill in name and e-mail");
                        alert.setType(AlertType.INFO);
                        alert.setTimeout(Alert.FOREVER);
                        this.midlet.display.setCurrent(alert);
                        break;
                    }
                    // Reached only when both fields are filled.
                    DressupDolls2.screenCode = 3;
                }
            }
            else if (DressupDolls2.screenCode == 3) {
            	  // Stores the chosen country in nameBox and saves it before moving on.
            	  this.midlet.nameBox.country = this.countries[letterIndex][countryIndex];
            	  this.midlet.nameBox.saveSettings();
            	  DressupDolls2.screenCode = 7778;
            } else if (DressupDolls2.screenCode == 2) {
                if (this.menuIndex > 0) {
                    // Entry 2 toggles sound, switching the label and soundMode together; 0 means
                    // sound on.
                    if (this.menuIndex == 2) {
                        if (this.menuItems[2].equals("Sound On")) {
                            this.menuItems[2] = "Sound Off";
                            if (this.midlet.soundMode == 0) {
                                try {
                                    this.midlet.player.stop();
                                } catch (Exception e) {
                                }
                            }

                            this.midlet.soundMode = 1;
                        } else if (this.menuItems[2].equals("Sound Off")) {
                            this.menuItems[2] = "Sound On";
                            if (this.midlet.soundMode == 0) {
                                try {
                                    this.midlet.player.start();
                                } catch (Exception e) {
                                }
                            }

                            this.midlet.soundMode = 0;
                        }
                    } else {
                        // menu entries 1, 3, 4, 5, 6 open screens 21, 23, 24, 25, 26
                        DressupDolls2.screenCode = 20 + this.menuIndex;
                    }
                } else {
                	// Entry 0 acts on its current label, which the transition screens set. Play
                	// Again reopens the form (through the preview when spare is 1), Start Game
                	// goes to the form, and Continue resumes the game on gameCanvas. At most one
                	// label matches, since none of these branches changes it.
                	if (this.menuItems[0].equals("Play Again")) {
                         this.formSubmitted = false;
                        if (this.midlet.profile.spare == 1) {
                         DressupDolls2.screenCode = 88888;
                         } else {
                         DressupDolls2.screenCode = 20;
         				this.midlet.display.setCurrent( this.midlet.mainCanvas);
                         }
                     }
                    if (this.menuItems[0].equals("Start Game")) {
                        DressupDolls2.screenCode = 20;
         				this.midlet.display.setCurrent( this.midlet.mainCanvas);
                       }
                	
                	if (this.menuItems[0].equals("Continue")) {
	                	DressupDolls2.screenCode = 999;
	                    this.midlet.gameCanvas.loadImages();
	                    this.nextDisplay = 2;
	                    this.midlet.display.setCurrent(this.midlet.gameCanvas);
                	}
                
                }

            } else if (DressupDolls2.screenCode == 24) {
            	// Both codes fetch the global scorecard. On success parseScores switches to 255;
            	// on failure fetchScores returns to the menu.
            	startFetch();
            } else if (DressupDolls2.screenCode == 240) {
                startFetch();
            } 
            else if (DressupDolls2.screenCode == 100) {
                switch (pauseIndex) {
                case 0:
                    DressupDolls2.screenCode = 999;
                    nextDisplay = 2;
                    midlet.display.setCurrent(midlet.gameCanvas);
                    break;
                case 1:
    	            // New game clears formSubmitted so the form is shown again.
    	            formSubmitted = false;
    	               if (this.midlet.profile.spare == 1) {
    	                DressupDolls2.screenCode = 88888;
    	            } else {
    	                DressupDolls2.screenCode = 20;
    	            }
    	            midlet.display.setCurrent(midlet.mainCanvas);
                	break;
                case 2:
                	DressupDolls2.screenCode = 2;
                	midlet.display.setCurrent(midlet.mainCanvas);
                	break;             
               case 3:
            	   DressupDolls2.screenCode = 26;
               	   break;
              default:
                    break;
              }
            }
            else {
                // 910 moves on to the submit prompt. 99999 stores the country and records the
                // score as # does on 13, then returns to the submit form or the menu depending on
                // fromEditor.
                if (DressupDolls2.screenCode == 910) {
                    DressupDolls2.screenCode = 13;
                    this.midlet.display.setCurrent(this.midlet.mainCanvas);
                } else if (DressupDolls2.screenCode == 99999) {
                    this.midlet.nameBox.country = this.countries[letterIndex][countryIndex];
                    this.scores[5] = midlet.gameCanvas.finalScore; 
                	if (midlet.gameCanvas.finalScore >= this.scores[0] || midlet.gameCanvas.finalScore >= this.scores[1] || midlet.gameCanvas.finalScore >= this.scores[2]|| midlet.gameCanvas.finalScore >= this.scores[3] || midlet.gameCanvas.finalScore >= this.scores[4] ) {
                		midlet.mainCanvas.scores[5] = midlet.gameCanvas.finalScore;
                    	midlet.mainCanvas.playerNames[5] = midlet.nameBox.savedName;
                    	midlet.nameBox.saveSettings();

                    }                	
                	if(fromEditor){
                		DressupDolls2.screenCode = 11;
                   	    midlet.submitForm.setScoreAndName(
                    			midlet.gameCanvas.finalScore,
                    				midlet.nameBox.savedName);
                    		this.midlet.display.setCurrent(this.midlet.submitForm);
                	}
                	else
                	{
                		DressupDolls2.screenCode = 2;
                		this.midlet.display.setCurrent( this.midlet.mainCanvas);
                	}
                } 
				
            }

        } 
        else {
        	DressupDolls2.screenCode = 2;
        }
        
        this.scrollOffset = 0;
        this.page = 0;
        
    }

    /**
     * Black screen with LOADING... near the bottom, drawn with the system font rather than the
     * bitmap fonts.
     */
    private void drawLoading(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, this.midlet.screenWidth, this.midlet.screenHeight);
        g.setColor(255, 255, 255);
        g.drawString("LOADING...", this.midlet.screenWidth / 2, this.midlet.screenHeight - 18, Graphics.TOP | Graphics.HCENTER);
    }

	/**
	 * Draws one page of lines, linesPerPage at a time and lineHeight apart starting at y, after
	 * clamping page. At the bottom, } marks further pages and { marks earlier ones.
	 */
	private void drawPagedList(Graphics g, String[] lines, int x, int y, int linesPerPage, int lineHeight, int style) {
        int index;
        if (lines.length % linesPerPage == 0) {
            this.pageCount = lines.length / linesPerPage;
        } else {
            this.pageCount = lines.length / linesPerPage + 1;
        }

        if (this.page < 1) {
            this.page = 1;
        }

        if (this.page > this.pageCount) {
            this.page = this.pageCount;
        }

        this.midlet.fontPlain.setStyle(style);
        // First index of the page, e.g. page 2 at 9 lines per page starts at index 9.
        index = this.page * linesPerPage - linesPerPage;
        
        for(; index < this.page * linesPerPage; ++index) {
            // The row offset is the index minus the page's first index, so every page starts
            // drawing at y.
            midlet.fontPlain.drawText(g, lines[index], x, y + (index - this.page * linesPerPage + linesPerPage) * lineHeight, Graphics.TOP|Graphics.HCENTER);
            // past the last line: push the index out of range to end the loop
            if (index == lines.length - 1) {
                index = 100;
            }
        }

        // Page 1 of several draws only }, a single page draws no arrows, a middle page draws both,
        // and the last page draws only {.
        if (this.page == 1 && this.pageCount != 1) {
        	midlet.fontPlain.drawText(g, "}", this.midlet.screenWidth / 2, this.midlet.screenHeight - 12, Graphics.TOP|Graphics.HCENTER);
        } else {
        	if (this.page != this.pageCount || this.pageCount == 1) {
                if (this.pageCount <= 1) {
                    return;
                }
                midlet.fontPlain.drawText(g, "}", this.midlet.screenWidth / 2, this.midlet.screenHeight - 12, Graphics.TOP|Graphics.HCENTER);	
            }     
            
            midlet.fontPlain.drawText(g, "{", midlet.screenWidth/2, midlet.screenHeight - 12, Graphics.BOTTOM|Graphics.HCENTER);
        }
    }

    /**
     * Reads six name/score pairs from one delimited string,
     * name0@score0/name1*score1~name2^score2(name3)score3!name4#score4%name5&score5, optionally
     * followed by $ and save text, with a check digit as the last character. Each split uses the
     * first occurrence of its delimiter, so names must not contain any of these characters.
     */
    final void parseConfig(String data) {
        try {
            this.playerNames[0] = data.substring(0, data.indexOf('@'));
            this.scores[0] = Integer.parseInt(data.substring(data.indexOf('@') + 1, data.indexOf('/')));
            this.playerNames[1] = data.substring(data.indexOf('/') + 1, data.indexOf('*'));
            this.scores[1] = Integer.parseInt(data.substring(data.indexOf('*') + 1, data.indexOf('~')));
            this.playerNames[2] = data.substring(data.indexOf('~') + 1, data.indexOf('^'));
            this.scores[2] = Integer.parseInt(data.substring(data.indexOf('^') + 1, data.indexOf('(')));
            this.playerNames[3] = data.substring(data.indexOf('(') + 1, data.indexOf(')'));
            this.scores[3] = Integer.parseInt(data.substring(data.indexOf(')') + 1, data.indexOf('!')));
            this.playerNames[4] = data.substring(data.indexOf('!') + 1, data.indexOf('#'));
            this.scores[4] = Integer.parseInt(data.substring(data.indexOf('#') + 1, data.indexOf('%')));
            this.playerNames[5] = data.substring(data.indexOf('%') + 1, data.indexOf('&'));
            // With $, score 5 ends at the $. For example, ...&5$xy3 gives score 5, and the line
            // below trims the last character to give save text xy and check digit 3.
            if (data.indexOf("$") != -1) {
                this.scores[5] = Integer.parseInt(data.substring(data.indexOf('&') + 1,data.indexOf('$')));
                this.midlet.saveString = data.substring(data.indexOf('$') + 1, data.length());
            } else {
                // Without $, score 5 runs to the check digit, so ...&53 gives 5 and check digit 3.
                // indexOf('$') is then -1, which makes the save text the whole string minus its
                // last character.
                this.scores[5] = Integer.parseInt(data.substring(data.indexOf('&') + 1, data.length() - 1));
            }
            this.midlet.saveString = data.substring(data.indexOf('$') + 1, data.length() - 1);
            this.checkDigit = Integer.parseInt(data.substring(data.length() - 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
 
    // Fetches from its own thread, so that the keys stay free while it waits; the loading text
    // shows meanwhile.
    private void startFetch() {
        DressupDolls2.screenCode = 999;
        new Thread() {
            public void run() {
                fetchScores();
            }
        }.start();
    }

    /**
     * Requests the global scorecard with the saved name and email, reads the whole body into
     * responseText and passes it to parseScores. Any failure returns to the main menu, and the
     * connection is closed either way.
     */
    private void fetchScores() {
        try {
            if(this.midlet.nameBox.fields[0]!=null && this.midlet.nameBox.fields[0] != "" )
            	   this.userName = this.midlet.nameBox.fields[0];
            else
            	this.userName = "";
            
             if(this.midlet.nameBox.fields[1]!=null && this.midlet.nameBox.fields[1] != "")
            	 this.userEmail =  this.midlet.nameBox.fields[1];
             else
            	 this.userEmail =  "";
            this.responseText = "";
            // Name and email are percent-encoded so that spaces or @ in them stay inside their own
            // parameters.
            this.requestUrl = "http://www.examplegames.example/backend/globalhighscore1.asp?game=DressupDolls2&name=" + urlEncode(this.userName) + "&email=" + urlEncode(this.userEmail);
            this.connection = (HttpConnection)Connector.open(this.requestUrl);
            InputStream stream = this.connection.openInputStream();
            this.connection.getLength();
            this.connection.getResponseCode();

            int ch;
            while ((ch = stream.read()) != -1) {
                // Each byte becomes one char, so the body is read as single-byte text.
                this.responseText += (char) ch;
            }
            stream.close();

            this.parseScores();
        } catch (Exception e) {
            // A network or stream failure sends the user back to the menu.
            DressupDolls2.screenCode = 2;
            e.printStackTrace();
        } finally {
                try {
                    // If Connector.open failed, connection is null here and the resulting
                    // exception is caught below.
                    this.connection.close();
                    this.connection = null;
                    System.gc();
                } catch (Exception e) {
                    e.printStackTrace();
                }

        }

    }

    // Percent-encodes a query parameter value as UTF-8.
    static String urlEncode(String value) throws UnsupportedEncodingException {
        // Works on UTF-8 bytes, so a non-ASCII letter becomes several escapes, e.g. é becomes
        // %C3%A9 and a space becomes %20.
        byte[] bytes = value.getBytes("UTF-8");
        StringBuffer out = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Masks the signed byte to 0..255 so that high bytes index the hex digits correctly.
            int b = bytes[i] & 0xFF;
            if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9') || b == '-' || b == '_' || b == '.' || b == '~') {
                out.append((char) b);
            } else {
                out.append('%');
                // Writes the high nibble, then the low nibble, e.g. '@' (64) gives %40.
                out.append("0123456789ABCDEF".charAt(b >> 4));
                out.append("0123456789ABCDEF".charAt(b & 0xF));
            }
        }
        return out.toString();
    }
  
    // Response: entries separated by "~~", entry count after the last '{'.
    private void parseScores() {
        try {
            // The count is the text from after the first '{' to the end and must be digits only;
            // otherwise parsing stops here and the menu shows.
            this.scoreCount = Integer.parseInt(this.responseText.substring(this.responseText.indexOf('{') + 1,this.responseText.length()));
            int entryCount = 0;
            // Counts ~~ separators without overlap by stepping past each one.
            for (int pos = this.responseText.indexOf("~~"); pos != -1; pos = this.responseText.indexOf("~~", pos + 2)) {
                ++entryCount;
            }
            // A count below zero or above the number of separators found is replaced by that
            // number.
            if (this.scoreCount < 0 || this.scoreCount > entryCount) {
                this.scoreCount = entryCount;
            }
            // Sized by the clamped count, so any segment beyond scoreCount is written into the
            // last slot.
            this.scoreEntries = new String[this.scoreCount];
            int index = 0;

            // Takes the text before each ~~ as an entry and drops it along with the separator.
            // Once every entry is in, the screen switches to 255. For example, A~~B~~C~~{3
            // fills A, B and C, and A~~{1 fills A.
            while(this.responseText.indexOf("~~") != -1) {
            	this.scoreEntries[index] = this.responseText.substring(0, this.responseText.indexOf("~~"));
               	this.responseText = this.responseText.substring(this.responseText.indexOf("~~") + 2);
               	if (index < this.scoreCount - 1) {
               		++index;
               	}
            }
            DressupDolls2.screenCode = 255;
            this.midlet.display.setCurrent( this.midlet.mainCanvas);
        } catch (Exception e) {
            // A reply that can't be read returns to the menu, as a failed fetch does.
            DressupDolls2.screenCode = 2;
            e.printStackTrace();
        }
    }
}
