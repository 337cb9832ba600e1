/*
 * Runs a two-doll dress-up screen on a 240x320 canvas, where the player browses nine clothing
 * categories per doll and previews items with a sliding animation. Worn items are drawn at
 * per-item offsets, and at the end a style percentage is shown as a filling bar before control
 * returns to the main canvas. The integer fields `state`, `subState`, `phase` and `moveDir` are
 * shared: keyPressed changes them, and paint reads them on every repaint, advancing one animation
 * step per call. The transitional states 20 and 200 also load images inside paint. loadImages
 * fills the image fields on showNotify, and pause and releaseImages set them back to null.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Canvas whose paint method is both the renderer and the state machine, so every repaint both
 * draws a frame and may move the screen to its next state.
 */
final class DressupCanvas extends Canvas {

    /**
     * `state` selects the paint branch: 0 is dressing, 2 is the quotient bar, 4 hands control back
     * to the main canvas, and 20 and 200 load images and then switch. `subState` 0 shows help and
     * 1 accepts input. `dollType` 1 or 2 picks the doll and also indexes categoryNames as dollType
     * - 1.
     */
    int score, frameCounter, finalScore, state, subState, dollType, width;
    /**
     * `quotient` is the percentage score. `tick` wraps from 1000 to 0. `helpTimer` runs 0 to 60.
     * `moveDir` is 0 when idle, 1 for a slide started by the left key and 2 for the right key.
     * `slideOffset` grows in steps of 11 up to 88. `category` copies `cursor` when item browsing
     * starts.
     */
    int height, quotient, tick, category, helpTimer, moveDir, slideOffset, prevIndex, itemIndex;
    /**
     * `phase` 0 chooses a category and 1 browses items. `dressed` stays 0 until the first select,
     * which unmasks the preview panels. `cursor` stays in 0..8 with wrap-around. `calcPhase` 0
     * grows `progress` toward `targetProgress` in pixels, and 1 counts `waitCounter` to 20.
     */
    int phase, dressed, cursor, calcPhase, targetProgress, progress, waitCounter;

    /**
     * Each image field is created by loadImages or by paint's states 20 and 200, and is set to
     * null again by pause or releaseImages.
     */
    Image background, instructionBg1, instructionBg2, mask, arrowLeft, arrowRight, barEmpty, barFull, heart;
    Image baseBody1, baseBody2, selectBackground;
    /**
     * `itemImages` and `itemImages2` hold the worn item for each category of doll one and doll
     * two, indexed like the selection arrays. `buttonImages` holds the nine category buttons in
     * categoryNames order.
     */
    Image[] itemImages, itemImages2, buttonImages;
    /**
     * Slot 0 of each category holds the incoming or current item and slot 1 the outgoing or last
     * viewed item; drawPreview slides between the two.
     */
    Image[][] previewImages;// Array to store preview images for each item category

    /**
     * Owning MIDlet, which supplies the screen size, the fonts, the player, the display, the main
     * canvas and the profile timer.
     */
    DressupDolls2 midlet;

    /**
     * Looked up as categoryNames[dollType - 1][cursor]. The column order matches the button files
     * and the category digit in item file names, so reordering one list means reordering the
     * others.
     */
    String[][] categoryNames = {{"Bags", "Dress", "Glasses", "Hairstyles", "Hats", "Pants", "Shoes", "Skirts", "Tops"},
        {"Bags", "Belts", "Glasses", "Hairstyles", "Hats", "Pants", "Shirts", "Shoes", "Tshirts"}};

    /**
     * Set by pause and cleared at the end of loadImages. While it is true, paint only draws the
     * pause band, and every key except '#' is ignored.
     */
    boolean paused;

    /**
     * Width and height come from the MIDlet. Several fills and clips elsewhere use the literal
     * 240x320 instead of these fields.
     */
    public DressupCanvas(DressupDolls2 midlet) {
        this.midlet = midlet;
        width = this.midlet.screenWidth;
        height = this.midlet.screenHeight;
    }

    /**
     * -----------------------------------------------------
     * Load the images from the local device.
     * -----------------------------------------------------
     */
    public void loadImages() {
        // Calls the main canvas's releaseImages before this screen creates its own images.
        midlet.mainCanvas.releaseImages();
        try {
            // Only states 0 and 2 load anything here. For any other state the image fields are
            // left unchanged, and paint's states 20 and 200 do their own loading.
            switch (state) {
                // The style quotient screen: the first doll's base and the bar, then as in case 0
                // the second doll's base and both dolls' worn items.
                case 2:
                    // Images used only by the quotient screen. This case has no break, so loading
                    // continues with the case 0 dressing set, which both dolls need in state 2.
                    baseBody1 = Image.createImage("/gbg1.png");
                    barEmpty = Image.createImage("/bar0.png");
                    barFull = Image.createImage("/bar1.png");
                    heart = Image.createImage("/imgheart.png");
                // Rebuilds every dressing image from the current selections, so returning after
                // pause, which nulls the worn item images, brings the worn items back.
                case 0: {
                    //Preview Images Array.
                    previewImages = new Image[9][2];
                    // The background file name embeds dollType, so dollType must already be 1 or 2
                    // when this runs.
                    background = Image.createImage("/gamebg" + dollType + ".png");
                    selectBackground = Image.createImage("/bselect.png");
                    instructionBg1 = Image.createImage("/instbg1.png");
                    instructionBg2 = Image.createImage("/instbg2.png");
                    mask = Image.createImage("/mask.png");
                    arrowLeft = Image.createImage("/al.png");
                    arrowRight = Image.createImage("/ar.png");
                    // Fresh arrays drop any earlier item images. The loop below reloads only the
                    // items that are worn.
                    buttonImages = new Image[9];
                    itemImages = new Image[9];
                    itemImages2 = new Image[9];
                    // Both dolls' selections are walked regardless of dollType, because state 2
                    // draws both dolls. A negative entry means nothing is worn and leaves that
                    // slot null; the doll drawing methods check the same entry before drawing, so
                    // null slots are never drawn.
                    for (int q = 0; q < selectedItems.length; q++) {
                        if (selectedItems[q] >= 0) {
                            // For doll one's dress category, the listed item indices use the "gn"
                            // file prefix instead of "g1". The select key applies the same list,
                            // so both loading paths agree. For example, item 4 loads "/gn4.png"
                            // while item 5 loads "/g15.png".
                            if (q == 1 && (selectedItems[q] == 2 || selectedItems[q] == 3 || selectedItems[q] == 4 || selectedItems[q] == 6 || selectedItems[q] == 8 || selectedItems[q] == 9 || selectedItems[q] == 10 || selectedItems[q] == 11)) {
                                itemImages[q] = Image.createImage("/gn" + "" + selectedItems[q] + ".png");
                            } else {
                                // The name is the prefix, then the category digit, then the item
                                // index with no separator. For example, category 3, item 12 gives
                                // "/g312.png".
                                itemImages[q] = Image.createImage("/g" + q + "" + selectedItems[q] + ".png");
                            }
                        }
                        if (selectedItems2[q] >= 0) {
                            // Doll two always uses the "b" prefix with no special cases, so
                            // category 6, item 2 gives "/b62.png".
                            itemImages2[q] = Image.createImage("/b" + q + "" + selectedItems2[q] + ".png");
                        }
                    }
                    // Buttons and previews depend on the doll. The nine button files follow the
                    // column order of categoryNames for that doll.
                    switch (dollType) {
                        case 1: {

                            baseBody1 = Image.createImage("/gbg1.png");
                            buttonImages[0] = Image.createImage("/btnbags.png");
                            buttonImages[1] = Image.createImage("/btndress.png");
                            buttonImages[2] = Image.createImage("/btnglasses.png");
                            buttonImages[3] = Image.createImage("/btnhairstyles.png");
                            buttonImages[4] = Image.createImage("/btnhats.png");
                            buttonImages[5] = Image.createImage("/btnpants.png");
                            buttonImages[6] = Image.createImage("/btnshoes.png");
                            buttonImages[7] = Image.createImage("/btnskirts.png");
                            buttonImages[8] = Image.createImage("/btntops.png");
                            //Assign the image in the preview Image array.

                            for (int y = 0; y < 9; y++) {
                                // Each category's preview slots start with its items 0 and 1, so
                                // slot 0 holds "/g{y}0.png" and slot 1 holds "/g{y}1.png".
                                for (int z = 0; z < 2; z++) {
                                    previewImages[y][z] = Image.createImage("/g" + y + "" + z + ".png");

                                }
                            }

                        }
                        break;
                        // If dollType is 2, load a different set of button images.
                        case 2: {
                             // Load specific button images from the "btn" prefixed files.
                            baseBody2 = Image.createImage("/gbg2.png");
                            buttonImages[0] = Image.createImage("/btnbags.png");
                            buttonImages[1] = Image.createImage("/btnbelts.png");
                            buttonImages[2] = Image.createImage("/btnglasses.png");
                            buttonImages[3] = Image.createImage("/btnhairstyles.png");
                            buttonImages[4] = Image.createImage("/btnhats.png");
                            buttonImages[5] = Image.createImage("/btnpants.png");
                            buttonImages[6] = Image.createImage("/btnshirts.png");
                            buttonImages[7] = Image.createImage("/btnshoes.png");
                            buttonImages[8] = Image.createImage("/btntshirts.png");
                            //Assign the image in the preview Image array.

                            for (int y = 0; y < 9; y++) {
                                for (int z = 0; z < 2; z++) {
                                    // Same starting previews for doll two, taken from the "b"
                                    // files.
                                    previewImages[y][z] = Image.createImage("/b" + y + "" + z + ".png");

                                }
                            }

                            // No specific styles applied for other cases in this switch statement.
                        }
                        default:
                            break;
                    }

                }

                // Ends the shared case 2 and case 0 path. Any other state loads nothing here.
                break;

                default:
                    break;
            }
        } catch (Exception e) {
            // A failed image load ends the whole try block, so every image after it keeps its
            // earlier value (null after a release). The error is only printed.
            System.out.println("Error in image loading" + e);
        }

        // Cleared even if loading failed, so paint goes back to full drawing.
        paused = false;

    }

