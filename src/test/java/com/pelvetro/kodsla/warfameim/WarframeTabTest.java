/*
 * Drives the warframe tab through AppDriver, starting from a launched app. The tests cover adding,
 * editing, set sold, market links, card colour, keeping the list across tab switches and restarts,
 * long-press delete, and an unreadable saved list. Counts are read back as a space-separated
 * string of four numbers, and names as a comma-separated list in card order. In the typed-value
 * lists, null leaves that field empty.
 */
package com.pelvetro.kodsla.warfameim;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** What the warframe tab does, from the app's start; delete runs here for every tab's shared adapter. */
@RunWith(RobolectricTestRunner.class)
public class WarframeTabTest {
    /**
     * JUnit builds a new test instance for each test, so every test gets its own driver, bound to
     * the warframe tab button and the add button.
     */
    private final AppDriver app = new AppDriver(R.id.warframe_button, R.id.button_add);

    @Test
    public void addStoresTheCountsWithEmptyOnesAsZeroAndSortsTheCards() {
        AlertDialog dialog = app.openAdd("Volt Prime");
        assertEquals("Number of Neuroptics", AppDriver.hint(dialog, R.id.et_num_att1).toString());
        // Warframes have no fourth part, so the fourth count field is hidden.
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.et_num_att4).getVisibility());
        // Only three values are given and the second is null. Blank fields are stored as zero, so
        // "2", empty, "1" and absent become "2 0 1 0".
        AppDriver.type(dialog, AppDriver.ADD_FIELDS, "2", null, "1");
        AppDriver.press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Item added", ShadowToast.getTextOfLatestToast());
        app.add("Ash Prime", "1", "1", "1", "1");

        // Ash Prime was added after Volt Prime but is listed first, so the cards are sorted by
        // name.
        assertEquals("Ash Prime, Volt Prime", app.names());
        assertEquals("2 0 1 0", app.counts("Volt Prime"));
        assertEquals("Blueprints: |Neuroptics: |Chassis: |Systems: ||", app.labels("Volt Prime"));
    }

    @Test
    public void editWritesTypedCountsKeepsEmptyOnesAndCancelChangesNothing() {
        app.add("Ash Prime", "1", "2", "3", "4");
        AlertDialog dialog = app.openEdit("Ash Prime");
        // Edit hints show each part's current count after its label.
        assertEquals("Blueprints:  1", AppDriver.hint(dialog, R.id.et_num_bpt_ed).toString());
        assertEquals("Systems:  4", AppDriver.hint(dialog, R.id.et_num_att_3_ed).toString());
        // Null keeps the stored value. Blueprints 1 and Chassis 3 stay, and Neuroptics 5 and
        // Systems 0 are written, giving "1 5 3 0".
        AppDriver.type(dialog, AppDriver.EDIT_FIELDS, null, "5", null, "0");
        AppDriver.press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Item changed", ShadowToast.getTextOfLatestToast());
        assertEquals("1 5 3 0", app.counts("Ash Prime"));

        // The negative button cancels, so the typed 9s are dropped.
        app.edit("Ash Prime", AlertDialog.BUTTON_NEGATIVE, "9", "9", "9", "9");
        assertEquals("1 5 3 0", app.counts("Ash Prime"));
    }

    @Test
    public void setSoldLowersEveryCountButNotBelowZero() {
        // A warframe has no fourth count (null): set sold passes over it and lowers the others.
        app.add("Ash Prime", "2", "0", "1", "3");
        // The neutral button is set sold. Each count drops by one and a zero stays zero: 2 0 1 3
        // becomes 1 0 0 2.
        app.edit("Ash Prime", AlertDialog.BUTTON_NEUTRAL);
        assertEquals("1 0 0 2", app.counts("Ash Prime"));
    }

    @Test
    public void linksOpenTheMarketPagesOfTheParts() {
        app.add("Ash Prime");
        AlertDialog dialog = app.openEdit("Ash Prime");
        // Each link is this base plus a part suffix. "Ash Prime" appears here as ash_prime_.
        String items = "https://warframe.market/items/ash_prime_";
        assertEquals(items + "blueprint", app.link(dialog, R.id.ib_blue_wmlink));
        assertEquals(items + "neuroptics", app.link(dialog, R.id.ib_att1_wmlink));
        assertEquals(items + "chassis", app.link(dialog, R.id.ib_att2_wmlink));
        assertEquals(items + "systems", app.link(dialog, R.id.ib_att3_wmlink));
        assertEquals(items + "set", app.link(dialog, R.id.b_chk_set_prc));
        // The fourth part's row is hidden for a warframe.
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.ll_att4).getVisibility());
    }

    @Test
    public void aCardIsGreenOnceEveryPartIsOwned() {
        app.add("Ash Prime", "1", "1", "1", "0");
        // Systems at 0 means one part is still missing, so the card keeps its default colour.
        assertEquals(app.color(R.color.colorCard), app.color("Ash Prime"));
        app.edit("Ash Prime", AlertDialog.BUTTON_POSITIVE, null, null, null, "1");
        assertEquals(app.color(R.color.colorGreen), app.color("Ash Prime"));
    }

    @Test
    public void theListIsKeptAcrossTabsAndRestarts() {
        app.add("Ash Prime", "1");
        // Switching to another tab and back must reload the same list.
        app.tap(R.id.misc_button);
        app.tap(R.id.warframe_button);
        assertEquals("Ash Prime", app.names());
        app.edit("Ash Prime", AlertDialog.BUTTON_POSITIVE, "3");
        // A restart must rebuild the list from what was saved, keeping the edited count of 3.
        app.restart();
        assertEquals("3 0 0 0", app.counts("Ash Prime"));
    }

    @Test
    public void longPressAsksAndDeleteRemovesTheCardWhileKeepLeavesIt() {
        app.add("Ash Prime");
        app.add("Volt Prime");
        assertTrue(app.card("Volt Prime").performLongClick());
        // The dialog is shown through the main looper, so it is idled before the latest dialog is
        // fetched.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = AppDriver.latestDialog();
        assertEquals("Delete Volt Prime?", AppDriver.title(dialog));
        // The negative button keeps the card.
        AppDriver.press(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Ash Prime, Volt Prime", app.names());

        app.card("Volt Prime").performLongClick();
        ShadowLooper.idleMainLooper();
        AppDriver.press(AppDriver.latestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("Item deleted", ShadowToast.getTextOfLatestToast());
        assertEquals("Ash Prime", app.names());
        // The delete must also reach storage, so the card stays gone after a restart.
        app.restart();
        assertEquals("Ash Prime", app.names());
        assertNull(app.card("Volt Prime"));
    }

    @Test
    public void anUnreadableSavedListIsKeptAsideAndNotOverwritten() throws Exception {
        byte[] unreadable = "not a saved list".getBytes();
        // Bytes that cannot be read as a list are written to the saved file before the app starts,
        // and the tab then shows no cards.
        app.restartWith("WarframeList", unreadable);
        assertEquals("", app.names());
        // A second restart must leave those bytes intact in WarframeList.bak.
        app.restart();
        assertArrayEquals(unreadable, app.savedFile("WarframeList.bak"));
    }
}
