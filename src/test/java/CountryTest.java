/*
 * Drives a new game through the menu, the form and the country picker with Phone's key helpers,
 * reading the picker's letterIndex and countryIndex straight from the menu canvas between presses.
 * It then checks the country kept on nameBox, the record written to the "DressupDolls2" store and
 * the displayable left in view.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** Job 5: the country picker saves the profile and starts the game. */
public class CountryTest {

    /**
     * Opens the existing store (false, so it is not created) and reads record 1 as one UTF string;
     * the finally closes the store even when the read throws.
     */
    static String savedRecord() throws Exception {
        RecordStore store = RecordStore.openRecordStore("DressupDolls2", false);
        try {
            return new DataInputStream(new ByteArrayInputStream(store.getRecord(1))).readUTF();
        } finally {
            store.closeRecordStore();
        }
    }

    @Test
    public void lettersAndCountriesWrapAndTheChoiceIsSavedBeforeTheGame() throws Exception {
        DressupDolls2 midlet = Phone.start();
        Phone.toMenu();
        Phone.choose(0);
        Phone.fillForm("Ann", "ann@mail.example");
        Phone.waitForScreen(3);
        DressupCanvas2 menu = midlet.mainCanvas;
        // The letter wraps both ways: 4 from letter 0 gives 25, and 6 from 25 gives 0.
        Phone.press('4');
        assertEquals(25, menu.letterIndex);
        Phone.press('6');
        assertEquals(0, menu.letterIndex);
        Phone.press('6', '8');
        assertEquals(1, menu.letterIndex);
        assertEquals(1, menu.countryIndex);
        Phone.press('4');
        assertEquals(0, menu.countryIndex);
        // Up from country 0 lands on the entry that reads "other" in countries[0], and down from
        // there comes back to 0.
        Phone.press('2');
        assertEquals("other", menu.countries[0][menu.countryIndex]);
        Phone.press('8');
        assertEquals(0, menu.countryIndex);
        Phone.press('8', '8', '8', '8');
        Phone.press('5');
        Phone.waitForDoll(1);
        assertEquals("Austria", midlet.nameBox.country);
        // The whole record is compared as one string, so any change to its layout breaks this
        // line.
        assertEquals("A@0/B*0~C^0(D)0!E#0%F&0$Ann::ann@mail.example::0::0::lv0", savedRecord());
        assertSame(midlet.gameCanvas, midlet.display.getCurrent());
    }
}
