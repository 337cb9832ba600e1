/*
 * Opens Instructions (entry 1, screen 21) and About (entry 5, screen 25) and checks their titles,
 * their first lines and that 5 returns to the menu (2). Paging on About's single page is clamped
 * at 1. Sound (entry 2) flips its label and soundMode, and the player goes from STARTED to
 * PREFETCHED and back.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.media.Player;

import org.junit.Test;

/** Jobs 2 and 3: the menu's text pages and its sound entry. */
public class MenuTest {

    @Test
    public void instructionsAndAboutShowTitleAndTextThenReturn() {
        DressupDolls2 midlet = Phone.start();
        Phone.toMenu();
        Phone.choose(1);
        assertEquals(21, DressupDolls2.screenCode);
        assertEquals("Instructions", midlet.mainCanvas.menuItems[1]);
        // The text lines appear after the screen code changes, so they are polled, not read at
        // once.
        Phone.waitFor("the instructions", () -> midlet.mainCanvas.messageLines != null
                && midlet.mainCanvas.messageLines[0].equals("Dress up the 'Perfect Couple'"));
        Phone.press('5');
        assertEquals(2, DressupDolls2.screenCode);
        Phone.choose(5);
        assertEquals(25, DressupDolls2.screenCode);
        assertEquals("About Example Games", midlet.mainCanvas.menuItems[5]);
        Phone.waitFor("the about text", () -> midlet.mainCanvas.messageLines[0].equals("Did you know that Fugu"));
        Phone.press('5');
        assertEquals(2, DressupDolls2.screenCode);
    }

    @Test
    public void textPagesStayWithinTheirPageCount() {
        DressupDolls2 midlet = Phone.start();
        Phone.toMenu();
        Phone.choose(5);
        Phone.waitFor("page 1", () -> midlet.mainCanvas.page == 1);
        Phone.press('8');
        // About has one page: 8 and then 2 twice leave page at 1, and pageCount stays 1.
        Phone.waitFor("the page clamped down", () -> midlet.mainCanvas.page == 1 && midlet.mainCanvas.pageCount == 1);
        Phone.press('2', '2');
        Phone.waitFor("the page clamped up", () -> midlet.mainCanvas.page == 1);
    }

    @Test
    public void soundEntryFlipsItsLabelAndStopsOrStartsTheMusic() {
        DressupDolls2 midlet = Phone.start();
        Phone.toMenu();
        Phone.waitFor("the music", () -> midlet.player.getState() == Player.STARTED);
        Phone.choose(2);
        assertEquals("Sound Off", midlet.mainCanvas.menuItems[2]);
        assertEquals(1, midlet.soundMode);
        // A short wait gives the player time to stop, since its state is read only once.
        Phone.pause(50);
        assertEquals(Player.PREFETCHED, midlet.player.getState());
        Phone.press('5');
        assertEquals("Sound On", midlet.mainCanvas.menuItems[2]);
        assertEquals(0, midlet.soundMode);
        Phone.waitFor("the music again", () -> midlet.player.getState() == Player.STARTED);
    }
}
