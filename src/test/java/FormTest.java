/*
 * Walks the new-game form (screen 20). Focus wraps over positions 0 to 2, and 5 on a field opens
 * nameBox, where an empty OK brings an alert and Cancel keeps the old value. The form's own OK
 * with an empty e-mail alerts and stays on 20; once both are filled it moves on to the picker (3).
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Alert;

import org.junit.Test;

/** Job 4: the name and e-mail form. */
public class FormTest {

    @Test
    public void focusWrapsAndEmptyFieldsAreRefused() {
        DressupDolls2 midlet = Phone.start();
        Phone.toMenu();
        Phone.choose(0);
        assertEquals(20, DressupDolls2.screenCode);
        assertEquals(0, midlet.mainCanvas.formFocus);
        Phone.press('2');
        assertEquals(2, midlet.mainCanvas.formFocus);
        Phone.press('8');
        assertEquals(0, midlet.mainCanvas.formFocus);

        Phone.press('5');
        Phone.type("", "OK");
        Phone.waitFor("the box's alert", () -> "Please fill the fields".equals(Phone.alertText()));
        Phone.display().commandAction(Alert.DISMISS_COMMAND, midlet.display.getCurrent());
        // Cancel drops the typed "Ann": playerName stays "".
        Phone.type("Ann", "Cancel");
        assertEquals("", midlet.mainCanvas.playerName);
        Phone.press('5');
        Phone.type("Ann", "OK");
        assertEquals("Ann", midlet.mainCanvas.playerName);
        Phone.waitFor("the form", () -> midlet.display.getCurrent() == midlet.mainCanvas);

        // 2 moves focus from 0 to 2, where 5 presses the form's OK, refused because the e-mail is
        // still empty.
        Phone.press('2', '5');
        Phone.waitFor("the form's alert", () -> "Please fill in name and e-mail".equals(Phone.alertText()));
        assertEquals(20, DressupDolls2.screenCode);
        Phone.display().commandAction(Alert.DISMISS_COMMAND, midlet.display.getCurrent());

        Phone.fillForm("Ann", "ann@mail.example");
        assertEquals(3, DressupDolls2.screenCode);
    }
}