    /**
     * Drops the screen's image references, including the worn item images, and requests garbage
     * collection. The `paused` flag then limits paint to the pause band until showNotify calls
     * loadImages again.
     */
    public void pause() {

        try {

            buttonImages = null;
            background = null;
            selectBackground = null;
            instructionBg1 = null;
            instructionBg2 = null;
            mask = null;
            arrowLeft = null;
            arrowRight = null;
            previewImages = null;
            itemImages = null;
            itemImages2 = null;
            baseBody1 = null;
            baseBody2 = null;
            barEmpty = null;
            barFull = null;
            heart = null;

            System.gc();
        } catch (Exception e) {
            System.out.println("Error in image loading" + e);
        }
        // Set last, after the references are cleared, so paint does not draw with the now-null
        // images.
        paused = true;

    }

    /**
     * Same as pause except that it keeps itemImages and itemImages2 and leaves `paused` alone.
     * States 20 and 200 call it before reloading, so the worn item images survive into the second
     * doll's dressing and into scoring.
     */
    private void releaseImages() {

        try {

            buttonImages = null;
            background = null;
            selectBackground = null;
            instructionBg1 = null;
            instructionBg2 = null;
            mask = null;
            arrowLeft = null;
            arrowRight = null;
            previewImages = null;

            baseBody1 = null;
            baseBody2 = null;
            barEmpty = null;
            barFull = null;
            heart = null;

            System.gc();
        } catch (Exception e) {
            System.out.println("Error in image loading" + e);
        }

    }

    /**
     * Invoked by the platform each time this canvas becomes visible, so images are rebuilt for
     * whatever state the screen was left in.
     */
    public void showNotify() {
        loadImages();
    }

