import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Timer;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * The phone for the tests: MicroEmulator runs the MIDlet in-process, keys and commands go through
 * the emulator's event queue, and the MIDlet's own TickTask repaints on a faster clock.
 */
final class Phone {

    static DressupDolls2 midlet;

    /** A new phone with an empty record store, as at a first start. */
    static DressupDolls2 start() {
        return start("memory");
    }

    /**
     * Starts the MIDlet as a newly started VM would: the stores' caches are empty. With "file"
     * the record stores live under user.home, so that a second start reads what the first saved.
     */
    static DressupDolls2 start(String rms) {
        if (midlet != null) {
            midlet.timer.cancel();
        }
        System.setProperty("java.awt.headless", "true");
        GameStateStore.loaded = false;
        GameStateStore.state = null;
        ProfileStore.opened = false;
        ProfileStore.cachedState = null;
        Headless.main(new String[] {"--rms", rms, "--appclassloader", "system", "DressupDolls2"});
        midlet = (DressupDolls2) MIDletBridge.getCurrentMIDlet();
        midlet.timer.cancel();
        midlet.timer = new Timer();
        midlet.timer.schedule(new TickTask(midlet), 0L, 5L);
        return midlet;
    }

    /** Points user.home at a new folder, where the emulator's file record stores go. */
    static void newHome() {
        try {
            File home = Files.createTempDirectory("phone").toFile();
            home.deleteOnExit();
            System.setProperty("user.home", home.getPath());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    /** Presses each key on the displayable in view and waits until the MIDlet has taken it. */
    static void press(int... keys) {
        for (int key : keys) {
            display().keyPressed(key);
            settle();
        }
    }

    /** Waits until the emulator's event queue has run all that stood in it. */
    static void settle() {
        final boolean[] ran = {false};
        midlet.display.callSerially(() -> ran[0] = true);
        waitFor("the event queue", () -> ran[0]);
    }

    /** Types text into the text box in view and gives it the command with that label. */
    static void type(String text, String label) {
        waitFor("the text box", () -> midlet.display.getCurrent() == midlet.nameBox);
        midlet.nameBox.setString(text);
        command(label);
    }

    /** Gives the displayable in view its command with that label, as its soft key would. */
    static void command(String label) {
        Displayable current = midlet.display.getCurrent();
        for (java.lang.reflect.Field field : current.getClass().getDeclaredFields()) {
            try {
                field.setAccessible(true);
                Object value = field.get(current);
                if (value instanceof Command && ((Command) value).getLabel().equals(label)) {
                    display().commandAction((Command) value, current);
                    settle();
                    return;
                }
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no command " + label + " on " + current);
    }

    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + " (screen " + DressupDolls2.screenCode + ")");
            }
            pause(5);
        }
    }

    /** Presses the key until the condition holds. */
    static void pressUntil(int key, BooleanSupplier condition) {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i == 40) {
                throw new AssertionError("key " + (char) key + " pressed 40 times (screen " + DressupDolls2.screenCode + ")");
            }
            press(key);
        }
    }

    static void waitForScreen(int code) {
        waitFor("screen " + code, () -> DressupDolls2.screenCode == code);
    }

    static String alertText() {
        Displayable current = midlet.display.getCurrent();
        return current instanceof Alert ? ((Alert) current).getString() : null;
    }

    static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // The ways through the game that the tests share.

    /** From the start to the main menu. */
    static void toMenu() {
        waitForScreen(1);
        press('5');
        waitForScreen(2);
    }

    /** Moves the menu's heart to an entry and selects it. */
    static void choose(int entry) {
        pressUntil('8', () -> midlet.mainCanvas.menuIndex == entry);
        press('5');
    }

    /** On the form (20): fills name and e-mail and presses the form's OK. */
    static void fillForm(String name, String email) {
        waitForScreen(20);
        pressUntil('8', () -> midlet.mainCanvas.formFocus == 0);
        press('5');
        type(name, "OK");
        press('8', '5');
        type(email, "OK");
        press('8', '5');
    }

    /** On the country picker (3): picks a country and waits for the first doll's keys. */
    static void pickCountry(int letter, int country) {
        waitForScreen(3);
        pressUntil('6', () -> midlet.mainCanvas.letterIndex == letter);
        pressUntil('8', () -> midlet.mainCanvas.countryIndex == country);
        press('5');
        waitForDoll(1);
    }

    /** From the menu through a new game's form and country picker to the first doll. */
    static void newGame(String name, String email) {
        choose(0);
        fillForm(name, email);
        pickCountry(0, 0);
    }

    /** Waits until the help bubbles of that doll are over and its keys act. */
    static void waitForDoll(int dollType) {
        waitFor("doll " + dollType, () -> midlet.display.getCurrent() == midlet.gameCanvas && midlet.gameCanvas.dollType == dollType
                && midlet.gameCanvas.state == 0 && midlet.gameCanvas.subState == 1);
    }

    /** Puts on the item of a category, as 4/6, 5, 4/6, 5 and 0 would. */
    static void wear(int category, int item) {
        DressupCanvas doll = midlet.gameCanvas;
        pressUntil('6', () -> doll.cursor == category);
        press('5');
        for (int i = 0; doll.itemIndex != item; i++) {
            if (i == 40) {
                throw new AssertionError("no item " + item + " in category " + category);
            }
            press('6');
            waitFor("the slide", () -> doll.moveDir == 0);
        }
        press('5', '0');
    }

    /** From the menu, a new game with a dress (slot 1, item 2: score 30) on the first doll, to the scorecard. */
    static void playGame(String name) {
        newGame(name, name.toLowerCase() + "@mail.example");
        wear(1, 2);
        finishGame();
    }

    /** Dresses both dolls with nothing more and waits for the scorecard (13). */
    static void finishGame() {
        press('#');
        waitForDoll(2);
        press('#');
        waitForScreen(13);
    }
}
