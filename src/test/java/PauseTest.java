/*
 * Opens the pause menu (screen 100) with * from the first doll. pauseIndex wraps, and 2 from 0
 * gives 3; entry 0 resumes the doll with the outfit kept. Entry 2 goes to the main menu, whose
 * first entry then reads Continue and resumes the same outfit; entry 1 starts a new game at the
 * form (20).
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/** Job 12: the pause menu. */
public class PauseTest {

    @Test
    public void continueMainMenuAndNewGame() {
        DressupDolls2 midlet = Phone.start();
        Phone.toMenu();
        Phone.newGame("Ann", "ann@mail.example");
        Phone.wear(1, 2);
        DressupCanvas doll = midlet.gameCanvas;

        Phone.press('*');
        Phone.waitForScreen(100);
        assertEquals(0, midlet.mainCanvas.pauseIndex);
        Phone.press('2');
        assertEquals(3, midlet.mainCanvas.pauseIndex);
        // 8 wraps from entry 3 to entry 0, Continue.
        Phone.press('8', '5');
        Phone.waitForDoll(1);
        assertEquals(2, doll.selectedItems[1]);

        Phone.press('*');
        Phone.waitForScreen(100);
        Phone.press('8', '8', '5');
        assertEquals(2, DressupDolls2.screenCode);
        assertEquals("Continue", midlet.mainCanvas.menuItems[0]);
        Phone.choose(0);
        Phone.waitForDoll(1);
        assertEquals(2, doll.selectedItems[1]);
        Phone.wear(3, 1);

        Phone.press('*');
        Phone.waitForScreen(100);
        Phone.press('8', '5');
        assertEquals(20, DressupDolls2.screenCode);
        assertSame(midlet.mainCanvas, midlet.display.getCurrent());
        Phone.fillForm("Bob", "bob@mail.example");
        Phone.pickCountry(0, 0);
        // doll still points at the same game canvas, which the new game reuses with the dress slot
        // cleared.
        assertEquals(-1, doll.selectedItems[1]);
    }
}