    /**
     * Each call is one frame: it draws and also advances counters, animations and state
     * transitions, so the game's speed depends on how often repaints are requested.
     */
    public void paint(Graphics g) {
        // Loop index shared by the scoring loop in state 200 and the reset loops in state 20.
        int q;
        if (!paused) {
            /*
             * -----------------------------------------------------
             * Music is ON.
             * -----------------------------------------------------
             */
            if (midlet.soundMode == 0) {
                // start is called on every unpaused frame while sound mode is 0. Any exception it
                // throws is ignored.
                try {


                    // Resume the music
                    midlet.player.start();

                } catch (Exception e) {
                }
            }


            // Counts 0..1000 and then wraps, so from 1000 the next frame gives 0.
            tick = (tick < 1000) ? tick + 1 : 0;

            // Runs on ticks 0, 10, ..., 1000, which is 101 increments of the profile timer in each
            // 1001-frame cycle.
            if (tick % 10 == 0) {
                midlet.profile.timer++;
            }
            g.setColor(0, 0, 0);
            // Clears the full 240x320 area before the state's drawing.
            g.fillRect(0, 0, 240, 320);
            switch (state) {
                // Case 0 is for the game setup
                case 0: {
                    // Wraps like `tick`. resetState sets it back to 0.
                    frameCounter = frameCounter < 1000 ? frameCounter + 1 : 0;


                    // Draw the background for the current doll
                    g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
                    // Draws a strip of five buttons at x 17, 41, 65, 89 and 113, with the current
                    // category in the middle slot at x 65. Cursors 0, 1, 7 and 8 list their
                    // neighbours explicitly so the strip wraps around the nine categories.
                    switch (cursor) {
                        case 0:
                            // Cursor 0 shows categories 7, 8, 0, 1, 2.
                            g.drawImage(buttonImages[7], 17, 4, Graphics.TOP | Graphics.LEFT);
                            g.drawImage(buttonImages[8], 41, 4, Graphics.TOP | Graphics.LEFT);
                            g.drawImage(buttonImages[0], 65, 4, Graphics.TOP | Graphics.LEFT);
                            g.drawImage(buttonImages[1], 89, 4, Graphics.TOP | Graphics.LEFT);
                            g.drawImage(buttonImages[2], 113, 4, Graphics.TOP | Graphics.LEFT);
                            break;

                        case 1:
                            // Cursor 1 shows categories 8, 0, 1, 2, 3.
                            g.drawImage(buttonImages[8], 17, 4, Graphics.TOP | Graphics.LEFT);
                            g.drawImage(buttonImages[0], 41, 4, Graphics.TOP | Graphics.LEFT);
                            g.drawImage(buttonImages[1], 65, 4, Graphics.TOP | Graphics.LEFT);
                            g.drawImage(buttonImages[2], 89, 4, Graphics.TOP | Graphics.LEFT);
                            g.drawImage(buttonImages[3], 113, 4, Graphics.TOP | Graphics.LEFT);
                            break;
                        case 7:

                            // Cursor 7 shows categories 5, 6, 7, 8, 0.
                            g.drawImage(buttonImages[5], 17, 4, Graphics.TOP | Graphics.LEFT);
                            g.drawImage(buttonImages[6], 41, 4, Graphics.TOP | Graphics.LEFT);
                            g.drawImage(buttonImages[7], 65, 4, Graphics.TOP | Graphics.LEFT);
                            g.drawImage(buttonImages[8], 89, 4, Graphics.TOP | Graphics.LEFT);
                            g.drawImage(buttonImages[0], 113, 4, Graphics.TOP | Graphics.LEFT);
                            break;
                        case 8:

                            // Cursor 8 shows categories 6, 7, 8, 0, 1.
                            g.drawImage(buttonImages[6], 17, 4, Graphics.TOP | Graphics.LEFT);
                            g.drawImage(buttonImages[7], 41, 4, Graphics.TOP | Graphics.LEFT);
                            g.drawImage(buttonImages[8], 65, 4, Graphics.TOP | Graphics.LEFT);
                            g.drawImage(buttonImages[0], 89, 4, Graphics.TOP | Graphics.LEFT);
                            g.drawImage(buttonImages[1], 113, 4, Graphics.TOP | Graphics.LEFT);
                            break;

                        default:
                            // Only cursors 2..6 reach this branch, where cursor ± 2 stays within
                            // 0..8. For example, cursor 4 shows categories 2 to 6.
                            g.drawImage(buttonImages[cursor - 2], 17, 4, Graphics.TOP | Graphics.LEFT);
                            g.drawImage(buttonImages[cursor - 1], 41, 4, Graphics.TOP | Graphics.LEFT);
                            g.drawImage(buttonImages[cursor], 65, 4, Graphics.TOP | Graphics.LEFT);
                            g.drawImage(buttonImages[cursor + 1], 89, 4, Graphics.TOP | Graphics.LEFT);
                            g.drawImage(buttonImages[cursor + 2], 113, 4, Graphics.TOP | Graphics.LEFT);
                            break;

                    }
                    // While a category is being chosen, the selection frame covers the middle
                    // button and the category name is written under it. For example, doll two with
                    // cursor 6 shows "Shirts".
                    if (phase == 0) {
                        g.drawImage(selectBackground, 62, 1, Graphics.TOP | Graphics.LEFT);
                        midlet.fontBorder.setStyle(0);
                        midlet.fontBorder.drawString(g, categoryNames[dollType - 1][cursor], 74, 30, Graphics.HCENTER | Graphics.TOP);

                    }

                    // Draw the doll and its clothes
                    switch (dollType) {
                        case 1:
                            // The doll is placed with its own offset on this screen; state 2 uses
                            // (20, 70) for both dolls.
                            drawFirstDoll(g, 0, 70);
                            break;
                        case 2:
                            drawSecondDoll(g, 30, 70);
                            break;
                    }
                    // The two preview panels are clip rectangles at (146, 72) and (146, 155), each
                    // 87x78 and 83 px apart, which matches the row * 83 spacing in drawPreview.
                    switch (dressed) {
                        case 0:
                            // Before the first select, fixed previews from categories 8 and 5 are
                            // placed at the panel centres and then tiled over with the mask.
                            g.drawImage(previewImages[8][0], 189, 111, Graphics.VCENTER | Graphics.HCENTER);
                            g.drawImage(previewImages[5][0], 189, 194, Graphics.VCENTER | Graphics.HCENTER);
                            g.setClip(146, 72, 87, 78);
                            // Cover both preview panels with the mask image
                            for (int i = 0; i < 7; i++) {
                                for (int k = 0; k < 12; k++) {
                                    g.drawImage(mask, 146 + i * 14, 72 + k * 14, Graphics.TOP | Graphics.LEFT);
                                }

                            }
                            g.setClip(0, 0, 240, 320);
                            g.setClip(146, 155, 87, 78);
                            // Same tile grid, now clipped to the bottom panel at y 155 to 233.
                            for (int i = 0; i < 7; i++) {
                                for (int k = 0; k < 12; k++) {
                                    g.drawImage(mask, 146 + i * 14, 72 + k * 14, Graphics.TOP | Graphics.LEFT);
                                }

                            }
                            g.setClip(0, 0, 240, 320);
                            break;

                        // Once dressing has begun, each category gets its live panel through
                        // drawPreview's row argument, and a still image from another category goes
                        // into the opposite panel, which drawPreview then tiles with the mask.
                        default:
                            switch (dollType) {
                                case 1:

                                    // For doll one, categories 0, 5, 6 and 7 use the bottom panel
                                    // (row 1, centre y 194) and the others use the top panel (row
                                    // 0, centre y 111). For example, category 0 places
                                    // previewImages[4][0] at the top and animates bags at the
                                    // bottom.
                                    switch (category) {
                                        case 0:
                                            g.drawImage(previewImages[4][0], 189, 111, Graphics.VCENTER | Graphics.HCENTER);
                                            drawPreview(g, 0, 1);
                                            break;
                                        case 1:
                                            g.drawImage(previewImages[6][0], 189, 194, Graphics.VCENTER | Graphics.HCENTER);
                                            drawPreview(g, 1, 0);
                                            break;
                                        case 2:
                                            g.drawImage(previewImages[6][0], 189, 194, Graphics.VCENTER | Graphics.HCENTER);
                                            drawPreview(g, 2, 0);
                                            break;
                                        case 3:
                                            g.drawImage(previewImages[2][0], 189, 194, Graphics.VCENTER | Graphics.HCENTER);
                                            drawPreview(g, 3, 0);
                                            break;
                                        case 4:
                                            g.drawImage(previewImages[0][0], 189, 194, Graphics.VCENTER | Graphics.HCENTER);
                                            drawPreview(g, 4, 0);
                                            break;
                                        case 5:
                                            g.drawImage(previewImages[8][0], 189, 111, Graphics.VCENTER | Graphics.HCENTER);
                                            drawPreview(g, 5, 1);
                                            break;
                                        case 6:
                                            g.drawImage(previewImages[1][0], 189, 111, Graphics.VCENTER | Graphics.HCENTER);
                                            drawPreview(g, 6, 1);
                                            break;
                                        case 7:
                                            g.drawImage(previewImages[2][0], 189, 111, Graphics.VCENTER | Graphics.HCENTER);
                                            drawPreview(g, 7, 1);
                                            break;
                                        case 8:
                                            g.drawImage(previewImages[5][0], 189, 194, Graphics.VCENTER | Graphics.HCENTER);
                                            drawPreview(g, 8, 0);
                                            break;

                                    }
                                    break;
                                case 2:

                                    // For doll two, categories 0, 5 and 7 use the bottom panel and
                                    // the others use the top panel. For example, category 6 places
                                    // previewImages[5][0] at the bottom and animates shirts at the
                                    // top.
                                    switch (category) {
                                        case 0:
                                            g.drawImage(previewImages[4][0], 189, 111, Graphics.VCENTER | Graphics.HCENTER);
                                            drawPreview(g, 0, 1);

                                            break;
                                        case 1:
                                            g.drawImage(previewImages[7][0], 189, 194, Graphics.VCENTER | Graphics.HCENTER);
                                            drawPreview(g, 1, 0);
                                            break;
                                        case 2:
                                            g.drawImage(previewImages[7][0], 189, 194, Graphics.VCENTER | Graphics.HCENTER);
                                            drawPreview(g, 2, 0);
                                            break;
                                        case 3:
                                            g.drawImage(previewImages[2][0], 189, 194, Graphics.VCENTER | Graphics.HCENTER);
                                            drawPreview(g, 3, 0);
                                            break;
                                        case 4:
                                            g.drawImage(previewImages[0][0], 189, 194, Graphics.VCENTER | Graphics.HCENTER);
                                            drawPreview(g, 4, 0);
                                            break;
                                        case 5:
                                            g.drawImage(previewImages[8][0], 189, 111, Graphics.VCENTER | Graphics.HCENTER);
                                            drawPreview(g, 5, 1);
                                            break;
                                        case 6:
                                            g.drawImage(previewImages[5][0], 189, 194, Graphics.VCENTER | Graphics.HCENTER);
                                            drawPreview(g, 6, 0);
                                            break;

                                        case 7:
                                            g.drawImage(previewImages[1][0], 189, 111, Graphics.VCENTER | Graphics.HCENTER);
                                            drawPreview(g, 7, 1);
                                            break;
                                        case 8:
                                            g.drawImage(previewImages[5][0], 189, 194, Graphics.VCENTER | Graphics.HCENTER);
                                            drawPreview(g, 8, 0);
                                            break;

                                    }
                                    break;

                            }

                    }

                    // The help sequence runs while subState is 0. Every handler except '#' acts
                    // only when subState is 1, so input is ignored until the sequence ends.
                    switch (subState) {
                        case 0:
                            midlet.fontPlain.setStyle(2);
                            // helpTimer 1..20 shows the first hint, 21..40 the second and 41..60
                            // the third. The frame where helpTimer is 0 shows nothing.
                            if (helpTimer >= 1 && helpTimer <= 20) {
                                g.drawImage(instructionBg1, 60, 25, Graphics.TOP | Graphics.LEFT);
                                midlet.fontPlain.drawString(g, "Press key '0' to", 121, 57, Graphics.HCENTER | Graphics.TOP);
                                midlet.fontPlain.drawString(g, "access wardrobe", 121, 69, Graphics.HCENTER | Graphics.TOP);
                            } else if (helpTimer >= 21 && helpTimer <= 40) {
                                g.drawImage(instructionBg1, 60, 25, Graphics.TOP | Graphics.LEFT);
                                midlet.fontPlain.drawString(g, "Key 4/6 to navigate", 121, 52, Graphics.HCENTER | Graphics.TOP);
                                midlet.fontPlain.drawString(g, "Key 5/joystick to", 121, 64, Graphics.HCENTER | Graphics.TOP);
                                midlet.fontPlain.drawString(g, "select", 121, 76, Graphics.HCENTER | Graphics.TOP);
                            } else if (helpTimer >= 41 && helpTimer <= 60) {
                                g.drawImage(instructionBg2, 105, 160, Graphics.TOP | Graphics.LEFT);
                                midlet.fontPlain.drawString(g, "Key 4/6 to view", 166, 162, Graphics.HCENTER | Graphics.TOP);
                                midlet.fontPlain.drawString(g, "clothes Key 5/", 166, 174, Graphics.HCENTER | Graphics.TOP);
                                midlet.fontPlain.drawString(g, "joystick to select", 166, 186, Graphics.HCENTER | Graphics.TOP);

                            }
                            // After the frame with helpTimer 60, the timer resets to 0 and
                            // subState switches to 1, so the help takes about 61 frames.
                            if (helpTimer < 60) {
                                helpTimer++;
                            } else {
                                helpTimer = 0;
                                subState = 1;
                            }

                        // Case 0 has no break and continues here, where it only leaves the switch.
                        default:
                            break;
                    }
                    break;
                }


                //Style quotient calculation screen.
                case 2:
                    // Quotient screen. Both dolls get the same offset because each drawing method
                    // adds its own base position. The second doll is drawn first, so the first
                    // doll is layered on top.
                    g.setColor(165, 119, 224);
                    g.fillRect(0, 0, width, height);
                    // Draw both dolls and their clothes
                    drawSecondDoll(g, 20, 70);
                    drawFirstDoll(g, 20, 70);
                    // Draws the full bar, then the empty bar clipped to its top 119 - progress
                    // rows, so the fill shows in the bottom `progress` rows. For example, progress
                    // 60 leaves 59 empty rows starting at y 102.
                    g.drawImage(barFull, 120, 102, Graphics.TOP | Graphics.LEFT);
                    g.setClip(120, 102, 117, 119 - progress);
                    g.drawImage(barEmpty, 120, 102, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, 240, 320);
                    // The heart sits at the top edge of the fill: its bottom is at 102 + bar
                    // height - progress + 5.
                    g.drawImage(heart, 120 + barFull.getWidth() / 2, 102 + barFull.getHeight() - progress + 5, Graphics.HCENTER | Graphics.BOTTOM);
                    // Shows progress as a percentage of 119 px with integer division, so progress
                    // 60 shows "--50%". The label's vertical centre follows the fill's top edge.
                    midlet.fontBig.drawString(g, "--" + (progress * 100) / 119 + "%", 120 + barFull.getWidth() + 5, 102 + barFull.getHeight() - progress, Graphics.LEFT | Graphics.VCENTER);
                    g.setColor(208, 60, 184);
                    // A header band is painted over the top 35 px after the dolls, so the dolls
                    // never cover the wait text.
                    g.fillRect(0, 0, width, 35);
                    midlet.fontPlain.setStyle(2);
                    midlet.fontPlain.drawString(g, "Please wait...", width / 2, 5, Graphics.HCENTER | Graphics.TOP);
                    midlet.fontPlain.drawString(g, "Calculating you style quotient", width / 2, 20, Graphics.HCENTER | Graphics.TOP);
                    // Phase 0 grows the bar by one pixel per frame until it reaches
                    // targetProgress. Phase 1 then holds for 20 more frames before leaving.
                    switch (calcPhase) {

                        case 0:

                            if (progress < targetProgress) {
                                progress++;
                            } else {
                                calcPhase = 1;
                            }
                            break;
                        case 1:

                            if (waitCounter < 20) {

                                waitCounter++;
                            } else {
                                // The final score is ten times the percentage, so quotient 60
                                // gives 600. The screen moves to state 4 on the next frame.
                                finalScore = quotient * 10;

                                state = 4;
                            }
                            break;
                    }

                    break;

                // Hand-off state: it sets screen code 16 on the MIDlet class and shows the main
                // canvas.
                case 4:
                    g.setColor(0, 0, 0);
                    g.fillRect(0, 0, 240, 320);
                    DressupDolls2.screenCode = 16;
                    midlet.display.setCurrent(midlet.mainCanvas);

                    break;
                // Scoring state, entered from '#' on doll two. releaseImages keeps both item
                // arrays, so both dressed dolls can still be drawn in state 2.
                case 200:
                    releaseImages();
                    try {

                        // Reloads both base bodies and the bar images for the quotient screen. A
                        // failure here is printed and scoring continues.
                        baseBody1 = Image.createImage("/gbg1.png");
                        baseBody2 = Image.createImage("/gbg2.png");
                        barEmpty = Image.createImage("/bar0.png");
                        barFull = Image.createImage("/bar1.png");

                        heart = Image.createImage("/imgheart.png");

                    } catch (Exception e) {
                        System.out.println("Error in image loading" + e);
                    }
                    //Sum the points of every worn item
                    for (q = 0; q < selectedItems.length; q++) {
                        if (selectedItems[q] >= 0) {

                            // Each worn item adds its index plus 10 to the score, so item 3 adds
                            // 13 and an empty category adds nothing. Both dolls' selections count.
                            // The score is added to the existing total, which resetState zeroes.
                            score = score + selectedItems[q] + 10;

                        }
                        if (selectedItems2[q] >= 0) {

                            score = score + selectedItems2[q] + 10;

                        }
                    }
                    // Calculate the % Style Quotient

                    quotient = (score * 100) / 314;
                    // Scales the same score to the 119 px bar. For example, score 157 gives
                    // quotient 157*100/314 = 50 and targetProgress 157*119/314 = 59 with integer
                    // division.
                    targetProgress = (score * 119) / 314;
                    // The bar animation starts on the next frame.
                    state = 2;

                    break;
                // Loading state that keyPressed enters after switching to doll two. It builds the
                // dressing images for the current dollType, resets that doll's item counts and
                // selections, and then starts dressing in state 0.
                case 20:
                    releaseImages();
                    // Try to load the game images and catch any exceptions
                    try {
                        previewImages = new Image[9][2];
                        background = Image.createImage("/gamebg" + dollType + ".png");
                        selectBackground = Image.createImage("/bselect.png");
                        instructionBg1 = Image.createImage("/instbg1.png");
                        instructionBg2 = Image.createImage("/instbg2.png");
                        mask = Image.createImage("/mask.png");
                        arrowLeft = Image.createImage("/al.png");
                        arrowRight = Image.createImage("/ar.png");
                        // The shape of the `previewImages` and `buttonImages` arrays does not
                        // depend on the doll; the switch below fills them.
                        buttonImages = new Image[9];
                        // Switch statement based on the current doll

                        switch (dollType) {

                            // Load the first doll's resources
                            case 1:
                                baseBody1 = Image.createImage("/gbg1.png");
                                buttonImages[0] = Image.createImage("/btnbags.png");
                                buttonImages[1] = Image.createImage("/btndress.png");
                                buttonImages[2] = Image.createImage("/btnglasses.png");
                                buttonImages[3] = Image.createImage("/btnhairstyles.png");
                                buttonImages[4] = Image.createImage("/btnhats.png");
                                buttonImages[5] = Image.createImage("/btnpants.png");
                                buttonImages[6] = Image.createImage("/btnshoes.png");
                                buttonImages[7] = Image.createImage("/btnskirts.png");
                                buttonImages[8] = Image.createImage("/btntops.png");
                                // Doll one starts with an empty item image array. The doll two
                                // branch creates only itemImages2 and leaves doll one's images in
                                // place, so state 2 can still draw doll one.
                                itemImages = new Image[9];
                                //Assign the image in the preview Image array.
                                for (int y = 0; y < 9; y++) {
                                    for (int z = 0; z < 2; z++) {
                                        previewImages[y][z] = Image.createImage("/g" + y + "" + z + ".png");
                                    }
                                }

                                // Copies the doll's highest item index for each category into
                                // itemCounts, which the left and right keys use as the wrap bound.
                                for (q = 0; q < itemCounts.length; q++) {
                                    itemCounts[q] = defaultItemCounts[q];
                                }
                                // Initialize selectedItems array.
                                for (q = 0; q < selectedItems.length; q++) {
                                    // Every doll one category starts with nothing worn.
                                    selectedItems[q] = -1;

                                }

                                break;

                            // Load the second doll's resources and configurations
                            case 2:
                                itemImages2 = new Image[9];
                                baseBody2 = Image.createImage("/gbg2.png");
                                buttonImages[0] = Image.createImage("/btnbags.png");
                                buttonImages[1] = Image.createImage("/btnbelts.png");
                                buttonImages[2] = Image.createImage("/btnglasses.png");
                                buttonImages[3] = Image.createImage("/btnhairstyles.png");
                                buttonImages[4] = Image.createImage("/btnhats.png");
                                buttonImages[5] = Image.createImage("/btnpants.png");
                                buttonImages[6] = Image.createImage("/btnshirts.png");
                                buttonImages[7] = Image.createImage("/btnshoes.png");
                                buttonImages[8] = Image.createImage("/btntshirts.png");
                                //Assign the image in the preview Image array.

                                for (int y = 0; y < 9; y++) {
                                    for (int z = 0; z < 2; z++) {
                                        previewImages[y][z] = Image.createImage("/b" + y + "" + z + ".png");

                                    }
                                }
                                // The same itemCounts array is reused and refilled with doll two's
                                // bounds.
                                for (q = 0; q < itemCounts.length; q++) {
                                    itemCounts[q] = defaultItemCounts2[q];
                                }

                                // Only doll two's selections are cleared. Doll one's remain, so
                                // they are still counted by state 200.
                                for (q = 0; q < selectedItems2.length; q++) {
                                    selectedItems2[q] = -1;

                                }

                                break;

                            // No specific styles applied for other cases in this switch statement.
                            default:
                                break;
                        }

                    } catch (Exception e) {
                        // Print an error message in case image loading fails
                        System.out.println("Error in image loading" + e);
                    }

                    //Reset game score before dressing a new doll.
                    resetState();
                    // The dressing screen is drawn from the next frame, with help showing first
                    // because resetState set subState to 0.
                    state = 0;
                    break;
                default:
                    break;
            }

        } else {

            // While paused, draws only a 30 px black band across the vertical centre with "PAUSED"
            // in it.
            g.setColor(0, 0, 0);
            g.fillRect(0, height / 2 - 15, width, 30);
            g.setColor(255, 255, 255);
            g.drawString("PAUSED", width / 2, height / 2 - 15 + 8, Graphics.TOP | Graphics.HCENTER);

        }
        // The strip from y 300 down is filled black on every frame, paused or not.
        g.setColor(0, 0, 0);
        g.fillRect(0, 300, 240, 50);

    }

