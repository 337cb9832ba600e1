/*
 * Starts a ScoreServer on its own thread and points the emulator's HTTP proxy at it. * on the
 * scorecard then sends the score, and the test checks what arrives: the name with its space as an
 * underscore, the score, the e-mail, the country and the outfit. With nothing listening,
 * submitForm shows Connection Failed, and Try Again resends once a server is up on that same port.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.StringItem;

import org.junit.After;
import org.junit.Test;

/** Job 10: the scorecard's * sends the score and the outfit to the score server. */
public class SubmitScoreTest {

    ScoreServer server;

    @After
    public void stopServer() throws Exception {
        if (server != null) {
            server.socket.close();
        }
    }

    /**
     * Port 0 lets the system pick a free port; getLocalPort gives the real one for the proxy.
     */
    static ScoreServer startServer(int port) throws Exception {
        ScoreServer server = new ScoreServer(port);
        new Thread(server::serve).start();
        proxyTo(server.socket.getLocalPort());
        return server;
    }

    /** Sends the emulator's HTTP through the local port as its proxy. */
    static void proxyTo(int port) {
        // These are system properties, so they hold for the rest of the JVM until the next test
        // sets its own.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** Points the proxy at a port where nothing listens, so that every request fails; returns it. */
    static int proxyToNothing() throws Exception {
        // Binding to port 0 and closing at once yields a port that was free, where nothing listens
        // afterwards.
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        closed.close();
        proxyTo(closed.getLocalPort());
        return closed.getLocalPort();
    }

    @Test
    public void scoreAndOutfitReachTheServerThenTheMenuShows() throws Exception {
        server = startServer(0);
        DressupDolls2 midlet = Phone.start();
        Phone.toMenu();
        Phone.playGame("Ann Lee");
        Phone.press('*');
        Phone.waitFor("the menu", () -> DressupDolls2.screenCode == 2 && midlet.display.getCurrent() == midlet.mainCanvas);
        assertEquals(1, server.submissions.size());
        ScoreServer.Submission sent = server.submissions.get(0);
        // The space in the name becomes an underscore, while the e-mail built from it keeps its
        // space.
        assertEquals("Ann_Lee", sent.name);
        assertEquals(midlet.gameCanvas.finalScore, sent.score);
        assertEquals(30, sent.score);
        assertEquals("ann lee@mail.example", sent.email);
        assertEquals("Algeria", sent.country);
        // The outfit is compared verbatim; its only entry other than -1 is b2, from the dress
        // playGame puts on.
        assertEquals("c-1|d-1|e-1|g-1|b2|h-1|i-1|f-1|a-1|l-1|m-1|n-1|q-1|r-1|o-1|p-1|k-1|j-1", sent.outfit);
    }

    @Test
    public void failedSendShowsConnectionFailedAndTryAgainSendsAgain() throws Exception {
        int port = proxyToNothing();
        DressupDolls2 midlet = Phone.start();
        Phone.toMenu();
        Phone.playGame("Bob");
        Phone.press('*');
        Phone.waitFor("Connection Failed", () -> midlet.submitForm.size() == 1
                && ((StringItem) midlet.submitForm.get(0)).getText().startsWith("Connection Failed"));
        assertTrue(midlet.display.getCurrent() == midlet.submitForm);
        // The server takes the very port the failed send used, so Try Again reaches it without
        // changing the proxy.
        server = startServer(port);
        Phone.command("Try Again");
        Phone.waitFor("the menu", () -> DressupDolls2.screenCode == 2 && midlet.display.getCurrent() == midlet.mainCanvas);
        assertEquals(1, server.submissions.size());
        assertEquals("Bob", server.submissions.get(0).name);
    }
}
