/*
 * Dresses both dolls with known items, ends on the scorecard (13) and checks the score, the
 * quotient, the bar's progress and the final score that the scorecard shows.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 8: the style quotient of both dolls, its bar and the score on the scorecard. */
public class QuotientTest {

    @Test
    public void everyWornSlotOfBothDollsCountsItsIndexPlusTen() {
        DressupDolls2 midlet = Phone.start();
        Phone.toMenu();
        Phone.newGame("Ann", "ann@mail.example");
        Phone.wear(1, 2);
        Phone.wear(3, 5);
        Phone.wear(6, 16);
        Phone.press('#');
        Phone.waitForDoll(2);
        Phone.wear(0, 3);
        Phone.wear(6, 14);
        Phone.press('#');
        Phone.waitForScreen(13);
        DressupCanvas dolls = midlet.gameCanvas;
        // (2 + 10) + (5 + 10) + (16 + 10) + (3 + 10) + (14 + 10) = 90
        assertEquals(90, dolls.score);
        // Integer division throughout: 9000 / 314 = 28, and 90 * 119 / 314 = 10710 / 314 = 34,
        // which progress has reached by the time screen 13 shows.
        assertEquals(9000 / 314, dolls.quotient);
        assertEquals(90 * 119 / 314, dolls.targetProgress);
        assertEquals(dolls.targetProgress, dolls.progress);
        assertEquals(280, dolls.finalScore);
        Phone.waitFor("the scorecard's text", () -> midlet.mainCanvas.messageLines[0].equals("Would you like to submit"));
        assertEquals("Play Again", midlet.mainCanvas.menuItems[0]);
    }
}
