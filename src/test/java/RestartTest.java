import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Job 15: what a game saved is there at the next start. */
public class RestartTest {

    @Test
    public void topFiveNameAndEmailAreLoadedAtStart() {
        Phone.newHome();
        DressupDolls2 midlet = Phone.start("file");
        Phone.toMenu();
        Phone.playGame("Ann");
        Phone.press('#');
        Phone.choose(6);
        Phone.waitFor("the MIDlet's end", () -> MIDletBridge.getCurrentMIDlet() != midlet);

        DressupDolls2 again = Phone.start("file");
        Phone.toMenu();
        assertEquals(30, again.mainCanvas.scores[0]);
        assertEquals("Ann", again.mainCanvas.playerNames[0]);
        Phone.choose(0);
        Phone.waitForScreen(20);
        assertEquals("Ann", again.mainCanvas.playerName);
        assertEquals("ann@mail.example", again.mainCanvas.playerEmail);
    }
}
