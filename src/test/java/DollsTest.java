/*
 * Plays the two dolls by key presses and reads the game canvas's fields to check the cursor, the
 * item slide and which slots a worn item clears. Each slot holds an item index, or -1 for nothing;
 * selectedItems is the first doll and selectedItems2 the second. Phone.wear drives most picks,
 * waiting for moveDir to fall to 0 after each slide.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Jobs 6 and 7: dressing the two dolls, and the rules of what clears what. */
public class DollsTest {

    @Test
    public void firstDollShowsHelpThenOpensCategoriesAndPutsItemsOn() {
        DressupDolls2 midlet = Phone.start();
        Phone.toMenu();
        Phone.choose(0);
        Phone.fillForm("Ann", "ann@mail.example");
        Phone.press('5');
        DressupCanvas doll = midlet.gameCanvas;
        // Before the keys act, the help bubbles run with state 0, subState 0 and helpTimer still
        // above 0; waitForDoll then waits for subState 1.
        Phone.waitFor("the help bubbles", () -> doll.state == 0 && doll.subState == 0 && doll.helpTimer > 0);
        assertEquals(1, doll.dollType);
        Phone.waitForDoll(1);
        // The cursor starts on category 8 and wraps both ways: 6 from 8 gives 0, and 4 from 0
        // gives 8.
        assertEquals(8, doll.cursor);
        Phone.press('6');
        assertEquals(0, doll.cursor);
        Phone.press('4');
        assertEquals(8, doll.cursor);
        Phone.press('5');
        assertEquals(1, doll.phase);
        assertEquals(8, doll.category);
        // Items wrap as well: 4 from item 0 slides to 19, and 6 slides back to 0. Each slide is
        // waited out before itemIndex is read.
        Phone.press('4');
        Phone.waitFor("the slide", () -> doll.moveDir == 0);
        assertEquals(19, doll.itemIndex);
        Phone.press('6');
        Phone.waitFor("the slide", () -> doll.moveDir == 0);
        assertEquals(0, doll.itemIndex);
        Phone.press('6');
        Phone.waitFor("the slide", () -> doll.moveDir == 0);
        Phone.press('5');
        assertEquals(1, doll.selectedItems[8]);
        // 0 closes the category back to phase 0, leaving item 1 in slot 8 as the only slot set.
        Phone.press('0');
        assertEquals(0, doll.phase);
        assertArrayEquals(new int[] {-1, -1, -1, -1, -1, -1, -1, -1, 1}, doll.selectedItems);
    }

    @Test
    public void secondDollsShirtAndTshirtClearEachOther() {
        DressupDolls2 midlet = Phone.start();
        Phone.toMenu();
        Phone.newGame("Ann", "ann@mail.example");
        Phone.wear(1, 2);
        Phone.press('#');
        Phone.waitForDoll(2);
        DressupCanvas doll = midlet.gameCanvas;
        // On the second doll, row 1 of categoryNames names the category under the cursor
        // "Tshirts".
        assertEquals("Tshirts", doll.categoryNames[1][doll.cursor]);
        Phone.wear(6, 1);
        Phone.wear(8, 2);
        assertEquals(-1, doll.selectedItems2[6]);
        assertEquals(2, doll.selectedItems2[8]);
        // Slots 6 and 8 clear each other: wearing 8 left 6 at -1, and wearing 6 again leaves 8 at
        // -1.
        Phone.wear(6, 3);
        assertArrayEquals(new int[] {-1, -1, -1, -1, -1, -1, 3, -1, -1}, doll.selectedItems2);
        // The first doll's dress, worn before #, is untouched by the second doll's changes.
        assertEquals(2, doll.selectedItems[1]);
    }

    @Test
    public void firstDollsDressPantsSkirtAndTopClearWhatTheyReplace() {
        DressupDolls2 midlet = Phone.start();
        Phone.toMenu();
        Phone.newGame("Ann", "ann@mail.example");
        // worn is the canvas's own selectedItems array, so every later read sees the slots as they
        // stand after each wear.
        int[] worn = midlet.gameCanvas.selectedItems;
        Phone.wear(8, 1);
        Phone.wear(7, 1);
        assertEquals("a skirt keeps the top", 1, worn[8]);
        Phone.wear(1, 1);
        assertArrayEquals("a dress clears skirt and top", new int[] {1, -1, -1}, new int[] {worn[1], worn[7], worn[8]});
        Phone.wear(8, 2);
        assertEquals("a top clears the dress", -1, worn[1]);
        Phone.wear(5, 1);
        assertEquals("pants keep the top", 2, worn[8]);
        Phone.wear(1, 3);
        assertEquals("a dress clears the pants", -1, worn[5]);
        Phone.wear(5, 2);
        assertEquals("pants clear the dress", -1, worn[1]);
        Phone.wear(7, 2);
        assertEquals("a skirt clears the pants", -1, worn[5]);
        Phone.wear(1, 4);
        Phone.wear(7, 3);
        assertEquals("a skirt clears the dress", -1, worn[1]);
        Phone.wear(5, 3);
        assertEquals("pants clear the skirt", -1, worn[7]);
        // After all the swaps, only the pants (slot 5, item 3) are left on.
        assertArrayEquals(new int[] {-1, -1, -1, -1, -1, 3, -1, -1, -1}, worn);
    }
}
