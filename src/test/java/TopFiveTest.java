/*
 * Each test drives the game through Phone helpers to finish a game and press '#' on the scorecard,
 * then checks the score and name arrays, the screen code and the state string saved in
 * GameStateStore. The first test starts from an empty table; the second seeds one with parseConfig
 * first.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 9: the scorecard's # keeps the score in the top five. */
public class TopFiveTest {

    @Test
    public void scoreEntersTheTopFiveAndTopScoreListsIt() {
        DressupDolls2 midlet = Phone.start();
        Phone.toMenu();
        Phone.playGame("Ann");
        Phone.press('#');
        assertEquals(2, DressupDolls2.screenCode);
        assertEquals(30, midlet.mainCanvas.scores[0]);
        assertEquals("Ann", midlet.mainCanvas.playerNames[0]);
        assertEquals("Ann@30/A*0~B^0(C)0!D#0%E&0$Ann::ann@mail.example::0::0::lv0", GameStateStore.state);
        // Menu choice 3 must open screen 23, and '5' must lead back to screen 2.
        Phone.choose(3);
        assertEquals(23, DressupDolls2.screenCode);
        Phone.press('5');
        assertEquals(2, DressupDolls2.screenCode);
    }

    @Test
    public void aTieEntersInSortedOrderAndALowerScoreStaysOut() {
        DressupDolls2 midlet = Phone.start();
        Phone.toMenu();
        midlet.mainCanvas.parseConfig("P@50/Q*40~R^30(S)20!T#10%F&0$::::0::0::lv0");
        Phone.playGame("Ann");
        Phone.press('#');
        // Ann's 30 lands after R's equal 30, so an earlier holder of a tied score stays ahead.
        assertArrayEquals(new int[] {50, 40, 30, 30, 20, 10}, midlet.mainCanvas.scores);
        assertArrayEquals(new String[] {"P", "Q", "R", "Ann", "S", "T"}, midlet.mainCanvas.playerNames);
        // This keeps the table part of the state, before '$', so the next assertion can show Bob's
        // game leaves it unchanged.
        String saved = GameStateStore.state.substring(0, GameStateStore.state.indexOf('$'));

        Phone.newGame("Bob", "bob@mail.example");
        Phone.finishGame();
        Phone.press('#');
        assertEquals(0, midlet.mainCanvas.scores[5]);
        assertArrayEquals(new String[] {"P", "Q", "R", "Ann", "S", "T"}, midlet.mainCanvas.playerNames);
        // Only the player part after '$' changes, to Bob's details.
        assertEquals(saved + "$Bob::bob@mail.example::0::0::lv0", GameStateStore.state);
    }
}
