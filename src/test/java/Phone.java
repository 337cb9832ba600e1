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

    static DressupDolls2 start() {
        System.setProperty("java.awt.headless", "true");
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "DressupDolls2"});
        midlet = (DressupDolls2) MIDletBridge.getCurrentMIDlet();
        midlet.timer.cancel();
        midlet.timer = new Timer();
        midlet.timer.schedule(new TickTask(midlet), 0L, 5L);
        return midlet;
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    static void press(int... keys) {
        for (int key : keys) {
            display().keyPressed(key);
            pause(30);
        }
    }

    static void command(String label) {
        Displayable current = midlet.display.getCurrent();
        // the command is found by its label among the ones the displayable's class holds
        for (java.lang.reflect.Field field : current.getClass().getDeclaredFields()) {
            try {
                field.setAccessible(true);
                Object value = field.get(current);
                if (value instanceof Command && ((Command) value).getLabel().equals(label)) {
                    display().commandAction((Command) value, current);
                    pause(30);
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
}
