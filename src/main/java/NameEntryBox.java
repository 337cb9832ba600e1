/*
 * Offers a 30-character text box for typing the player's name or e-mail, and also turns the
 * canvas's score table and player data into the saved state string. The constructor splits the
 * app's saveString on "::" to recover the name, e-mail and two stats. commandAction stores the
 * typed text in the canvas field chosen by formFocus and returns to the main canvas. saveSettings
 * sorts the scores, rebuilds the state string and hands it to GameStateStore.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

final class NameEntryBox
        extends TextBox
        implements CommandListener {

    DressupDolls2 app;
    Command cancelCommand;
    Command okCommand;
    String saveData;
    String swapName;
    String savedName;
    String savedEmail;
    String country;
    String remaining;
    /**
     * Holds the first four "::"-separated parts of saveString; the text after the last separator
     * stays in remaining.
     */
    String[] fields = new String[4];
    int swapScore;
    int swapped;
    String playerName = "";
    String playerEmail = "";

    NameEntryBox(DressupDolls2 midlet) {
        super("", "", 30, TextField.ANY);
        app = midlet;
        okCommand = new Command("OK", Command.SCREEN, 1);
        cancelCommand = new Command("Cancel", Command.CANCEL, 1);
        if ((midlet.saveString != null) && (midlet.saveString != "")) {
            remaining = midlet.saveString;
            int i = 0;
            // Each pass cuts one field off the front, e.g. "N::E::3::4::lv2" gives fields N, E, 3
            // and 4 and leaves "lv2".
            while (remaining.indexOf("::") != -1) {
                fields[i] = remaining.substring(0, remaining.indexOf("::"));
                remaining = remaining.substring(remaining.indexOf("::") + 2);
                i++;
            }
            playerName = fields[0];
            playerEmail = fields[1];
        }
        addCommand(okCommand);
        addCommand(cancelCommand);
        setCommandListener(this);
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == okCommand) {
            // An empty entry shows an alert with no timeout and leaves the canvas fields
            // unchanged.
            if (getString().length() == 0) {
                Alert alert = new Alert("");
                alert.setString("Please fill the fields");
                alert.setType(AlertType.INFO);
                alert.setTimeout(Alert.FOREVER);
                app.display.setCurrent(alert);
            } else {
                // Focus 0 stores a name and focus 1 an e-mail; any other focus stores nothing but
                // still returns to the canvas.
                switch (app.mainCanvas.formFocus) {
                    case 0:
                        app.mainCanvas.playerName = getString();
                        break;
                    case 1:
                        app.mainCanvas.playerEmail = getString();
                }
                DressupDolls2.screenCode = 20;
                app.display.setCurrent(app.mainCanvas);
            }
        } else {
            // Commands other than OK and Cancel are ignored.
            if (command != cancelCommand) {
                return;
            }
            DressupDolls2.screenCode = 20;
            app.display.setCurrent(app.mainCanvas);
        }
    }

    /**
     * Bubble sort, highest score first, that swaps each name together with its score so the pairs
     * stay matched. It stops once a pass makes no swap; e.g. scores 3,5,4 become 5,4,3 in the
     * first pass, and the second pass, finding nothing to swap, ends the sort.
     */
    private void sortByScore() {
        for (int i = 0; i < app.mainCanvas.scores.length; i++) {
            swapped = 0;
            for (int j = 0; j < app.mainCanvas.scores.length - i - 1; j++) {
                if (app.mainCanvas.scores[j] < app.mainCanvas.scores[j + 1]) {
                    swapScore = app.mainCanvas.scores[j];
                    swapName = app.mainCanvas.playerNames[j];
                    app.mainCanvas.scores[j] = app.mainCanvas.scores[j + 1];
                    app.mainCanvas.playerNames[j] = app.mainCanvas.playerNames[j + 1];
                    app.mainCanvas.scores[j + 1] = swapScore;
                    app.mainCanvas.playerNames[j + 1] = swapName;
                    swapped++;
                }
            }
            if (swapped == 0) {
                return;
            }
        }
    }

    public final void saveSettings() {
        if (app.mainCanvas.hasProfile) {
            savedName = app.mainCanvas.playerName;
            savedEmail = app.mainCanvas.playerEmail;
        }
        // Either way, savedName and savedEmail end up as the canvas's current name and e-mail.
        savedName = app.mainCanvas.playerName;
        savedEmail = app.mainCanvas.playerEmail;
        sortByScore();
        // Needs at least six entries in scores and playerNames; the pairs are joined by the same
        // delimiters as GameStateStore's default string, e.g. "A@0/B*0~C^0...".
        saveData = (app.mainCanvas.playerNames[0] + "@" + app.mainCanvas.scores[0] + "/" + app.mainCanvas.playerNames[1] + "*" + app.mainCanvas.scores[1] + "~" + app.mainCanvas.playerNames[2] + "^" + app.mainCanvas.scores[2] + "(" + app.mainCanvas.playerNames[3] + ")" + app.mainCanvas.scores[3] + "!" + app.mainCanvas.playerNames[4] + "#" + app.mainCanvas.scores[4] + "%" + app.mainCanvas.playerNames[5] + "&" + app.mainCanvas.scores[5]);
        // The player part follows the name::email::stat::stat layout that the constructor splits,
        // with checkDigit appended after "lv".
        app.saveString = (savedName + "::" + savedEmail + "::" + app.mainCanvas.firstStat + "::" + app.mainCanvas.secondStat + "::" + "lv" + app.mainCanvas.checkDigit);
        saveData += "$" + app.saveString;
        GameStateStore.saveState(saveData);
    }
}
