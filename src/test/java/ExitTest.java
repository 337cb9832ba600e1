/*
 * Checks Exit from the main menu (entry 6) and from the pause menu: the MIDlet leaves
 * MIDletBridge, mainCanvas is dropped and the player is no longer started. From the menu, the
 * profile's points also survive a second start on file record stores.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Job 14: Exit stops the music, saves the profile and ends the MIDlet. */
public class ExitTest {

    static void waitForTheEnd(DressupDolls2 midlet) {
        Phone.waitFor("the MIDlet's end", () -> MIDletBridge.getCurrentMIDlet() != midlet);
        assertEquals(null, midlet.mainCanvas);
        assertNotEquals(Player.STARTED, midlet.player.getState());
    }

    @Test
    public void exitFromTheMenuSavesTheProfile() {
        // A fresh user.home gives the file stores an empty folder, and "file" on both starts lets
        // the second read what Exit saved.
        Phone.newHome();
        DressupDolls2 midlet = Phone.start("file");
        Phone.toMenu();
        Phone.waitFor("the music", () -> midlet.player.getState() == Player.STARTED);
        midlet.profile.points = 7;
        Phone.choose(6);
        waitForTheEnd(midlet);
        assertEquals("0@0/0*0%7&1#0", ProfileStore.cachedState);

        DressupDolls2 again = Phone.start("file");
        assertEquals(7, again.profile.points);
    }

    @Test
    public void exitFromThePauseMenu() {
        DressupDolls2 midlet = Phone.start();
        Phone.toMenu();
        Phone.newGame("Ann", "ann@mail.example");
        Phone.press('*');
        Phone.waitForScreen(100);
        // 2 wraps the pause menu from entry 0 to entry 3, which 5 selects to exit.
        Phone.press('2', '5');
        waitForTheEnd(midlet);
    }
}
