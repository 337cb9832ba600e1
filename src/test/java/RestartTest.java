import static org.junit.Assert.assertEquals;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** Job 15: what a game saved is there at the next start. */
// the emulator keeps its first folder of file record stores for the JVM: these tests run in order
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RestartTest {

    /** Plays a game as that player, keeps the score in the top five and exits. */
    static void playKeepScoreAndExit(String name) {
        Phone.newHome();
        DressupDolls2 midlet = Phone.start("file");
        Phone.toMenu();
        Phone.playGame(name);
        Phone.press('#');
        Phone.choose(6);
        Phone.waitFor("the MIDlet's end", () -> MIDletBridge.getCurrentMIDlet() != midlet);
    }

    @Test
    public void topFiveNameAndEmailAreLoadedAtStart() {
        playKeepScoreAndExit("Ann");

        DressupDolls2 again = Phone.start("file");
        Phone.toMenu();
        assertEquals(30, again.mainCanvas.scores[0]);
        assertEquals("Ann", again.mainCanvas.playerNames[0]);
        Phone.choose(0);
        Phone.waitForScreen(20);
        assertEquals("Ann", again.mainCanvas.playerName);
        assertEquals("ann@mail.example", again.mainCanvas.playerEmail);
    }

    @Test
    public void topFiveWithAMarkInANameStillStarts() {
        playKeepScoreAndExit("Ann!");

        Phone.start("file");
        Phone.toMenu();
    }
}
