/*
 * After a game, # on the scorecard reaches the menu, whose first entry reads Play Again and leads
 * to the form (20). Once a country is picked, every first-doll slot is -1 and finalScore is back
 * to 0.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 13: after a game the menu's first entry starts a new one. */
public class PlayAgainTest {

    @Test
    public void playAgainStartsANewGame() {
        DressupDolls2 midlet = Phone.start();
        Phone.toMenu();
        Phone.playGame("Ann");
        Phone.press('#');
        assertEquals("Play Again", midlet.mainCanvas.menuItems[0]);
        Phone.choose(0);
        assertEquals(20, DressupDolls2.screenCode);
        Phone.fillForm("Ann", "ann@mail.example");
        Phone.pickCountry(0, 0);
        assertArrayEquals(new int[] {-1, -1, -1, -1, -1, -1, -1, -1, -1}, midlet.gameCanvas.selectedItems);
        assertEquals(0, midlet.gameCanvas.finalScore);
    }
}
