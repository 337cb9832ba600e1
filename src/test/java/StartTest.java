/*
 * From the start, the menu canvas comes into view, the loading bar grows (animTick) and the intro
 * (1) leads with 5 to the menu (2) and its seven entries. The heart wraps both ways, and all three
 * fonts are loaded.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {

    @Test
    public void loadingBarAndIntroLeadToTheMainMenuWhoseHeartWraps() {
        DressupDolls2 midlet = Phone.start();
        Phone.waitFor("the menu canvas in view", () -> midlet.display.getCurrent() == midlet.mainCanvas);
        // Either condition will do, since loading may be over before the first poll sees animTick.
        Phone.waitFor("the loading bar to grow", () -> midlet.mainCanvas.animTick > 0 || DressupDolls2.screenCode != 0);
        Phone.waitForScreen(1);
        Phone.press('5');
        Phone.waitForScreen(2);
        assertEquals("Start Game, Instructions, Sound On, Top Score, Global Scorecard, About Example Games, Exit",
                String.join(", ", midlet.mainCanvas.menuItems));
        Phone.press('2');
        // 2 from entry 0 wraps to 6, and 8 from 6 wraps back to 0.
        assertEquals(6, midlet.mainCanvas.menuIndex);
        Phone.press('8');
        assertEquals(0, midlet.mainCanvas.menuIndex);
        Phone.press('8', '8');
        assertEquals(2, midlet.mainCanvas.menuIndex);
        assertTrue(midlet.fontPlain != null && midlet.fontBig != null && midlet.fontBorder != null);
    }
}
