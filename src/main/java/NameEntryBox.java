import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

final class NameEntryBox
        extends TextBox
        implements CommandListener {

    DressupDolls2 app;
    Command cancelCommand;
    Command okCommand;
    String saveData;
    String swapName;
    String savedName;
    String savedCountry;
    String spareText;
    String remaining;
    String[] fields = new String[4];
    int swapScore;
    int swapped;
    String playerName = "";
    String playerCountry = "";

    NameEntryBox(DressupDolls2 midlet) {
        super("", "", 30, 0);
        app = midlet;
        okCommand = new Command("OK", 1, 1);
        cancelCommand = new Command("Cancel", 3, 1);
        if ((midlet.saveString != null) && (midlet.saveString != "")) {
            remaining = midlet.saveString;
            int i = 0;
            while (remaining.indexOf("::") != -1) {
                fields[i] = remaining.substring(0, remaining.indexOf("::"));
                remaining = remaining.substring(remaining.indexOf("::") + 2);
                i++;
            }
            playerName = fields[0];
            playerCountry = fields[1];
        }
        addCommand(okCommand);
        addCommand(cancelCommand);
        setCommandListener(this);
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == okCommand) {
            if (getString().length() == 0) {
                Alert alert = new Alert("");
                alert.setString("Please fill the fields");
                alert.setType(AlertType.INFO);
                alert.setTimeout(Alert.FOREVER);
                app.display.setCurrent(alert);
            } else {
                switch (app.mainCanvas.editField) {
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
            if (command != cancelCommand) {
                return;
            }
            DressupDolls2.screenCode = 20;
            app.display.setCurrent(app.mainCanvas);
        }
    }

    private void sortByScore() {
        for (int i = 0; i < app.mainCanvas.highScores.length; i++) {
            swapped = 0;
            for (int j = 0; j < app.mainCanvas.highScores.length - i - 1; j++) {
                if (app.mainCanvas.highScores[j] < app.mainCanvas.highScores[(j + 1)]) {
                    swapScore = app.mainCanvas.highScores[j];
                    swapName = app.mainCanvas.highScoreNames[j];
                    app.mainCanvas.highScores[j] = app.mainCanvas.highScores[(j + 1)];
                    app.mainCanvas.highScoreNames[j] = app.mainCanvas.highScoreNames[(j + 1)];
                    app.mainCanvas.highScores[(j + 1)] = swapScore;
                    app.mainCanvas.highScoreNames[(j + 1)] = swapName;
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
            savedCountry = app.mainCanvas.playerEmail;
        }
        savedName = app.mainCanvas.playerName;
        savedCountry = app.mainCanvas.playerEmail;
        sortByScore();
        saveData = (app.mainCanvas.highScoreNames[0] + "@" + app.mainCanvas.highScores[0] + "/" + app.mainCanvas.highScoreNames[1] + "*" + app.mainCanvas.highScores[1] + "~" + app.mainCanvas.highScoreNames[2] + "^" + app.mainCanvas.highScores[2] + "(" + app.mainCanvas.highScoreNames[3] + ")" + app.mainCanvas.highScores[3] + "!" + app.mainCanvas.highScoreNames[4] + "#" + app.mainCanvas.highScores[4] + "%" + app.mainCanvas.highScoreNames[5] + "&" + app.mainCanvas.highScores[5]);
        app.saveString = (savedName + "::" + savedCountry + "::" + app.mainCanvas.firstStat + "::" + app.mainCanvas.secondStat + "::" + "lv" + app.mainCanvas.currentLevel);
        saveData += "$" + app.saveString;
        GameStateStore.saveState(saveData);
    }
}
