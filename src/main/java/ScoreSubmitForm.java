/*
 * Posts the player's score and outfit selections to a web scoreboard over HTTP and shows progress
 * on a form. setScoreAndName records the score and name and shows a wait message, and submit then
 * runs postScore on a new thread. postScore returns to the main canvas on success, or shows a
 * failure text with a Try Again command. commandAction lets that command resubmit once per
 * failure.
 */
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

final class ScoreSubmitForm
        extends Form
        implements CommandListener {

    Command okCommand;
    Command retryCommand;
    String playerName;
    /**
     * Counts Try Again presses since the last reset; only the first press resubmits.
     */
    int retryCount;
    int score;
    DressupDolls2 app;
    HttpConnection connection;

    ScoreSubmitForm(DressupDolls2 midlet) {
        super("Submit Points");
        app = midlet;
        okCommand = new Command("OK", Command.SCREEN, 1);
        retryCommand = new Command("Try Again", Command.SCREEN, 1);
        setCommandListener(this);
    }

    public final void submit() {
        // sends from its own thread, so that the form shows while it waits
        new Thread() {
            public void run() {
                postScore();
            }
        }.start();
    }

    private void postScore() {
        try {
            // the query also carries the current outfit selection; name and e-mail are percent-encoded
            // so that the player's text stays inside its own parameter
            connection = ((HttpConnection)Connector.open("http://scores.example/backend/dolls2submission.asp?game=DressupDolls2&name=" + DressupCanvas2.urlEncode(playerName.replace(' ', '_')) + "&score=" + score + "&series=" + "N60" + "&email=" + DressupCanvas2.urlEncode(app.nameBox.savedEmail) + "&country=" + app.nameBox.country + "$c" + app.gameCanvas.selectedItems[2] + "|d" + app.gameCanvas.selectedItems[3] + "|e" + app.gameCanvas.selectedItems[4] + "|g" + app.gameCanvas.selectedItems[6] + "|b" + app.gameCanvas.selectedItems[1] + "|h" + app.gameCanvas.selectedItems[7] + "|i" + app.gameCanvas.selectedItems[8] + "|f" + app.gameCanvas.selectedItems[5] + "|a" + app.gameCanvas.selectedItems[0] + "|l" + app.gameCanvas.selectedItems2[2] + "|m" + app.gameCanvas.selectedItems2[3] + "|n" + app.gameCanvas.selectedItems2[4] + "|q" + app.gameCanvas.selectedItems2[7] + "|r" + app.gameCanvas.selectedItems2[8] + "|o" + app.gameCanvas.selectedItems2[5] + "|p" + app.gameCanvas.selectedItems2[6] + "|k" + app.gameCanvas.selectedItems2[1] + "|j" + app.gameCanvas.selectedItems2[0]));
            // Asking for the response code makes the request go out; the code itself is not
            // checked, so any reply counts as success.
            connection.getResponseCode();
            while (size() > 0) {
                delete(size() - 1);
            }
            removeCommand(okCommand);
            removeCommand(retryCommand);
            DressupDolls2.screenCode = 2;
            app.display.setCurrent(app.mainCanvas);
            return;
        } catch (Exception ex) {
            ex.printStackTrace();
            removeCommand(okCommand);
            addCommand(retryCommand);
            while (size() >= 1) {
                delete(size() - 1);
            }
            // Resetting to 0 makes the next Try Again press count as the first.
            retryCount = 0;
            append("Connection Failed\n");
        } finally {
            try {
                // Close errors are ignored, including the one from a null connection when no open
                // has succeeded yet.
                connection.close();
            } catch (Exception e) {
            }
        }
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == retryCommand) {
            retryCount += 1;
            // Further presses before the next failure do nothing, so one failure leads to at most
            // one resubmission.
            if (retryCount == 1) {
                // Keeps the first item and adds the wait message after it.
                while (size() > 1) {
                    delete(size() - 1);
                }
                append("Submitting your score please wait...");
                submit();
            }
        }
    }

    /**
     * postScore reads playerName and score, so this has to run before submit.
     */
    public final void setScoreAndName(int newScore, String name) {
        score = newScore;
        retryCount = 0;
        playerName = name;
        append("Submitting your score please wait...");
    }
}
