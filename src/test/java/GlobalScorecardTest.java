/*
 * Runs SubmitScoreTest's ScoreServer on a free port, with the emulator's HTTP proxied to it, and
 * checks the Global Scorecard (screen 24). # goes back to the menu, and * fetches and shows the
 * list (screen 255) best first. A failed fetch returns to the menu with no entries, and a silent
 * server leaves the keys free on screen 999 until its socket closes.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Test;

/** Job 11: the Global Scorecard fetched from the score server. */
public class GlobalScorecardTest {

    ScoreServer server;

    /**
     * Closes the server's socket after each test; server stays null in tests that never start one.
     */
    @After
    public void stopServer() throws Exception {
        if (server != null) {
            server.socket.close();
        }
    }

    @Test
    public void listsTheSentScoresBestFirst() throws Exception {
        server = SubmitScoreTest.startServer(0);
        DressupDolls2 midlet = Phone.start();
        Phone.toMenu();
        Phone.playGame("Ann");
        Phone.press('*');
        Phone.waitForScreen(2);
        Phone.newGame("Bob", "bob@mail.example");
        Phone.wear(1, 2);
        Phone.wear(3, 5);
        Phone.finishGame();
        Phone.press('*');
        // Ann's game scores 30 and Bob's 80; * on each scorecard sends one submission, so the wait
        // is for two of them and the menu.
        Phone.waitFor("two sends", () -> server.submissions.size() == 2 && DressupDolls2.screenCode == 2);

        Phone.choose(4);
        assertEquals(24, DressupDolls2.screenCode);
        Phone.press('#');
        assertEquals(2, DressupDolls2.screenCode);
        Phone.choose(4);
        Phone.press('*');
        Phone.waitForScreen(255);
        // Each entry reads as rank, name and score, with Bob's 80 above Ann's 30.
        assertArrayEquals(new String[] {"1. Bob 80", "2. Ann 30"}, midlet.mainCanvas.scoreEntries);
        Phone.press('5');
        assertEquals(2, DressupDolls2.screenCode);
    }

    @Test
    public void failedFetchReturnsToTheMenu() throws Exception {
        SubmitScoreTest.proxyToNothing();
        DressupDolls2 midlet = Phone.start();
        Phone.toMenu();
        Phone.choose(4);
        assertEquals(24, DressupDolls2.screenCode);
        Phone.press('5');
        Phone.waitForScreen(2);
        assertEquals(null, midlet.mainCanvas.scoreEntries);
    }

    @Test
    public void theListScrollsDownToItsLastEntry() throws Exception {
        server = SubmitScoreTest.startServer(0);
        // Six entries, P1 to P6 with scores 1 to 6, are put straight into the server without
        // playing.
        for (int i = 1; i <= 6; i++) {
            ScoreServer.Submission entry = new ScoreServer.Submission();
            entry.name = "P" + i;
            entry.score = i;
            server.submissions.add(entry);
        }
        DressupDolls2 midlet = Phone.start();
        Phone.toMenu();
        Phone.choose(4);
        Phone.press('*');
        Phone.waitForScreen(255);
        // five rows of six entries: one step down shows the sixth, and no further
        Phone.press('8', '8');
        assertEquals(1, midlet.mainCanvas.scrollOffset);
    }

    @Test
    public void keysStayFreeWhileTheServerIsSlow() throws Exception {
        // A loopback socket with a backlog of 50 takes connections but never reads or answers, so
        // the fetch hangs.
        ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        SubmitScoreTest.proxyTo(silent.getLocalPort());
        Phone.start();
        Phone.toMenu();
        Phone.choose(4);
        // press waits until the key has been handled: a fetch on the event thread would hold it
        Phone.press('5');
        // press has returned while the fetch still waits, and 999 is the screen shown meanwhile.
        assertEquals(999, DressupDolls2.screenCode);
        // Closing the socket makes the hanging fetch fail, which returns to the menu (2).
        silent.close();
        Phone.waitForScreen(2);
    }
}