    /**
     * Each negative code is paired with a digit key: -3 with '4', -4 with '6', -5 with '5', -6
     * with '*' and -7 with '#'. The keys '1', '2' and '8' and their negative pairs do nothing.
     */
    public void keyPressed(int keyCode) {

        switch (keyCode) {
            case -1:
            case '2':
                break;
            // '1' program code.
            case '1':

                break;

            case '8':
            case -2:
                if (!paused) {
                }
                break;

            // Left key. In phase 0 it moves the cursor back, wrapping from 0 to 8. In phase 1 it
            // starts a slide to the previous item.
            case '4':
            case -3:
                if (!paused) {
                    switch (state) {
                        case 0:
                            switch (subState) {
                                case 1:
                                    switch (phase) {
                                        case 0:
                                            if (cursor > 0) {
                                                cursor--;
                                            } else {
                                                cursor = 8;
                                            }
                                            break;
                                        case 1:
                                            // A new slide starts only when no slide is running, so
                                            // the animation cannot restart mid-way. prevIndex
                                            // keeps the outgoing item.
                                            if (moveDir == 0) {
                                                moveDir = 1;
                                                slideOffset = 0;
                                                prevIndex = itemIndex;
                                                // itemCounts holds the highest index, so indices run
                                                // from 0 to the count. Going back from 0 wraps to
                                                // the count; for example, doll one bags go from 0 to
                                                // 14.
                                                itemIndex = (itemIndex <= 0) ? itemIndex + itemCounts[category] : itemIndex - 1;

                                                // Puts the outgoing item in slot 1 and the incoming
                                                // item in slot 0 for drawPreview to slide. A failed
                                                // load is ignored and leaves the old image in its
                                                // slot.
                                                switch (dollType) {
                                                    case 1:
                                                        try {
                                                            previewImages[category][1] = Image.createImage("/g" + category + "" + prevIndex + ".png");
                                                            previewImages[category][0] = Image.createImage("/g" + category + "" + itemIndex + ".png");
                                                        } catch (Exception e) {

                                                        }
                                                        break;
                                                    case 2:
                                                        try {

                                                            previewImages[category][1] = Image.createImage("/b" + category + "" + prevIndex + ".png");
                                                            previewImages[category][0] = Image.createImage("/b" + category + "" + itemIndex + ".png");
                                                        } catch (Exception e) {

                                                        }
                                                        break;
                                                }

                                            }
                                            break;
                                    }

                                    break;
                            }

                            break;
                    }

                }
                break;

            // Right key, the mirror of the left key. The cursor wraps from 8 to 0, and the slide
            // moves to the next item.
            case '6':
            case -4:
               
                if (!paused) {

                    switch (state) {
                        case 0:
                            switch (subState) {
                                case 1:
                                    switch (phase) {
                                        case 0:
                                            if (cursor < 8) {
                                                cursor++;
                                            } else {
                                                cursor = 0;
                                            }
                                            break;
                                        case 1:
                                            if (moveDir == 0) {
                                                moveDir = 2;
                                                slideOffset = 0;
                                                prevIndex = itemIndex;
                                                // At the highest index the item wraps to 0; for
                                                // example, 14 goes to 0 for doll one bags.
                                                itemIndex = (itemIndex >= itemCounts[category]) ? 0 : itemIndex + 1;

                                                switch (dollType) {
                                                    case 1:
                                                        try {
                                                            previewImages[category][1] = Image.createImage("/g" + category + "" + prevIndex + ".png");
                                                            previewImages[category][0] = Image.createImage("/g" + category + "" + itemIndex + ".png");
                                                        } catch (Exception e) {

                                                        }
                                                        break;
                                                    case 2:
                                                        try {

                                                            previewImages[category][1] = Image.createImage("/b" + category + "" + prevIndex + ".png");
                                                            previewImages[category][0] = Image.createImage("/b" + category + "" + itemIndex + ".png");
                                                        } catch (Exception e) {

                                                        }
                                                        break;
                                                }

                                            }
                                            break;
                                    }

                                    break;
                            }

                            break;
                    }
                }
                break;
            // Select key. In phase 0 it opens item browsing for the highlighted category. In phase
            // 1 it puts the shown item on the doll.
            case '5':
            case -5:
                if (!paused) {
                    switch (state) {
                        case 0:
                            switch (subState) {
                                case 1:
                                    switch (phase) {
                                        case 0:

                                            // Show the item preview panels.
                                            if (dressed == 0) {
                                                dressed = 1;
                                            }
                                            // The cursor is not moved during phase 1, so cursor
                                            // and category are equal while browsing. The select
                                            // code below uses them interchangeably.
                                            category = cursor;
                                            phase = 1;
                                            break;
                                        case 1:

                                            if (moveDir == 0) {
                                                switch (dollType) {
                                                    case 1:
                                                        // Applies the same dress index list as loadImages,
                                                        // so a worn dress loads the same file both now and
                                                        // after a reload.
                                                        if (cursor == 1 && (itemIndex == 2 || itemIndex == 3 || itemIndex == 4 || itemIndex == 6 || itemIndex == 8 || itemIndex == 9 || itemIndex == 10 || itemIndex == 11)) {
                                                            try {
                                                                itemImages[cursor] = Image.createImage("/gn" + itemIndex + ".png");
                                                            } catch (Exception e) {
                                                                System.out.println("Error in image loading" + e);
                                                            }
                                                        } else {
                                                            try {
                                                                itemImages[cursor] = Image.createImage("/g" + category + "" + itemIndex + ".png");
                                                            } catch (Exception e) {
                                                                System.out.println("Error in image loading" + e);
                                                            }

                                                        }
                                                        // Wearing a garment clears the ones it conflicts
                                                        // with: a dress clears pants, skirt and top; pants
                                                        // clear dress and skirt; a skirt clears dress and
                                                        // pants; a top clears the dress. drawFirstDoll
                                                        // checks the same conflicts.
                                                        switch (cursor) {

                                                            case 0:
                                                            case 2:
                                                            case 3:
                                                            case 4:
                                                            case 6:

                                                                break;

                                                            case 1:
                                                                selectedItems[5] = -1;
                                                                selectedItems[7] = -1;
                                                                selectedItems[8] = -1;

                                                                break;

                                                            case 5:

                                                                selectedItems[1] = -1;
                                                                selectedItems[7] = -1;

                                                                break;
                                                            case 7:

                                                                selectedItems[1] = -1;
                                                                selectedItems[5] = -1;

                                                                break;
                                                            case 8:

                                                                selectedItems[1] = -1;

                                                                break;

                                                        }
                                                        // The recorded index later selects the offset table
                                                        // entry, the file to reload and the score points.
                                                        selectedItems[cursor] = itemIndex;
                                                        break;

                                                    case 2:
                                                        try {
                                                            // Load the image for the item based on the category and item index
                                                            itemImages2[cursor] = Image.createImage("/b" + category + "" + itemIndex + ".png");
                                                        } catch (Exception e) {
                                                            // Handle image loading exception
                                                            System.out.println("Error in image loading" + e);
                                                        }

                                                        // For doll two, only the shirt (6) and T-shirt (8)
                                                        // exclude each other. Cursor is always 0..8 here, so
                                                        // the default return is not reached.
                                                        switch (cursor) {

                                                            case 0:
                                                            case 1:
                                                            case 2:
                                                            case 3:
                                                            case 4:
                                                            case 5:
                                                            case 7:
                                                                break;

                                                            case 6:
                                                                selectedItems2[8] = -1;
                                                                break;

                                                            case 8:

                                                                selectedItems2[6] = -1;
                                                                break;

                                                            default:
                                                                return;

                                                        }
                                                        selectedItems2[cursor] = itemIndex;
                                                        break;

                                                }

                                            }
                                            break;

                                    }

                                    break;
                            }

                            break;
                    }

                }
                break;
            // The '0' key leaves item browsing. Slot 1 keeps the item last viewed, which
            // drawPreview shows in phase 0. Slot 0 goes back to item 0, which matches itemIndex
            // restarting at 0 on the next browse.
            case '0':
                if (!paused) {
                    switch (state) {
                        case 0:
                            switch (subState) {
                                case 1:
                                    // If the player is in the "selecting" phase of the game and the screen is not currently scrolling,
                                    if (phase == 1 && moveDir == 0) {
                                        // Return to the category selection.
                                        switch (dollType) {
                                            case 1:

                                                try {
                                                    previewImages[category][0] = Image.createImage("/g" + category + "" + "0.png");
                                                    previewImages[category][1] = Image.createImage("/g" + category + "" + itemIndex + ".png");

                                                } catch (Exception e) {

                                                }
                                                break;

                                            case 2:

                                                try {
                                                    previewImages[category][0] = Image.createImage("/b" + category + "" + "0.png");
                                                    previewImages[category][1] = Image.createImage("/b" + category + "" + itemIndex + ".png");

                                                } catch (Exception e) {

                                                }
                                                break;
                                        }
                                        itemIndex = 0;
                                        phase = 0;

                                    }
                                    break;
                            }
                            break;
                    }

                }
                break;

            // '*' leaves for the main screen with screen code 15, but only after the help sequence
            // has ended and while no slide is running.
            case '*':
            case -6:
                if (!paused) {
                    switch (state) {
                        case 0:
                            // Go back to the main screen
                            if (subState == 1 && moveDir == 0) {
                                DressupDolls2.screenCode = 15;
                                itemIndex = 0;
                                midlet.display.setCurrent(midlet.mainCanvas);
                            }
                            break;
                        default:
                            break;
                    }
                }
                break;
            // The '#' key has no paused check. On doll one it switches to doll two through state
            // 20, and on doll two it starts scoring through state 200.
            case '#':
            case -7:
                switch (state) {
                    case 0:
                        if (subState == 1) {
                            switch (dollType) {
                                case 1:
                                    dollType = 2;
                                    state = 20;
                                    break;
                                case 2:
                                    state = 200;
                                    break;
                            }

                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Draws one live preview panel, where row 0 is the top panel and row 1 the bottom panel with
     * its centre at y 111 + row * 83. The panel is clipped so sliding images cannot spill outside
     * it, and the other panel is tiled with the mask.
     */
    private void drawPreview(Graphics g, int cat, int row) {
        g.setClip(146, 72 + (row * 83), 87, 78);
        // When idle, browsing (phase 1) shows the current item from slot 0 with both arrows, while
        // category selection shows the last viewed item from slot 1.
        if (moveDir == 0) {
            // If not scrolling, draw current preview image
            if (phase != 0) {
                g.drawImage(previewImages[cat][0], 189, 111 + (row * 83), Graphics.VCENTER | Graphics.HCENTER);
                g.drawImage(arrowLeft, 149, 135 + (row * 83), Graphics.TOP | Graphics.LEFT);
                g.drawImage(arrowRight, 220, 135 + (row * 83), Graphics.TOP | Graphics.LEFT);
            } else {
                g.drawImage(previewImages[cat][1], 189, 111 + (row * 83), Graphics.VCENTER | Graphics.HCENTER);

            }
        } else if (moveDir == 1 && slideOffset < 88) {
            // Slide the previous item out to the right and the new one in from the left
            slideOffset += 11;
            // Each frame moves the images 11 px, so after 8 frames the offset is 88, just past the
            // 87 px panel width. For example, at offset 33 the outgoing image is centred at x 222
            // and the incoming one at x 134.
            g.drawImage(previewImages[cat][1], 189 + slideOffset, 111 + (row * 83), Graphics.VCENTER | Graphics.HCENTER);
            g.drawImage(previewImages[cat][0], 189 + slideOffset - 88, 111 + (row * 83), Graphics.VCENTER | Graphics.HCENTER);
        } else if (moveDir == 2 && slideOffset < 88) {
            // Slide the previous item out to the left and the new one in from the right
            slideOffset += 11;
            // Mirror image of the left-key slide. At offset 33 the outgoing image is centred at x
            // 156 and the incoming one at x 244.
            g.drawImage(previewImages[cat][1], 189 - slideOffset, 111 + (row * 83), Graphics.VCENTER | Graphics.HCENTER);
            g.drawImage(previewImages[cat][0], 189 - slideOffset + 88, 111 + (row * 83), Graphics.VCENTER | Graphics.HCENTER);
        }
        // The slide ends on the frame that reaches 88. slideOffset stays at 88 until the next left
        // or right key sets it back to 0.
        if (slideOffset == 88) {
            // If scrolling finished, reset scroll direction flag
            moveDir = 0;
        }
        g.setClip(0, 0, 240, 320);
        // Tiles the panel that is not live with the mask, using the same 7x12 grid as the
        // pre-dressing cover in paint.
        switch (row) {
            case 0:
                g.setClip(146, 155, 87, 78);
                // Cover the bottom preview panel with the mask image
                for (int i = 0; i < 7; i++) {
                    for (int k = 0; k < 12; k++) {
                        g.drawImage(mask, 146 + i * 14, 72 + k * 14, Graphics.TOP | Graphics.LEFT);
                    }

                }
                g.setClip(0, 0, 240, 320);
                break;
            case 1:
                g.setClip(146, 72, 87, 78);
                // Cover the top preview panel with the mask image
                for (int i = 0; i < 7; i++) {
                    for (int k = 0; k < 12; k++) {
                        g.drawImage(mask, 146 + i * 14, 72 + k * 14, Graphics.TOP | Graphics.LEFT);
                    }

                }
                g.setClip(0, 0, 240, 320);
                break;
        }
    }

    /**
     * Draws the base body and then each worn item at its own offset plus (x, y). The draw order
     * sets the layering, so later items cover earlier ones and the bag ends up on top.
     */
    private void drawFirstDoll(Graphics g, int x, int y) {
        // Draw the doll image
        g.drawImage(baseBody1, 37 + x, 54 + y, Graphics.TOP | Graphics.LEFT);

        // Draw the glasses image based on the selected glasses
        if (selectedItems[2] >= 0) {
            // The entry of each offset table is chosen by the worn item index, so every table
            // needs one entry per item index.
            g.drawImage(itemImages[2], glassesX[selectedItems[2]] + x, glassesY[selectedItems[2]] + y, Graphics.TOP | Graphics.LEFT);
        }

        // Draw the hair image based on the selected hairstyle
        if (selectedItems[3] >= 0) {
            g.drawImage(itemImages[3], hairX[selectedItems[3]] + x, hairY[selectedItems[3]] + y, Graphics.TOP | Graphics.LEFT);
        }

        // Draw the hat image based on the selected hat
        if (selectedItems[4] >= 0) {
            g.drawImage(itemImages[4], hatX[selectedItems[4]] + x, hatY[selectedItems[4]] + y, Graphics.TOP | Graphics.LEFT);
        }

        // Draw the shoes image based on the selected shoes
        if (selectedItems[6] >= 0) {
            g.drawImage(itemImages[6], shoesX[selectedItems[6]] + x, shoesY[selectedItems[6]] + y, Graphics.TOP | Graphics.LEFT);
        }

        // Draw the dress only when no pants, skirt or top is worn
        if (selectedItems[1] >= 0 && selectedItems[5] < 0 && selectedItems[7] < 0 && selectedItems[8] < 0) {
            g.drawImage(itemImages[1], dressX[selectedItems[1]] + x, dressY[selectedItems[1]] + y, Graphics.TOP | Graphics.LEFT);
        }

        // Draw the skirt only when no dress or pants are worn
        if (selectedItems[7] >= 0 && selectedItems[1] < 0 && selectedItems[5] < 0) {
            g.drawImage(itemImages[7], skirtX[selectedItems[7]] + x, skirtY[selectedItems[7]] + y, Graphics.TOP | Graphics.LEFT);
        }

        // Draw the top only when no dress is worn
        if (selectedItems[8] >= 0 && selectedItems[1] < 0) {
            g.drawImage(itemImages[8], topX[selectedItems[8]] + x, topY[selectedItems[8]] + y, Graphics.TOP | Graphics.LEFT);
        }

        // Draw the pants only when no dress or skirt is worn
        if (selectedItems[5] >= 0 && selectedItems[1] < 0 && selectedItems[7] < 0) {
            g.drawImage(itemImages[5], pantsX[selectedItems[5]] + x, pantsY[selectedItems[5]] + y, Graphics.TOP | Graphics.LEFT);
        }

        // Draw the bag image based on the selected bag
        if (selectedItems[0] >= 0) {
            g.drawImage(itemImages[0], bagX[selectedItems[0]] + x, bagY[selectedItems[0]] + y, Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * Same layering scheme as drawFirstDoll, but with doll two's base position and offset tables.
     * The belt is drawn after the pants and shirts, so it appears over them.
     */
    private void drawSecondDoll(Graphics g, int x, int y) {
        g.drawImage(baseBody2, 5 + x, 42 + y, Graphics.TOP | Graphics.LEFT);
        // Draw the glasses and hair items
        if (selectedItems2[2] >= 0) {
            g.drawImage(itemImages2[2], glassesX2[selectedItems2[2]] + x, glassesY2[selectedItems2[2]] + y, Graphics.TOP | Graphics.LEFT);
        }
        if (selectedItems2[3] >= 0) {
            g.drawImage(itemImages2[3], hairX2[selectedItems2[3]] + x, hairY2[selectedItems2[3]] + y, Graphics.TOP | Graphics.LEFT);
        }
        if (selectedItems2[4] >= 0) {
            g.drawImage(itemImages2[4], hatX2[selectedItems2[4]] + x, hatY2[selectedItems2[4]] + y, Graphics.TOP | Graphics.LEFT);
        }

        if (selectedItems2[7] >= 0) {
            g.drawImage(itemImages2[7], shoesX2[selectedItems2[7]] + x, shoesY2[selectedItems2[7]] + y, Graphics.TOP | Graphics.LEFT);
        }

        // The T-shirt and shirt are each drawn only when the other is not worn, which matches the
        // rule the select key enforces.
        if (selectedItems2[8] >= 0 && selectedItems2[6] < 0) {
            g.drawImage(itemImages2[8], tshirtX[selectedItems2[8]] + x, tshirtY[selectedItems2[8]] + y, Graphics.TOP | Graphics.LEFT);
        }
        if (selectedItems2[5] >= 0) {
            g.drawImage(itemImages2[5], pantsX2[selectedItems2[5]] + x, pantsY2[selectedItems2[5]] + y, Graphics.TOP | Graphics.LEFT);
        }

        if (selectedItems2[6] >= 0 && selectedItems2[8] < 0) {
            g.drawImage(itemImages2[6], shirtX[selectedItems2[6]] + x, shirtY[selectedItems2[6]] + y, Graphics.TOP | Graphics.LEFT);
        }

        if (selectedItems2[1] >= 0) {
            g.drawImage(itemImages2[1], beltX[selectedItems2[1]] + x, beltY[selectedItems2[1]] + y, Graphics.TOP | Graphics.LEFT);
        }
        if (selectedItems2[0] >= 0) {
            g.drawImage(itemImages2[0], bagX2[selectedItems2[0]] + x, bagY2[selectedItems2[0]] + y, Graphics.TOP | Graphics.LEFT);
        }

    }

    /**
     * Returns all dressing and scoring counters to their starting values. It does not touch the
     * selections, item counts, dollType or state. Cursor 8 makes the first button strip show
     * categories 6, 7, 8, 0, 1.
     */
    private void resetState() {
        frameCounter = 0;
        category = 0;
        helpTimer = 0;
        slideOffset = 0;
        moveDir = 0;
        subState = 0;
        phase = 0;
        dressed = 0;
        cursor = 8;
        targetProgress = 0;
        calcPhase = 0;
        progress = 0;
        prevIndex = 0;
        itemIndex = 0;
        finalScore = 0;
        quotient = 0;
        waitCounter = 0;
        quotient = 0;
        score = 0;

    }

    /**
     * Requests a repaint of the whole 240x320 area. Each resulting paint call advances the screen
     * by one frame.
     */
    public void refresh() {
        this.repaint(0, 0, 240, 320);
    }
    /*
     * -----------------------------------------------------
     * Declare variables.
     * -----------------------------------------------------
     */

    // Highest item index per category for the current doll
    int[] itemCounts = {0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Doll one's highest item index per category. For example, 19 for hairstyles means indices 0
     * to 19, so the hair offset tables have 20 entries.
     */
    int[] defaultItemCounts = {14, 14, 2, 19, 9, 9, 16, 9, 19};
    /**
     * Doll two's highest item index per category, in doll two's category order (bags, belts,
     * glasses and so on).
     */
    int[] defaultItemCounts2 = {3, 4, 6, 14, 7, 14, 14, 14, 14};
    /**
     * Doll one offset tables give each item's top-left position relative to the doll's drawing
     * offset. Each table has one more entry than its category's count, so bagX has 15 entries for
     * a count of 14.
     */
    int[] bagX = {60, 69, 62, 62, 60, 63, 59, 66, 59, 60, 67, 57, 65, 59, 62};
    int[] bagY = {113, 96, 104, 104, 113, 113, 105, 105, 113, 87, 104, 113, 105, 113, 88};

    int[] dressX = {38, 41, 30, 41, 40, 39, 41, 40, 41, 36, 32, 34, 41, 34, 19};
    int[] dressY = {87, 87, 86, 86, 85, 86, 85, 86, 86, 83, 92, 87, 84, 86, 87};

    int[] glassesX = {47, 47, 47};
    int[] glassesY = {68, 67, 67};

    int[] hairX = {43, 45, 42, 39, 43, 47, 45, 47, 46, 46, 44, 47, 42, 39, 47, 46, 31, 47, 48, 47};
    int[] hairY = {50, 49, 51, 52, 50, 52, 49, 52, 47, 51, 50, 54, 52, 54, 53, 50, 51, 53, 53, 52};

    int[] hatX = {44, 39, 43, 41, 43, 45, 44, 42, 42, 42};
    int[] hatY = {43, 50, 52, 48, 51, 53, 53, 45, 47, 52};

    int[] pantsX = {41, 41, 41, 41, 41, 39, 41, 41, 41, 41};
    int[] pantsY = {114, 114, 114, 114, 113, 113, 111, 111, 88, 111};

    int[] shoesX = {50, 50, 45, 46, 47, 46, 49, 46, 50, 50, 50, 50, 50, 48, 50, 50, 50};
    int[] shoesY = {179, 179, 152, 154, 157, 155, 171, 153, 179, 178, 168, 181, 183, 177, 181, 177, 178};

    int[] skirtX = {39, 35, 38, 41, 37, 40, 40, 38, 41, 41};
    int[] skirtY = {112, 109, 110, 111, 111, 111, 111, 109, 111, 109};

    int[] topX = {43, 43, 37, 45, 45, 46, 42, 43, 47, 48, 47, 40, 44, 46, 44, 45, 39, 46, 43, 43};
    int[] topY = {86, 83, 82, 84, 85, 87, 80, 85, 82, 92, 84, 87, 83, 87, 85, 85, 85, 86, 87, 89};

    //Create array for selected items index.
    int[] selectedItems = {-1, -1, -1, -1, -1, -1, -1, -1, -1};

    /**
     * Doll two offset tables, sized the same way: bagX2 has 4 entries for a count of 3, and beltX
     * has 5 for a count of 4.
     */
    int[] bagX2 = {15, 7, 6, 6};
    int[] bagY2 = {77, 78, 77, 77};

    int[] beltX = {14, 15, 16, 14, 13};
    int[] beltY = {114, 113, 106, 113, 113};

    int[] glassesX2 = {13, 15, 15, 14, 14, 14, 15};
    int[] glassesY2 = {57, 57, 57, 56, 56, 57, 56};

    int[] hairX2 = {10, 12, 10, 12, 11, 11, 13, 13, 12, 9, 11, 10, 11, 12, 12};
    int[] hairY2 = {32, 36, 38, 42, 40, 40, 40, 42, 39, 35, 39, 38, 40, 40, 41};

    int[] hatX2 = {7, 3, 8, 9, 13, 14, 8, 8};
    int[] hatY2 = {45, 35, 31, 29, 38, 41, 39, 42};

    int[] pantsX2 = {12, 11, 12, 12, 11, 9, 10, 7, 13, 8, 13, 13, 9, 11, 7};
    int[] pantsY2 = {109, 109, 109, 109, 112, 112, 113, 115, 112, 112, 112, 111, 113, 112, 113};

    int[] shirtX = {4, 4, 5, 3, 5, 4, 4, 4, 4, 5, 5, 4, 4, 4, 3};
    int[] shirtY = {77, 77, 77, 77, 74, 77, 75, 75, 76, 71, 76, 71, 74, 75, 73};

    int[] shoesX2 = {14, 14, 14, 14, 14, 14, 14, 13, 13, 13, 14, 14, 14, 14, 14};
    int[] shoesY2 = {181, 181, 181, 181, 175, 180, 184, 184, 180, 180, 160, 165, 166, 152, 169};

    int[] tshirtX = {7, 7, 7, 6, 5, 10, 8, 8, 14, 13, 5, 6, 14, 7, 8};
    int[] tshirtY = {77, 77, 77, 75, 75, 77, 77, 74, 76, 77, 76, 74, 78, 76, 77};

    //Create array for selected items index.
    int[] selectedItems2 = {-1, -1, -1, -1, -1, -1, -1, -1, -1};
}
