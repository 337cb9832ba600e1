
/*
 * A two-doll dress-up game screen: the player dresses a first doll, then a second one, and a
 * result screen scores both outfits and hands the display back to the main canvas. Each paint call
 * is one step of a state machine kept in state: 20 sets up a doll, 0 is dressing, 200 computes the
 * score, 2 animates the score bar, and 4 switches screens. keyPressed and keyReleased only change
 * fields that the next paint reads. Worn items are stored as indices in selected1 and selected2,
 * with their images in set1Items and set2Items, and are drawn at per-item offsets taken from the
 * offset tables. Images are loaded by loadImages (through showNotify) and by the setup states, and
 * releaseImages drops them and pauses drawing.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class GameCanvas extends Canvas {

    /**
     * Owning MIDlet, used for the screen size, the fonts, the display, the shared animation frame
     * and the main canvas that this screen hands control back to.
     */
    DressupDolls2 midlet;
    int width;
    int height;
    /**
     * Outfit score summed in state 200, where each worn item of both dolls adds 10 plus its index;
     * resetGame sets it back to zero.
     */
    int total;
    /**
     * Final score, set to percent * 10 just before paint moves to state 4.
     */
    int score;
    /**
     * Percentage derived from total in state 200, as total * 100 / 314 with integer division.
     */
    int percent;
    int frameCount;
    /**
     * Paint counter that wraps at 1000; each tenth paint it advances midlet.animation.frame.
     */
    int tick;
    /**
     * Which doll is being dressed, 1 or 2. It selects the asset prefix ("g" or "b"), the row of
     * categoryNames, the button set and the drawing method, so only these two values are handled.
     */
    int dollType;
    /**
     * Screen state read by paint: 0 dressing, 2 result animation, 4 hand-off to the main canvas,
     * 20 doll setup, 200 score computation. keyPressed reacts only in state 0.
     */
    int state;


    /**
     * 0 while the instruction band is shown during the first 31 paints after a reset, then 1 for
     * normal play.
     */
    int menuState;

    /**
     * One row per doll (row dollType - 1). The column is the category slot, and the same slot
     * indexes buttons, set1Items/set2Items, selected1/selected2, previewImages and itemCounts, so
     * the order must match the asset names and the offset tables.
     */
    String[][] categoryNames = {
        {"Bags", "Dress", "Glasses", "Hairstyles", "Hats", "Pants", "Shoes",
         "Skirts", "Tops"},
        {"Bags", "Belts", "Glasses", "Hairstyles", "Hats", "Pants", "Shirts",
         "Shoes", "Tshirts"}
    };


    /**
     * True after releaseImages; paint then draws only the PAUSED band and keyPressed ignores most
     * keys. loadImages sets it back to false.
     */
    boolean paused;
    /**
     * Category button images, one per slot, loaded for the current doll.
     */
    Image[] buttons;
    Image background;
    Image backgroundOverlay;
    Image selectFrame;
    Image gridMask;
    Image arrowLeft;
    Image arrowRight;

    /**
     * Body images of doll 1 and doll 2; set1Items and set2Items hold the image of the item worn in
     * each of the nine slots, or null.
     */
    Image baseBody1;
    Image baseBody2;
    Image[] set1Items;
    Image[] set2Items;

    /**
     * Score bar pieces and the heart marker, loaded only for the result screen.
     */
    Image barEmpty;
    Image barFull;
    Image heartIcon;


    /**
     * Per slot, two images used by drawItemPreview: [0] is the item currently browsed (item 0 when
     * editing starts) and [1] is the item sliding out, or the last committed or cancelled item.
     */
    Image[][] previewImages;
    /**
     * Category slot being edited; keyPressed copies cursor into it when editing starts, and cursor
     * cannot move while editMode is 1, so the two match during an edit.
     */
    int pendingSlot;
    /**
     * Counts paints while the instruction band is shown; at 30 it resets and menuState becomes 1.
     */
    int introTimer;
    /**
     * 0 when idle, 1 while the browsed item slides in from the left (key 4), 2 while it slides in
     * from the right (key 6). Committing, cancelling and leaving wait for it to be 0.
     */
    int slideState;
    /**
     * Slide progress in pixels, advanced 8 per paint from 0 to 64, so one slide takes 8 paints.
     */
    int slideOffset;
    /**
     * Item index shown before the last 4/6 press, loaded into previewImages[slot][1] so that it
     * can slide out.
     */
    int prevItem;
    /**
     * Item currently browsed in the edit box. It restarts at 0 whenever an edit is committed or
     * cancelled and when the menu is closed.
     */
    int itemIndex;
    /**
     * 0 while choosing a category with 4/6, 1 while browsing items of pendingSlot.
     */
    int editMode;
    /**
     * Set to 1 by the first press of 5, after which the closed edit box shows the item worn in the
     * cursor's category.
     */
    int showingPreview;
    /**
     * Selected category slot, 0 to 8, wrapping in both directions; resetGame starts it at 8.
     */
    int cursor;
    /**
     * Result-screen phase: 0 scrolls down, 1 scrolls back, 2 fills the bar, 3 holds before the
     * hand-off.
     */
    int introPhase;
    /**
     * Bar height in pixels that the fill animation stops at, set from total in state 200; barValue
     * climbs by 1 per paint until it reaches it.
     */
    int barTarget;
    int barValue;
    /**
     * Counts paints in result phase 3; the hand-off happens when it is past 20.
     */
    int waitTimer;
    /**
     * 1 while the item menu band is open; 0 shows the scrollable doll with the MENU and DONE
     * labels.
     */
    int menuOpen;
    /**
     * Vertical scroll of the scene in pixels, kept within 0..32 by paint; it is subtracted from
     * every y coordinate of the background and the dolls.
     */
    int scrollY;
    /**
     * Scroll direction held while a key is down: 2 scrolls down, 8 scrolls up, 0 stops.
     * keyReleased clears it.
     */
    int scrollDir;

    /**
     * Highest item index of each slot for the current doll, copied from defaultCounts1 or
     * defaultCounts2 in state 20. The 4/6 wrap-around uses it inclusively, so a count of 2 allows
     * indices 0, 1 and 2.
     */
    int[] itemCounts = {0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Each value is one less than the length of the matching offset table, for example 14 bags
     * against the 15 entries of bagsOffsetX and 2 glasses against the 3 entries of glassesOffsetX;
     * changing a count needs the tables changed with it.
     */
    int[] defaultCounts1 = {14, 14, 2, 19, 9, 9, 16, 9, 19};
    int[] defaultCounts2 = {3, 4, 6, 14, 7, 14, 14, 14, 14};

    /**
     * Doll 1 drawing offsets, one X and one Y table per slot in categoryNames order, indexed by
     * the item index in selected1. drawOutfit adds the doll position and subtracts scrollY.
     */
    int[] bagsOffsetX = {60, 69, 62, 62, 60, 63, 59, 66, 59,
                         60, 67, 57, 65, 59, 62};
    int[] bagsOffsetY = {113, 96, 104, 104, 113, 113, 105, 105, 113,
                         87, 104, 113, 105, 113, 88};
    int[] dressOffsetX = {38, 41, 30, 41, 40, 39, 41, 40, 41,
                          36, 32, 34, 41, 34, 19};
    int[] dressOffsetY = {87, 87, 86, 86, 85, 86, 85, 86, 86,
                          83, 92, 87, 84, 86, 87};
    int[] glassesOffsetX = {47, 47, 47};
    int[] glassesOffsetY = {68, 67, 67};
    int[] hairOffsetX = {43, 45, 42, 39, 43, 47, 45, 47, 46, 46,
                         44, 47, 42, 39, 47, 46, 31, 47, 48, 47};
    int[] hairOffsetY = {50, 49, 51, 52, 50, 52, 49, 52, 47, 51,
                         50, 54, 52, 54, 53, 50, 51, 53, 53, 52};
    int[] hatsOffsetX = {44, 39, 43, 41, 43, 45, 44, 42, 42, 42};
    int[] hatsOffsetY = {43, 50, 52, 48, 51, 53, 53, 45, 47, 52};
    int[] pantsOffsetX = {41, 41, 41, 41, 41, 39, 41, 41, 41, 41};
    int[] pantsOffsetY = {114, 114, 114, 114, 113, 113, 111, 111, 88, 111};
    int[] shoesOffsetX = {50, 50, 45, 46, 47, 46, 49, 46, 50, 50,
                          50, 50, 50, 48, 50, 50, 50};
    int[] shoesOffsetY = {179, 179, 152, 154, 157, 155, 171, 153, 179, 178,
                          168, 181, 183, 177, 181, 177, 178};
    int[] skirtsOffsetX = {39, 35, 38, 41, 37, 40, 40, 38, 41, 41};
    int[] skirtsOffsetY = {112, 109, 110, 111, 111, 111, 111, 109, 111, 109};
    int[] topsOffsetX = {43, 43, 37, 45, 45, 46, 42, 43, 47, 48,
                         47, 40, 44, 46, 44, 45, 39, 46, 43, 43};
    int[] topsOffsetY = {86, 83, 82, 84, 85, 87, 80, 85, 82, 92,
                         84, 87, 83, 87, 85, 85, 85, 86, 87, 89};

    /**
     * Item index worn by doll 1 in each slot, or -1 for none. The exclusion rules in keyPressed
     * clear entries of other slots, and drawOutfit checks them again before drawing.
     */
    int[] selected1 = {-1, -1, -1, -1, -1, -1, -1, -1, -1};

    /**
     * Doll 2 drawing offsets, in the slot order of the second categoryNames row and indexed by
     * selected2; each table has defaultCounts2[slot] + 1 entries.
     */
    int[] bagsOffsetX2 = {15, 7, 6, 6};
    int[] bagsOffsetY2 = {77, 78, 77, 77};
    int[] beltsOffsetX = {14, 15, 16, 14, 13};
    int[] beltsOffsetY = {114, 113, 106, 113, 113};
    int[] glassesOffsetX2 = {13, 15, 15, 14, 14, 14, 15};
    int[] glassesOffsetY2 = {57, 57, 57, 56, 56, 57, 56};
    int[] hairOffsetX2 = {10, 12, 10, 12, 11, 11, 13, 13, 12, 9, 11, 10, 11, 12, 12};
    int[] hairOffsetY2 = {32, 36, 38, 42, 40, 40, 40, 42, 39, 35, 39, 38, 40, 40, 41};
    int[] hatsOffsetX2 = {7, 3, 8, 9, 13, 14, 8, 8};
    int[] hatsOffsetY2 = {45, 35, 31, 29, 38, 41, 39, 42};
    int[] pantsOffsetX2 = {12, 11, 12, 12, 11, 9, 10, 7, 13, 8, 13, 13, 9, 11, 7};
    int[] pantsOffsetY2 = {109, 109, 109, 109, 112, 112, 113, 115, 112, 112, 112, 111, 113, 112, 113};
    int[] shirtsOffsetX = {4, 4, 5, 3, 5, 4, 4, 4, 4, 5, 5, 4, 4, 4, 3};
    int[] shirtsOffsetY = {77, 77, 77, 77, 74, 77, 75, 75, 76, 71, 76, 71, 74, 75, 73};
    int[] shoesOffsetX2 = {14, 14, 14, 14, 14, 14, 14, 13, 13, 13, 14, 14, 14, 14, 14};
    int[] shoesOffsetY2 = {181, 181, 181, 181, 175, 180, 184, 184, 180, 180, 160, 165, 166, 152, 169};
    int[] tshirtsOffsetX = {7, 7, 7, 6, 5, 10, 8, 8, 14, 13, 5, 6, 14, 7, 8};
    int[] tshirtsOffsetY = {77, 77, 77, 75, 75, 77, 77, 74, 76, 77, 76, 74, 78, 76, 77};
    /**
     * Item index worn by doll 2 in each slot, or -1 for none.
     */
    int[] selected2 = {-1, -1, -1, -1, -1, -1, -1, -1, -1};

    /**
     * Keeps the MIDlet and copies its screen size once; the layout centres the 128-pixel menu band
     * with these values.
     */
    public GameCanvas(DressupDolls2 midlet) {
        this.midlet = midlet;
        width = midlet.screenWidth;
        height = midlet.screenHeight;
    }

    /**
     * This frees the main canvas resources first, so both canvases never hold their images at the
     * same time. In states 0 and 2 it rebuilds every image, including the worn items taken from
     * selected1 and selected2, so the outfit survives a release in hideNotify style.
     */
    public final void loadImages() {
        // Runs before any image is loaded, even in states where this method loads nothing else.
        midlet.mainCanvas.releaseResources();
        try {
            // The result screen needs the first body and the bar too, then all that state 0 loads.
            if (state == 2) {
                // State 2 is only entered from state 200, which keyPressed sets only while
                // dollType is 2. The dollType switch below therefore loads the second body, and
                // this block adds the first body and the bar.
                baseBody1 = Image.createImage("/gbg1.png");
                barEmpty = Image.createImage("/bar0.png");
                barFull = Image.createImage("/bar1.png");
                heartIcon = Image.createImage("/imgheart.png");
            }
            if (state == 0 || state == 2) {
                // Fresh arrays replace all previous item images, so the loop below has to rebuild
                // set1Items and set2Items from selected1 and selected2, or worn items would draw
                // as null.
                previewImages = new Image[9][2];
                background = Image.createImage("/gamebg" + dollType + ".png");
                backgroundOverlay = Image.createImage("/gamebg" + dollType +
                        "1.png");
                selectFrame = Image.createImage("/bselect.png");
                gridMask = Image.createImage("/mask.png");
                arrowLeft = Image.createImage("/al.png");
                arrowRight = Image.createImage("/ar.png");
                buttons = new Image[9];
                set1Items = new Image[9];
                set2Items = new Image[9];

                // reload the images of the items already worn by both dolls
                for (int i = 0; i < selected1.length; i++) {
                    if (selected1[i] >= 0) {
                        // These dress indices use the "/gn" file name, as in the commit branch of
                        // keyPressed; the two lists must stay identical, or a reloaded dress would
                        // use a different image from the one chosen.
                        if (i == 1 && (selected1[i] == 2 || selected1[i] == 3 || selected1[i] == 4 || selected1[i] == 6 || selected1[i] == 8
                                || selected1[i] == 9 || selected1[i] == 10 || selected1[i] == 11)) {
                            set1Items[i] = Image.createImage("/gn" + selected1[i] + ".png");
                        } else {
                            set1Items[i] = Image.createImage("/g" + i + "" +
                                    selected1[i] + ".png");
                        }
                    }

                    // Doll 2 items always use "/b" + slot + index; with slot 5 and item 12 that
                    // gives "/b512.png".
                    if (selected2[i] >= 0) {
                        set2Items[i] = Image
                                .createImage("/b" + i + "" + selected2[i] +
                                ".png");
                    }
                }

            // Runs only in states 0 and 2. States 20 and 200 load their own images in paint, so
            // for them this method only frees the main canvas images.
            switch (dollType) {
                case 1: {
                    baseBody1 = Image.createImage("/gbg1.png");
                    buttons[0] = Image.createImage("/btnbags.png");
                    buttons[1] = Image.createImage("/btndress.png");
                    buttons[2] = Image.createImage("/btnglasses.png");
                    buttons[3] = Image.createImage("/btnhairstyles.png");
                    buttons[4] = Image.createImage("/btnhats.png");
                    buttons[5] = Image.createImage("/btnpants.png");
                    buttons[6] = Image.createImage("/btnshoes.png");
                    buttons[7] = Image.createImage("/btnskirts.png");
                    buttons[8] = Image.createImage("/btntops.png");
                    for (int i = 0; i < 9; i++) {
                        for (int k = 0; k < 2; k++) {
                            previewImages[i][k] = Image.createImage("/g" + i +
                                    "" + k + ".png");
                        }
                    }
                    break;
                }

                case 2: {
                    baseBody2 = Image.createImage("/gbg2.png");

                    buttons[0] = Image.createImage("/btnbags.png");
                    buttons[1] = Image.createImage("/btnbelts.png");
                    buttons[2] = Image.createImage("/btnglasses.png");
                    buttons[3] = Image.createImage("/btnhairstyles.png");
                    buttons[4] = Image.createImage("/btnhats.png");
                    buttons[5] = Image.createImage("/btnpants.png");
                    buttons[6] = Image.createImage("/btnshirts.png");
                    buttons[7] = Image.createImage("/btnshoes.png");
                    buttons[8] = Image.createImage("/btntshirts.png");
                    for (int i = 0; i < 9; i++) {
                        for (int k = 0; k < 2; k++) {
                            previewImages[i][k] = Image.createImage("/b" + i +
                                    "" + k + ".png");
                        }
                    }
                    break;
                }
                }


            }
        } catch (Exception ex) {
            // An exception stops loading at the failing image and leaves the later fields null,
            // while paused below is still cleared.
            System.out.println("Error in image loading" + ex);
        }
        // Cleared after loading so that paint starts drawing again after a releaseImages.
        paused = false;
    }

    /**
     * Drops every image, worn items included, so the next loadImages must rebuild them from
     * selected1 and selected2. Setting paused makes paint draw only the PAUSED band, which uses
     * none of the nulled images.
     */
    public final void releaseImages() {
        try {
            buttons = null;
            background = null;
            backgroundOverlay = null;
            selectFrame = null;
            gridMask = null;
            arrowLeft = null;
            arrowRight = null;
            previewImages = null;
            set1Items = null;
            set2Items = null;
            baseBody1 = null;
            baseBody2 = null;
            barEmpty = null;
            barFull = null;
            heartIcon = null;
            System.gc();
        } catch (Exception ex) {
            System.out.println("Error in image loading" + ex);
        }
        paused = true;
    }

    // like releaseImages, but keeps the images of the worn items
    private void clearImages() {
        try {
            buttons = null;
            background = null;
            backgroundOverlay = null;
            selectFrame = null;
            gridMask = null;
            arrowLeft = null;
            arrowRight = null;
            previewImages = null;
            baseBody1 = null;
            baseBody2 = null;
            barEmpty = null;
            barFull = null;
            heartIcon = null;
            System.gc();
        } catch (Exception ex) {
            System.out.println("Error in image loading" + ex);
        }
    }

    /**
     * The Canvas is told it is shown; reloading here rebuilds whatever releaseImages dropped for
     * the current state.
     */
    public final void showNotify() {
        loadImages();
    }

    public final void paint(Graphics g) {
        if (!paused) {

            // tick runs 1..1000 and then wraps to 0, so the shared animation frame advances at
            // tick 10, 20, ..., 1000 and again at 0.
            if (tick < 1000) {
                tick = 1 + tick;
            } else {
                tick = 0;
            }
            if (tick % 10 == 0) {
                midlet.animation.frame = 1 + midlet.animation.frame;
            }

            g.setColor(0, 0, 0);
            // Clears a fixed 240x320 area, independent of width and height, before the state
            // draws.
            g.fillRect(0, 0, 240, 320);

            switch (state) {

                case 0: {
                    if (frameCount < 1000) {
                        frameCount = 1 + frameCount;
                    } else {
                        frameCount = 0;
                    }
                    // Both background parts move up by scrollY; the overlay part starts 128 pixels
                    // below the first one.
                    g.drawImage(background, 0, 0 - scrollY, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(backgroundOverlay, 0, (128 - scrollY), Graphics.TOP | Graphics.LEFT);


                    // Dressing positions: doll 1 body at x 37 + 6 = 43 and doll 2 body at x 37 +
                    // 38 - 32 = 43, so both dolls stand in the same place; y is 54 - 37 = 17 and
                    // 42 - 37 = 5 before scrolling.
                    switch (dollType) {
                        case 1: {
                            drawOutfit(g, 6, -37);
                            break;
                        }
                        case 2: {
                            drawAltOutfit(g, 38, -37);
                            break;
                        }
                    }


                    switch (menuState) {
                        case 0: {
                            g.setColor(165, 119, 224);
                            // The 128-pixel band is centred vertically; with a height of 208, (208
                            // - 128) / 2 = 40 is its top. Every menu element below adds the same
                            // term.
                            g.fillRect(0, 0 + ((height - 128) / 2), width, 128);
                            // The instruction text is stored on the main canvas and drawn with its
                            // helper, so both canvases share one text renderer.
                            midlet.mainCanvas.textLines =
                                    (new String[] {"Press 0 to view and",
                                     "close Item Menu.",
                                     "Press 4/6 to navigate.",
                                     "Press 5 to select item."});
                            midlet.mainCanvas
                                    .drawTextLines(g, midlet.mainCanvas.textLines, midlet.screenWidth / 2, 40 + ((height - 128) / 2), 7, 11, 2);
                            // introTimer counts 0..30, so the instructions stay for 31 paints
                            // before play begins.
                            if (introTimer < 30) {
                                introTimer++;
                            } else {
                                introTimer = 0;
                                menuState = 1;
                            }
                        }
                        break;
                        case 1: {
                            // With the menu closed, the scene can be scrolled and the soft-key
                            // labels match keyPressed: * goes to the main canvas and # finishes
                            // the doll.
                            if (menuOpen != 1) {
                                midlet.smallFont.setStyle(0x0);

                                midlet.smallFont.drawString(g, "{", midlet.screenWidth - 2, 0, Graphics.TOP | Graphics.RIGHT);

                                midlet.smallFont.drawString(g, "}", midlet.screenWidth - 2, midlet.screenHeight - 10, Graphics.RIGHT | Graphics.BOTTOM);
                                // scrollDir is set by keys 2/8 and cleared on release, so holding
                                // a key scrolls by 1 pixel per paint within 0..32.
                                switch (scrollDir) {
                                    case 2:
                                        if (scrollY < 32) {
                                            scrollY = 1 + scrollY;
                                        }
                                        break;

                                    case 8:
                                        if (scrollY > 0) {
                                            scrollY = -1 + scrollY;
                                        }
                                        break;

                                }

                                midlet.smallFont.setStyle(0x1);
                                midlet.smallFont.drawString(g, "MENU(*)", 1, midlet.screenHeight - 1, Graphics.LEFT | Graphics.BOTTOM);
                                midlet.smallFont
                                        .drawString(g, "DONE(#)", midlet.screenWidth - 1, midlet.screenHeight - 1, Graphics.RIGHT | Graphics.BOTTOM);

                            } else {
                                g.setColor(165, 119, 224);
                                g.fillRect(0, 0 + ((height - 128) / 2), width, 128);

                                // five category buttons around the cursor, wrapping over the nine categories
                                if (cursor == 0) {
                                    // Buttons sit 22 pixels apart at x 11..99 with the cursor's
                                    // button in the middle slot at x 55. For cursor 0 the left
                                    // neighbours wrap to 7 and 8, and for cursor 8 the right ones
                                    // wrap to 0 and 1.
                                    g.drawImage(buttons[7], 11, 11 +
                                            ((height - 128) / 2), Graphics.TOP | Graphics.LEFT);
                                    g.drawImage(buttons[8], 33, 11 +
                                            ((height - 128) / 2), Graphics.TOP | Graphics.LEFT);
                                    g.drawImage(buttons[0], 55, 11 +
                                            ((height - 128) / 2), Graphics.TOP | Graphics.LEFT);
                                    g.drawImage(buttons[1], 77, 11 +
                                            ((height - 128) / 2), Graphics.TOP | Graphics.LEFT);
                                    g.drawImage(buttons[2], 99, 11 +
                                            ((height - 128) / 2), Graphics.TOP | Graphics.LEFT);
                                } else if (cursor == 8) {
                                    g.drawImage(buttons[6], 11, 11 +
                                            ((height - 128) / 2), Graphics.TOP | Graphics.LEFT);
                                    g.drawImage(buttons[7], 33, 11 +
                                            ((height - 128) / 2), Graphics.TOP | Graphics.LEFT);
                                    g.drawImage(buttons[8], 55, 11 +
                                            ((height - 128) / 2), Graphics.TOP | Graphics.LEFT);
                                    g.drawImage(buttons[0], 77, 11 +
                                            ((height - 128) / 2), Graphics.TOP | Graphics.LEFT);
                                    g.drawImage(buttons[1], 99, 11 +
                                            ((height - 128) / 2), Graphics.TOP | Graphics.LEFT);
                                } else if (cursor == 7) {
                                    g.drawImage(buttons[5], 11, 11 +
                                            ((height - 128) / 2), Graphics.TOP | Graphics.LEFT);
                                    g.drawImage(buttons[6], 33, 11 +
                                            ((height - 128) / 2), Graphics.TOP | Graphics.LEFT);
                                    g.drawImage(buttons[7], 55, 11 +
                                            ((height - 128) / 2), Graphics.TOP | Graphics.LEFT);
                                    g.drawImage(buttons[8], 77, 11 +
                                            ((height - 128) / 2), Graphics.TOP | Graphics.LEFT);
                                    g.drawImage(buttons[0], 99, 11 +
                                            ((height - 128) / 2), Graphics.TOP | Graphics.LEFT);
                                } else if (cursor == 1) {
                                    g.drawImage(buttons[8], 11, 11 +
                                            ((height - 128) / 2), Graphics.TOP | Graphics.LEFT);
                                    g.drawImage(buttons[0], 33, 11 +
                                            ((height - 128) / 2), Graphics.TOP | Graphics.LEFT);
                                    g.drawImage(buttons[1], 55, 11 +
                                            ((height - 128) / 2), Graphics.TOP | Graphics.LEFT);
                                    g.drawImage(buttons[2], 77, 11 +
                                            ((height - 128) / 2), Graphics.TOP | Graphics.LEFT);
                                    g.drawImage(buttons[3], 99, 11 +
                                            ((height - 128) / 2), Graphics.TOP | Graphics.LEFT);
                                } else {
                                    // Reached for cursor 2..6, where cursor - 2 and cursor + 2
                                    // stay within 0..8; cursor 6 shows buttons 4 to 8.
                                    g.drawImage(buttons[cursor - 2], 11, 11 +
                                            ((height - 128) / 2), Graphics.TOP | Graphics.LEFT);
                                    g.drawImage(buttons[cursor - 1], 33, 11 +
                                            ((height - 128) / 2), Graphics.TOP | Graphics.LEFT);
                                    g.drawImage(buttons[cursor], 55, 11 +
                                            ((height - 128) / 2), Graphics.TOP | Graphics.LEFT);
                                    g.drawImage(buttons[cursor + 1], 77, 11 +
                                            ((height - 128) / 2), Graphics.TOP | Graphics.LEFT);
                                    g.drawImage(buttons[cursor + 2], 99, 11 +
                                            ((height - 128) / 2), Graphics.TOP | Graphics.LEFT);
                                }

                                // The frame is placed 3 pixels left of and 2 above the middle
                                // button at (55, 11), so it outlines the selected category.
                                g.drawImage(selectFrame, 52, 9 +
                                        ((height - 128) / 2), Graphics.TOP | Graphics.LEFT);

                                midlet.titleFont.setStyle(0);
                                midlet.titleFont
                                        .drawString(g, categoryNames[dollType - 1][cursor], width / 2, 35 +
                                        ((height - 128) / 2), 0x10 | 0x1);


                                switch (editMode) {
                                    case 0: {
                                        midlet.smallFont.setStyle(2);

                                        midlet.smallFont
                                                .drawString(g, "<", 9, 17 +
                                                ((height - 128) / 2), Graphics.TOP | Graphics.RIGHT);
                                        midlet.smallFont
                                                .drawString(g, ">", 119, 17 +
                                                ((height - 128) / 2), 4 | 16);
                                        // The clip limits drawing to the 64x70 item box at x
                                        // 32..96 and y 50..120 inside the band; its centre (64,
                                        // 85) is where items are drawn.
                                        g.setClip(32, 50 +
                                                ((height - 128) / 2), 64, 70);
                                        // Until the first press of 5 the box shows only the mask
                                        // grid. After it, the item worn in the cursor's slot
                                        // appears, if that slot's image was ever loaded.
                                        if (showingPreview != 0) {
                                            switch (dollType) {
                                                case 1: {
                                                    if (set1Items[cursor] !=
                                                            null) {
                                                        g
                                                                .drawImage(set1Items[cursor], 64, 85 +
                                                                ((height - 128) / 2), Graphics.VCENTER | Graphics.HCENTER);
                                                    }
                                                    break;
                                                }
                                                case 2: {
                                                    if (set2Items[cursor] !=
                                                            null) {
                                                        g
                                                                .drawImage(set2Items[cursor], 64, 85 +
                                                                ((height - 128) / 2), Graphics.VCENTER | Graphics.HCENTER);
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                        // A 5x5 grid of 14-pixel mask tiles covers 70x70 from the
                                        // box corner; the clip trims the 6 pixels past the
                                        // 64-pixel width.
                                        for (int i = 0; i < 5; i++)
                                            for (int k = 0; k < 5; k++) {
                                                g
                                                        .drawImage(gridMask, 32 + (i * 14), 50 + (k * 14) +
                                                        ((height - 128) / 2), Graphics.TOP | Graphics.LEFT);
                                            }
                                        // Restores the full clip so the arrows, borders and later
                                        // frames are not cut to the box.
                                        g.setClip(0, 0, 240, 320);
                                        break;
                                    }
                                    case 1: {
                                        // The edit box gets a solid fill first, because
                                        // drawItemPreview draws only the items and sets its own
                                        // clip.
                                        g.setColor(208, 60, 184);
                                        g.fillRect(32, 50 +
                                                ((height - 128) / 2), 64, 70);
                                        drawItemPreview(g, pendingSlot);
                                        g.drawImage(arrowLeft, 29, 85 +
                                                ((height - 128) / 2), Graphics.RIGHT | Graphics.VCENTER);
                                        g.drawImage(arrowRight, 99, 85 +
                                                ((height - 128) / 2), Graphics.LEFT | Graphics.VCENTER);

                                        break;
                                    }
                                }
                                g.setColor(0xFFFFFF);
                                // Two outlines, the outer one a pixel larger on each side, frame
                                // the box in both edit modes.
                                g.drawRect(32, 50 + ((height - 128) / 2), 64, 70);
                                g
                                        .drawRect(31, 49 + ((height - 128) / 2), 64 + 2, 70 + 2);
                            }
                        }
                        break;
                    }
                    break;
                }

                case 2: {
                    // The result screen fills the whole screen and draws both dolls together: doll
                    // 2 body at x 5, then doll 1 body at x 37, so doll 1 covers doll 2 where they
                    // overlap.
                    g.setColor(165, 119, 224);
                    g.fillRect(0, 0, width, height);
                    drawAltOutfit(g, 0, -37);
                    drawOutfit(g, 0, -37);
                    // The phases run in order: scrollY goes 0 to 32 and back to 0, then the bar
                    // fills and holds. Every phase sets the next one on its last paint.
                    switch (introPhase) {
                        case 0: {
                            if (scrollY < 32) {
                                scrollY++;
                            } else {
                                introPhase = 1;
                            }
                        }
                        break;

                        case 1: {
                            if (scrollY > 0) {
                                scrollY--;
                            } else {
                                introPhase = 2;
                            }
                        }
                        break;
                        case 2: {
                            // fill the bar up to the reached score
                            g.drawImage(barFull, 78, 6, Graphics.TOP | Graphics.LEFT);
                            // The code treats 119 pixels as a full bar. The clip lets barEmpty
                            // cover only the top 119 - barValue rows, so with barValue 10 the
                            // lower 10 rows show barFull.
                            g
                                    .setClip(78, 6, 17, 119 - barValue);
                            g.drawImage(barEmpty, 78, 6, Graphics.TOP | Graphics.LEFT);

                            g.setClip(0, 0, 240, 320);
                            // The heart sits on the current fill level: its bottom is barValue
                            // pixels above the bar's bottom edge, shifted down 5.
                            g.drawImage(heartIcon, 78 + (barFull
                                                       .getWidth() / 2),
                                        6 +
                                        barFull.getHeight() - barValue + 5, Graphics.HCENTER | Graphics.BOTTOM);

                            // The percentage is read from the current bar height, not from
                            // percent; at barValue 10 it shows 10 * 100 / 119 = 8%.
                            midlet.percentFont.drawString(g, "" +
                                               (barValue * 100) / 119 +
                                               "%", 78 +
                                               barFull.getWidth() + 5, 6 +
                                              barFull.getHeight() - barValue, Graphics.LEFT | Graphics.VCENTER);
                            // One pixel per paint, so a target of 10 takes 10 paints before phase
                            // 3.
                            if (barValue < barTarget) {
                                barValue++;
                            } else {
                                introPhase = 3;
                            }
                        }
                        break;
                        case 3: {
                            g.drawImage(barFull, 78, 6, Graphics.TOP | Graphics.LEFT);
                            g
                                    .setClip(78, 6, 17, 119 - barValue);
                            g.drawImage(barEmpty, 78, 6, Graphics.TOP | Graphics.LEFT);
                            g.setClip(0, 0, 240, 320);
                            g.drawImage(heartIcon, 78 + (barFull
                                                       .getWidth() / 2),
                                        6 +
                                        barFull.getHeight() - barValue + 5, Graphics.HCENTER | Graphics.BOTTOM);

                            midlet.percentFont.drawString(g, "" +
                                               (barValue * 100) / 119 +
                                               "%", 78 +
                                               barFull.getWidth() + 5, 5 +
                                              barFull.getHeight() - barValue, Graphics.LEFT | Graphics.VCENTER);
                            // Holds the finished bar for 21 more paints before the hand-off.
                            if (waitTimer < 20) {
                                waitTimer++;
                            } else {
                                // With percent 8, score becomes 80.
                                score = percent * 10;
                                state = 4;
                            }
                        }
                        break;
                    }
                    break;
                }

                case 4: {
                    g.setColor(0, 0, 0);
                    g.fillRect(0, 0, 240, 320);
                    // Sets the main canvas's screen number before making it current, so the main
                    // canvas takes over on its next paint; this branch runs again on any paint
                    // that still reaches it.
                    DressupDolls2.screen = 16;
                    midlet.display.setCurrent(midlet.mainCanvas);
                    break;
                }

                case 20: {
                    // Sets up the doll in dollType. clearImages keeps set1Items, so after #
                    // switches to doll 2, doll 1's outfit images stay available for the result
                    // screen.
                    clearImages();
                    try {
                        previewImages = new Image[9][2];
                        background = Image.createImage("/gamebg" + dollType +
                                ".png");
                        backgroundOverlay = Image.createImage("/gamebg" + dollType +
                                "1.png");
                        selectFrame = Image.createImage("/bselect.png");
                        gridMask = Image.createImage("/mask.png");
                        arrowLeft = Image.createImage("/al.png");
                        arrowRight = Image.createImage("/ar.png");
                        buttons = new Image[9];

                        switch (dollType) {
                            case 1: {
                                baseBody1 = Image.createImage("/gbg1.png");
                                buttons[0] = Image.createImage("/btnbags.png");
                                buttons[1] = Image.createImage("/btndress.png");
                                buttons[2] = Image.createImage("/btnglasses.png");
                                buttons[3] = Image
                                             .createImage("/btnhairstyles.png");
                                buttons[4] = Image.createImage("/btnhats.png");
                                buttons[5] = Image.createImage("/btnpants.png");
                                buttons[6] = Image.createImage("/btnshoes.png");
                                buttons[7] = Image
                                             .createImage("/btnskirts.png");
                                buttons[8] = Image.createImage("/btntops.png");
                                // Only the set of the doll being set up is replaced, so the other
                                // doll's worn-item images stay untouched.
                                set1Items = new Image[9];
                                for (int i = 0; i < 9; i++) {
                                    for (int k = 0; k < 2; k++) {
                                        previewImages[i][k] = Image
                                                .createImage("/g" + i + "" + k +
                                                ".png");
                                    }
                                }
                                // itemCounts is shared by both dolls and is overwritten here with
                                // the limits of the doll being dressed.
                                for (int i = 0; i < itemCounts.length; i++) {
                                    itemCounts[i] = defaultCounts1[i];
                                }
                                // Starting a doll clears its outfit, so every slot begins unworn.
                                for (int i = 0; i < selected1.length; i++) {
                                    selected1[i] = -1;
                                }
                                break;
                            }
                            case 2: {
                                set2Items = new Image[9];
                                baseBody2 = Image.createImage("/gbg2.png");
                                buttons[0] = Image.createImage("/btnbags.png");
                                buttons[1] = Image
                                             .createImage("/btnbelts.png");
                                buttons[2] = Image
                                             .createImage("/btnglasses.png");
                                buttons[3] = Image
                                             .createImage("/btnhairstyles.png");
                                buttons[4] = Image.createImage("/btnhats.png");
                                buttons[5] = Image.createImage("/btnpants.png");
                                buttons[6] = Image
                                             .createImage("/btnshirts.png");
                                buttons[7] = Image.createImage("/btnshoes.png");
                                buttons[8] = Image
                                             .createImage("/btntshirts.png");
                                for (int i = 0; i < 9; i++) {
                                    for (int k = 0; k < 2; k++) {
                                        previewImages[i][k] = Image
                                                .createImage("/b" + i + "" + k +
                                                ".png");
                                    }
                                }
                                for (int i = 0; i < itemCounts.length; i++) {
                                    itemCounts[i] = defaultCounts2[i];
                                }
                                for (int i = 0; i < selected2.length; i++) {
                                    selected2[i] = -1;
                                }
                                break;
                            }
                        }
                    } catch (Exception ex) {
                        System.out.println("Error in image loading" + ex);
                    }
                    // resetGame sets menuState to 0, so the next paint in state 0 shows the
                    // instruction band again.
                    resetGame();
                    state = 0;
                    break;
                }

                // Computes the result once, then moves to state 2. Both bodies and the bar images
                // are loaded because state 2 draws both dolls.
                case 200: {
                    clearImages();
                    try {
                        baseBody1 = Image.createImage("/gbg1.png");
                        baseBody2 = Image.createImage("/gbg2.png");
                        barEmpty = Image.createImage("/bar0.png");
                        barFull = Image.createImage("/bar1.png");
                        heartIcon = Image.createImage("/imgheart.png");
                    } catch (Exception ex) {
                        System.out.println("Error in image loading" + ex);
                    }
                    // Each worn item is worth 10 plus its index. For example, doll 1 with
                    // hairstyle 3 (13) and shoes 5 (15) and nothing else gives total 28. total
                    // relies on resetGame having zeroed it when the second doll was set up.
                    for (int i = 0; i < selected1.length; i++) {
                        if (selected1[i] >= 0) {
                            total += 10 + selected1[i];
                        }
                        if (selected2[i] >= 0) {
                            total += 10 + selected2[i];
                        }
                    }

                    // Integer scaling by 314: total 28 gives percent 2800 / 314 = 8 and barTarget
                    // 3332 / 314 = 10 pixels.
                    percent = (total * 100) / 314;
                    barTarget = (total * 119) / 314;
                    // The result intro scrolls scrollY from 0 up to 32, so it must start at 0
                    // here.
                    scrollY = 0;
                    state = 2;
                    break;
                }
            }
        } else {
            // While paused only a 30-pixel black band with PAUSED is drawn, centred vertically,
            // and no image is used.
            g.setColor(0, 0, 0);

            g.fillRect(0, height / 2 - 15, width, 30);

            g.setColor(0xFFFFFF);

            g.drawString("PAUSED", width / 2, height / 2 - 15 + 8, 0x1 |
                         0x10);

        }
        // Runs after every state, paused included, and paints black over x 0..127 / y 128..227 and
        // x 128..227 / y 0..207, covering anything drawn there.
        g.setColor(0, 0, 0);
        g.fillRect(0, 128, 128, 100);
        g.fillRect(128, 0, 100, 208);
    }

    public final void keyPressed(int keyCode) {
        // Each negative key code shares a branch with a number key and behaves the same; every
        // branch acts only in state 0.
        switch (keyCode) {
            case -7:
            case KEY_POUND:
                // the first doll is followed by the second one, the second one by the result
                switch (state) {
                    case 0:
                        // Finishing a doll needs the instructions to be over and the item menu
                        // closed.
                        if (menuState == 1 && menuOpen == 0) {
                            switch (dollType) {
                                case 1: {
                                    // Moving to state 20 makes the next paint load doll 2 assets,
                                    // reset its outfit and call resetGame.
                                    dollType = 2;
                                    state = 20;
                                    break;
                                }
                                case 2: {
                                    // Doll 2 is done, so the next paint scores both dolls in state
                                    // 200.
                                    state = 200;
                                    break;
                                }
                            }
                        }
                        break;
                }
                break;

            case -6:
            case KEY_STAR:
                if (!paused) {

                    switch (state) {

                        case 0:

                            // The main canvas can only be opened with the menu closed and no slide
                            // running; itemIndex is reset because it is the browsed item of the
                            // edit box.
                            if (menuState == 1 && menuOpen == 0 &&
                                    slideState == 0) {
                                DressupDolls2.screen = 15;
                                itemIndex = 0;
                                midlet.display.setCurrent(midlet.mainCanvas);
                            }

                            break;

                    }
                }
                break;

            case -5:
            case KEY_NUM5:
                if (!paused) {

                    switch (state) {

                        case 0:
                            switch (menuState) {
                                case 1:
                                    if (menuOpen == 1) {
                                        switch (editMode) {

                                            case 0:

                                                // Marks that the closed edit box may now show worn
                                                // items; it is set only by this key and reset only
                                                // by resetGame.
                                                if (showingPreview == 0) {
                                                    showingPreview = 1;
                                                }

                                                // Starts editing the cursor's slot. itemIndex is 0
                                                // here, and previewImages[slot][0] holds item 0, so
                                                // the box opens on the first item.
                                                pendingSlot = cursor;
                                                editMode = 1;

                                                break;


                                            case 1:
                                                // Committing waits for a running slide to end,
                                                // because the slide is still reading previewImages
                                                // for this slot.
                                                if (slideState == 0) {

                                                    switch (dollType) {

                                                        case 1:

                                                            // For doll 1's dress slot these indices load "/gn" +
                                                            // index; the same list appears in loadImages and
                                                            // must be kept in step with it.
                                                            if (cursor == 1 &&
                                                                    (itemIndex == 2 ||
                                                                    itemIndex == 3 ||
                                                                    itemIndex == 4 ||
                                                                    itemIndex == 6 ||
                                                                    itemIndex == 8 ||
                                                                    itemIndex == 9 ||
                                                                    itemIndex == 10 ||
                                                                    itemIndex == 11)) {
                                                                try {
                                                                    set1Items[cursor] = Image
                                                                            .createImage("/gn" +
                                                                            itemIndex +
                                                                            ".png");
                                                                } catch (Exception ex) {
                                                                    System.out
                                                                            .println("Error in image loading" +
                                                                            ex);
                                                                }
                                                            } else {
                                                                // Because pendingSlot equals cursor during an edit,
                                                                // the file name and the target slot match; slot 3
                                                                // item 7 gives "/g37.png".
                                                                try {
                                                                    set1Items[cursor] = Image
                                                                            .createImage("/g" +
                                                                            pendingSlot +
                                                                            "" +
                                                                            itemIndex +
                                                                            ".png");
                                                                } catch (Exception ex) {
                                                                    System.out
                                                                            .println("Error in image loading" +
                                                                            ex);
                                                                }
                                                            }

                                                            // a dress excludes pants, skirts and tops and the other way round
                                                            switch (cursor) {

                                                                case 0:
                                                                case 2:
                                                                case 3:
                                                                case 4:
                                                                case 6:
                                                                    break;

                                                                // Doll 1 rules: a dress clears pants, skirts and
                                                                // tops; pants and skirts clear the dress and each
                                                                // other; tops clear only the dress. Only indices are
                                                                // cleared, and drawOutfit repeats the same checks.
                                                                case 1:
                                                                    selected1[5] = -1;
                                                                    selected1[7] = -1;
                                                                    selected1[8] = -1;
                                                                    break;

                                                                case 5:
                                                                    selected1[1] = -1;
                                                                    selected1[7] = -1;
                                                                    break;

                                                                case 7:
                                                                    selected1[1] = -1;
                                                                    selected1[5] = -1;
                                                                    break;

                                                                case 8:
                                                                    selected1[1] = -1;
                                                                    break;
                                                            }

                                                            // Written after the clears, so a slot never clears
                                                            // itself.
                                                            selected1[cursor] = itemIndex;

                                                            break;

                                                        // Doll 2 has no special file names, so every item is
                                                        // "/b" + slot + index.
                                                        case 2:
                                                            try {
                                                                set2Items[cursor] = Image
                                                                        .createImage("/b" +
                                                                        pendingSlot +
                                                                        "" + itemIndex +
                                                                        ".png");
                                                            } catch (Exception ex) {
                                                                System.out
                                                                        .println("Error in image loading" +
                                                                        ex);
                                                            }

                                                            // shirts and t-shirts exclude each other
                                                            switch (cursor) {

                                                                case 0:

                                                                case 1:

                                                                case 2:

                                                                case 3:

                                                                case 4:

                                                                case 5:

                                                                case 7:

                                                                    break;

                                                                // Choosing a shirt drops the t-shirt and the other
                                                                // way round; the other slots combine freely.
                                                                case 6:
                                                                    selected2[8] = -1;
                                                                    break;

                                                                case 8:
                                                                    selected2[6] = -1;
                                                                    break;

                                                            }

                                                            // Records the choice; the next paint draws it
                                                            // through drawAltOutfit.
                                                            selected2[cursor] = itemIndex;
                                                            break;

                                                    }
                                                    // [0] goes back to item 0 because the next edit of
                                                    // this slot starts at itemIndex 0, and [1] keeps the
                                                    // committed item.
                                                    switch (dollType) {
                                                        case 1:
                                                            try {
                                                                previewImages[pendingSlot][0] = Image
                                                                        .createImage("/g" +
                                                                        pendingSlot +
                                                                        "0.png");
                                                                previewImages[pendingSlot][1] = Image
                                                                        .createImage("/g" +
                                                                        pendingSlot +
                                                                        "" +
                                                                        itemIndex +
                                                                        ".png");
                                                            } catch (Exception ex) {}
                                                            break;

                                                        case 2:
                                                            try {
                                                                previewImages[pendingSlot][0] = Image
                                                                        .createImage("/b" +
                                                                        pendingSlot +
                                                                        "0.png");
                                                                previewImages[pendingSlot][1] = Image
                                                                        .createImage("/b" +
                                                                        pendingSlot +
                                                                        "" +
                                                                        itemIndex +
                                                                        ".png");
                                                            } catch (Exception ex) {}
                                                            break;
                                                    }
                                                    // Leaves edit mode with itemIndex back at 0, ready
                                                    // for the next edit or for the * key.
                                                    itemIndex = 0;
                                                    editMode = 0;
                                                }

                                                break;

                                        }
                                    }
                                    break;

                            }

                            break;

                    }
                }
                break;

            case -4:
            case KEY_NUM6:
                if (!paused) {

                    switch (state) {

                        case 0:

                            switch (menuState) {
                                case 1:

                                    if (menuOpen == 1) {

                                        switch (editMode) {

                                            case 0:

                                                // Moves the category cursor right, wrapping from 8
                                                // to 0.
                                                if (cursor < 8) {
                                                    cursor++;
                                                } else {
                                                    cursor = 0;
                                                }

                                                break;

                                            case 1:

                                                // A new slide starts only when the last one has
                                                // ended, so presses during a slide are ignored.
                                                if (slideState == 0) {
                                                    slideState = 2;
                                                    slideOffset = 0;
                                                    prevItem = itemIndex;
                                                    // Steps forward through 0..itemCounts[slot]
                                                    // inclusive; with doll 1 glasses (count 2) the order
                                                    // is 0, 1, 2, 0.
                                                    itemIndex =
                                                            itemIndex >=
                                                            itemCounts[pendingSlot] ?
                                                            0 :
                                                            itemIndex + 1;

                                                    // [1] gets the item leaving and [0] the item
                                                    // arriving, which is the pair drawItemPreview
                                                    // animates.
                                                    switch (dollType) {
                                                        case 1:
                                                            try {
                                                                previewImages[pendingSlot][1] = Image
                                                                        .createImage("/g" +
                                                                        pendingSlot +
                                                                        "" +
                                                                        prevItem +
                                                                        ".png");
                                                                previewImages[pendingSlot][0] = Image
                                                                        .createImage("/g" +
                                                                        pendingSlot +
                                                                        "" +
                                                                        itemIndex +
                                                                        ".png");
                                                            } catch (Exception ex) {}

                                                            break;

                                                        case 2:
                                                            try {
                                                                previewImages[pendingSlot][1] = Image
                                                                        .createImage("/b" +
                                                                        pendingSlot +
                                                                        "" +
                                                                        prevItem +
                                                                        ".png");
                                                                previewImages[pendingSlot][0] = Image
                                                                        .createImage("/b" +
                                                                        pendingSlot +
                                                                        "" +
                                                                        itemIndex +
                                                                        ".png");
                                                            } catch (Exception ex) {}
                                                            break;
                                                    }
                                                }

                                                break;


                                        }
                                    }
                                    break;

                            }

                            break;

                    }
                }
                break;

            case -3:
            case KEY_NUM4:
                if (!paused) {

                    switch (state) {

                        case 0:
                            switch (menuState) {
                                case 1:
                                    if (menuOpen == 1) {
                                        switch (editMode) {
                                            case 0:
                                                // Moves the category cursor left, wrapping from 0 to
                                                // 8.
                                                if (cursor > 0) {
                                                    cursor--;
                                                } else {
                                                    cursor = 8;
                                                }
                                                break;

                                            case 1:

                                                if (slideState == 0) {
                                                    slideState = 1;
                                                    slideOffset = 0;
                                                    prevItem = itemIndex;
                                                    // Steps backward; from 0 it jumps to
                                                    // itemCounts[slot], so with glasses (count 2) it
                                                    // goes 0, 2, 1, 0.
                                                    itemIndex =
                                                            itemIndex <= 0 ?
                                                            itemIndex +
                                                            itemCounts[pendingSlot] :
                                                            itemIndex - 1;

                                                    switch (dollType) {
                                                        case 1:
                                                            try {
                                                                previewImages[pendingSlot][1] = Image
                                                                        .createImage("/g" +
                                                                        pendingSlot +
                                                                        "" +
                                                                        prevItem +
                                                                        ".png");
                                                                previewImages[pendingSlot][0] = Image
                                                                        .createImage("/g" +
                                                                        pendingSlot +
                                                                        "" +
                                                                        itemIndex +
                                                                        ".png");
                                                            } catch (Exception ex) {}
                                                            break;


                                                        case 2:
                                                            try {
                                                                previewImages[pendingSlot][1] = Image
                                                                        .createImage("/b" +
                                                                        pendingSlot +
                                                                        "" +
                                                                        prevItem +
                                                                        ".png");
                                                                previewImages[pendingSlot][0] = Image
                                                                        .createImage("/b" +
                                                                        pendingSlot +
                                                                        "" +
                                                                        itemIndex +
                                                                        ".png");
                                                            } catch (Exception ex) {}

                                                            break;

                                                    }

                                                }

                                                break;


                                        }

                                    }

                                    break;

                            }

                            break;

                    }
                }
                break;

            case -2:
            case KEY_NUM8:
                if (!paused) {

                    switch (state) {

                        case 0:

                            switch (menuState) {

                                case 1:

                                    switch (menuOpen) {
                                        case 0:
                                            // Scrolling up is held until keyReleased sets
                                            // scrollDir back to 0, and applies only while the menu
                                            // is closed.
                                            scrollDir = 8;
                                            break;
                                    }
                                    break;

                            }
                            break;

                    }
                }
                break;

            case -1:
            case KEY_NUM2:
                if (!paused) {

                    switch (state) {

                        case 0:
                            switch (menuState) {
                                case 1:
                                    switch (menuOpen) {
                                        case 0:
                                            // Scrolling down works the same way; paint stops at
                                            // scrollY 32.
                                            scrollDir = 2;
                                            break;
                                    }
                                    break;

                            }
                            break;

                    }
                }
                break;

            case KEY_NUM0:
                if (!paused) {
                    switch (state) {
                        case 0:
                            switch (menuState) {
                                case 1:
                                    switch (menuOpen) {
                                        case 0:
                                            // Opens the item menu; a second press either cancels
                                            // an edit or closes the menu.
                                            menuOpen = 1;
                                            break;

                                        case 1:

                                            // Cancelling leaves selected1 and selected2 unchanged
                                            // and restores the previews for the slot, putting item
                                            // 0 back in [0] for the next edit.
                                            if (editMode == 1) {
                                                if (slideState == 0) {
                                                    switch (dollType) {
                                                        case 1:
                                                            try {
                                                                previewImages[pendingSlot][0] = Image
                                                                        .createImage("/g" +
                                                                        pendingSlot +
                                                                        "0.png");
                                                                previewImages[pendingSlot][1] = Image
                                                                        .createImage("/g" +
                                                                        pendingSlot +
                                                                        "" +
                                                                        itemIndex +
                                                                        ".png");
                                                            } catch (Exception ex) {}


                                                            break;

                                                        case 2:
                                                            try {
                                                                previewImages[pendingSlot][0] = Image
                                                                        .createImage("/b" +
                                                                        pendingSlot +
                                                                        "0.png");
                                                                previewImages[pendingSlot][1] = Image
                                                                        .createImage("/b" +
                                                                        pendingSlot +
                                                                        "" +
                                                                        itemIndex +
                                                                        ".png");
                                                            } catch (Exception ex) {}

                                                            break;
                                                    }
                                                    itemIndex = 0;
                                                    editMode = 0;
                                                }
                                            } else {
                                                // Closes the menu from category mode, resetting the
                                                // edit fields so the next open starts in category
                                                // selection.
                                                itemIndex = 0;
                                                editMode = 0;
                                                menuOpen = 0;
                                            }

                                            break;

                                    }

                                    break;

                            }
                            break;

                    }
                }
                break;

            case KEY_NUM1:
                // Key 1 does nothing on this screen.
                return;
        }
    }

    /**
     * Only releasing the scroll keys matters here: it stops the scroll that keyPressed started
     * while the menu was closed.
     */
    public final void keyReleased(int keyCode) {
        switch (keyCode) {

            case -2:
            case -1:
            case KEY_NUM2:
            case KEY_NUM8:
                if (!paused) {

                    switch (state) {

                        case 0:
                            switch (menuState) {
                                case 1:
                                    switch (menuOpen) {
                                        case 0:
                                            scrollDir = 0;
                                            break;

                                    }

                                    break;

                            }
                            break;

                    }
                }
                break;

        }

    }

    // draws the selected item; while sliding, the old and the new item move side by side
    private void drawItemPreview(Graphics g, int slot) {
        // Clips to the 64x70 box so the images sliding in and out are cut at its edges.
        g.setClip(32, 50 + ((height - 128) / 2), 64, 70);
        Image image;
        // With no slide running, in edit mode it shows [0], the item currently browsed, centred at
        // (64, 85) of the band.
        if (slideState == 0) {
            if (editMode == 0) {
                image = previewImages[slot][1];
                g.drawImage(image, 64, 85 + ((height - 128) / 2), Graphics.VCENTER | Graphics.HCENTER);
            } else {
                image = previewImages[slot][0];
                g.drawImage(image, 64, 85 + ((height - 128) / 2), Graphics.VCENTER | Graphics.HCENTER);
            }
        } else if (slideState == 1 && slideOffset < 64) {
            slideOffset += 8;
            image = previewImages[slot][1];
            g.drawImage(image, (slideOffset + 64), 85 + ((height - 128) / 2), Graphics.VCENTER | Graphics.HCENTER);
            image = previewImages[slot][0];
            g.drawImage(image, (slideOffset + 64 - 64), 85 +
                        ((height - 128) / 2), Graphics.VCENTER | Graphics.HCENTER);
        } else if (slideState == 2 && slideOffset < 64) {
            slideOffset += 8;
            image = previewImages[slot][1];
            g.drawImage(image, (64 - slideOffset), 85 + ((height - 128) / 2), Graphics.VCENTER | Graphics.HCENTER);
            image = previewImages[slot][0];
            g.drawImage(image, (64 - slideOffset + 64), 85 +
                        ((height - 128) / 2), Graphics.VCENTER | Graphics.HCENTER);
        }
        // The slide ends on the paint that reaches 64, and the next paint draws [0] still at x 64;
        // slideOffset stays 64 until the next slide resets it.
        if (slideOffset == 64) {
            slideState = 0;
        }
        g.setClip(0, 0, 240, 320);
    }

    /**
     * Draws doll 1 at an offset (x, y) with scrollY taken off every y. Items are drawn in order
     * glasses, hair, hats, shoes, dress, skirt, top, pants, bag, so later ones cover earlier ones.
     * For hairstyle 0 in dressing, x is 43 + 6 = 49 and y is 50 - 37 = 13.
     */
    private void drawOutfit(Graphics g, int x, int y) {
        g.drawImage(baseBody1, 37 + x, 54 + y - scrollY, Graphics.TOP | Graphics.LEFT);

        if (selected1[2] >= 0) {
            g.drawImage(set1Items[2], glassesOffsetX[selected1[2]] + x, glassesOffsetY[selected1[2]] + y - scrollY, Graphics.TOP | Graphics.LEFT);
        }
        if (selected1[3] >= 0) {
            g.drawImage(set1Items[3], hairOffsetX[selected1[3]] + x, hairOffsetY[selected1[3]] + y - scrollY, Graphics.TOP | Graphics.LEFT);
        }
        if (selected1[4] >= 0) {
            g.drawImage(set1Items[4], hatsOffsetX[selected1[4]] + x, hatsOffsetY[selected1[4]] + y - scrollY, Graphics.TOP | Graphics.LEFT);
        }
        if (selected1[6] >= 0) {
            g.drawImage(set1Items[6], shoesOffsetX[selected1[6]] + x, shoesOffsetY[selected1[6]] + y - scrollY, Graphics.TOP | Graphics.LEFT);
        }
        // The clothing checks repeat the exclusion rules, so a combination that keyPressed would
        // have cleared is still not drawn.
        if (selected1[1] >= 0 && selected1[5] < 0 && selected1[7] < 0 && selected1[8] < 0) {
            g.drawImage(set1Items[1], dressOffsetX[selected1[1]] + x, dressOffsetY[selected1[1]] + y - scrollY, Graphics.TOP | Graphics.LEFT);
        }
        if (selected1[7] >= 0 && selected1[1] < 0 && selected1[5] < 0) {
            g.drawImage(set1Items[7], skirtsOffsetX[selected1[7]] + x, skirtsOffsetY[selected1[7]] + y - scrollY, Graphics.TOP | Graphics.LEFT);
        }
        // Tops need only the dress to be absent, so a top is drawn over a skirt, and pants are
        // drawn over both.
        if (selected1[8] >= 0 && selected1[1] < 0) {
            g.drawImage(set1Items[8], topsOffsetX[selected1[8]] + x, topsOffsetY[selected1[8]] + y - scrollY, Graphics.TOP | Graphics.LEFT);
        }
        if (selected1[5] >= 0 && selected1[1] < 0 && selected1[7] < 0) {
            g.drawImage(set1Items[5], pantsOffsetX[selected1[5]] + x, pantsOffsetY[selected1[5]] + y - scrollY, Graphics.TOP | Graphics.LEFT);
        }
        // The bag is drawn last, so it sits in front of all clothing.
        if (selected1[0] >= 0) {
            g.drawImage(set1Items[0], bagsOffsetX[selected1[0]] + x, bagsOffsetY[selected1[0]] + y - scrollY, Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * Draws doll 2 the same way with its own tables; its body is placed 32 pixels further left and
     * 12 pixels higher than doll 1's body for the same x and y.
     */
    private void drawAltOutfit(Graphics g, int x, int y) {
        g.drawImage(baseBody2, 37 + x - 32, 42 + y - scrollY, Graphics.TOP | Graphics.LEFT);
        if (selected2[2] >= 0) {
            g.drawImage(set2Items[2], glassesOffsetX2[selected2[2]] + x, glassesOffsetY2[selected2[2]] + y - scrollY, Graphics.TOP | Graphics.LEFT);
        }
        if (selected2[3] >= 0) {
            g.drawImage(set2Items[3], hairOffsetX2[selected2[3]] + x, hairOffsetY2[selected2[3]] + y - scrollY, Graphics.TOP | Graphics.LEFT);
        }
        if (selected2[4] >= 0) {
            g.drawImage(set2Items[4], hatsOffsetX2[selected2[4]] + x, hatsOffsetY2[selected2[4]] + y - scrollY, Graphics.TOP | Graphics.LEFT);
        }
        if (selected2[7] >= 0) {
            g.drawImage(set2Items[7], shoesOffsetX2[selected2[7]] + x, shoesOffsetY2[selected2[7]] + y - scrollY, Graphics.TOP | Graphics.LEFT);
        }
        // A t-shirt is drawn before the pants and a shirt after them, so only a shirt covers the
        // waistband. Each is drawn only while the other slot is empty.
        if (selected2[8] >= 0 && selected2[6] < 0) {
            g.drawImage(set2Items[8], tshirtsOffsetX[selected2[8]] + x, tshirtsOffsetY[selected2[8]] + y - scrollY, Graphics.TOP | Graphics.LEFT);
        }
        if (selected2[5] >= 0) {
            g.drawImage(set2Items[5], pantsOffsetX2[selected2[5]] + x, pantsOffsetY2[selected2[5]] + y - scrollY, Graphics.TOP | Graphics.LEFT);
        }
        if (selected2[6] >= 0 && selected2[8] < 0) {
            g.drawImage(set2Items[6], shirtsOffsetX[selected2[6]] + x, shirtsOffsetY[selected2[6]] + y - scrollY, Graphics.TOP | Graphics.LEFT);
        }
        // Belts and then the bag come last, on top of the clothing.
        if (selected2[1] >= 0) {
            g.drawImage(set2Items[1], beltsOffsetX[selected2[1]] + x, beltsOffsetY[selected2[1]] + y - scrollY, Graphics.TOP | Graphics.LEFT);
        }
        if (selected2[0] >= 0) {
            g.drawImage(set2Items[0], bagsOffsetX2[selected2[0]] + x, bagsOffsetY2[selected2[0]] + y - scrollY, Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * Resets the dressing and result fields only. dollType, state, the selected arrays and the
     * images stay as they are, and cursor restarts on slot 8.
     */
    private void resetGame() {
        frameCount = 0;
        pendingSlot = 0;
        introTimer = 0;
        slideOffset = 0;
        slideState = 0;
        menuState = 0;
        menuOpen = 0;
        editMode = 0;
        showingPreview = 0;
        cursor = 8;
        barTarget = 0;
        introPhase = 0;
        barValue = 0;
        prevItem = 0;
        itemIndex = 0;
        score = 0;
        percent = 0;
        waitTimer = 0;
        scrollY = 0;
        scrollDir = 0;
        percent = 0;
        total = 0;
    }

    /**
     * paint advances its counters and animations once per call, so the pace of the whole screen
     * follows how often this repaint is requested.
     */
    public final void refresh() {
        repaint(0, 0, 240, 320);
    }

}
