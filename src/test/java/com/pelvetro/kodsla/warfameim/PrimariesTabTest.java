/*
 * Covers the primaries tab end to end through AppDriver: Paris Prime shows a fourth part field and
 * Braton Prime hides it, and the tests check how add and edit write counts, selling a set, market
 * links, the complete-set colour, and keeping the list across tab switches and restarts. Add
 * stores an empty field as 0, while edit keeps a stored count whose field is left empty and drops
 * input in a hidden field. The last test writes an unreadable saved file and checks that the tab
 * starts empty and that a copy of those bytes sits in a ".bak" file after a further restart.
 */
package com.pelvetro.kodsla.warfameim;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** What the primaries tab does, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class PrimariesTabTest {
    private final AppDriver app = new AppDriver(R.id.primaries_button, R.id.button_add_primary);

    @Test
    public void addFollowsTheChosenNamesPartsAndStoresEmptyCountsAsZero() {
        AlertDialog dialog = app.openAdd("Paris Prime");
        assertEquals("Number of Lower Limbs", AppDriver.hint(dialog, R.id.et_num_att1).toString());
        assertEquals("Number of Strings", AppDriver.hint(dialog, R.id.et_num_att4).toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.et_num_att4).getVisibility());
        // Blueprint 1 and fourth part 2; the three other parts are empty and read back as 0,
        // giving "1 0 0 0 2".
        AppDriver.type(dialog, AppDriver.ADD_FIELDS, "1", null, null, null, "2");
        AppDriver.press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Item added", ShadowToast.getTextOfLatestToast());

        dialog = app.openAdd("Braton Prime");
        assertEquals("Number of Stocks", AppDriver.hint(dialog, R.id.et_num_att3).toString());
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.et_num_att4).getVisibility());
        // The "7" goes to the fourth part field, hidden for Braton, so it ends up with four
        // counts.
        AppDriver.type(dialog, AppDriver.ADD_FIELDS, "1", "1", "1", "1", "7");
        AppDriver.press(dialog, AlertDialog.BUTTON_POSITIVE);
        // Zhuge Prime gets only a blueprint; its labels show it also has a fourth "Strings" part.
        app.add("Zhuge Prime", "1");

        // Added as Paris, Braton, Zhuge but listed alphabetically.
        assertEquals("Braton Prime, Paris Prime, Zhuge Prime", app.names());
        assertEquals("1 0 0 0 2", app.counts("Paris Prime"));
        assertEquals("Blueprints: |Lower Limbs: |Upper Limbs: |Grips: |Strings: |", app.labels("Paris Prime"));
        assertEquals("1 1 1 1", app.counts("Braton Prime"));
        assertEquals("Blueprints: |Barrels: |Receivers: |Grips: |Strings: |", app.labels("Zhuge Prime"));
    }

    @Test
    public void editWritesTheFourthCountOnlyForItemsThatHaveOne() {
        app.add("Paris Prime", "1", "1", "1", "1", "1");
        app.add("Braton Prime", "1", "1", "1", "1");
        AlertDialog dialog = app.openEdit("Paris Prime");
        // The edit hint is the part label followed by the stored count.
        assertEquals("Strings:  1", AppDriver.hint(dialog, R.id.et_num_att_4_ed).toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_att4).getVisibility());
        // Only blueprint and fourth part are typed: 1 1 1 1 1 becomes 3 1 1 1 4.
        AppDriver.type(dialog, AppDriver.EDIT_FIELDS, "3", null, null, null, "4");
        AppDriver.press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("3 1 1 1 4", app.counts("Paris Prime"));

        dialog = app.openEdit("Braton Prime");
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.ll_att4).getVisibility());
        // The "5" in the hidden fourth part field is dropped and only the first part changes to 2.
        AppDriver.type(dialog, AppDriver.EDIT_FIELDS, null, "2", null, null, "5");
        AppDriver.press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("1 2 1 1", app.counts("Braton Prime"));

        // The negative button drops both typed "9"s.
        app.edit("Braton Prime", AlertDialog.BUTTON_NEGATIVE, "9", "9");
        assertEquals("1 2 1 1", app.counts("Braton Prime"));
    }

    @Test
    public void setSoldLowersEveryCountButNotBelowZero() {
        app.add("Paris Prime", "2", "0", "1", "1", "3");
        // One off each count, stopping at zero: 2 0 1 1 3 becomes 1 0 0 0 2.
        app.edit("Paris Prime", AlertDialog.BUTTON_NEUTRAL);
        assertEquals("1 0 0 0 2", app.counts("Paris Prime"));
    }

    @Test
    public void linksFollowTheItemsParts() {
        app.add("Paris Prime");
        app.add("Zhuge Prime");
        app.add("Braton Prime");
        AlertDialog dialog = app.openEdit("Paris Prime");
        String paris = "https://warframe.market/items/paris_prime_";
        assertEquals(paris + "blueprint", app.link(dialog, R.id.ib_blue_wmlink));
        assertEquals(paris + "lower_limb", app.link(dialog, R.id.ib_att1_wmlink));
        assertEquals(paris + "upper_limb", app.link(dialog, R.id.ib_att2_wmlink));
        assertEquals(paris + "grip", app.link(dialog, R.id.ib_att3_wmlink));
        assertEquals(paris + "string", app.link(dialog, R.id.ib_att4_wmlink));
        // The set button opens the whole set's page rather than a part's.
        assertEquals(paris + "set", app.link(dialog, R.id.b_chk_set_prc));

        dialog = app.openEdit("Zhuge Prime");
        assertEquals("https://warframe.market/items/zhuge_prime_barrel", app.link(dialog, R.id.ib_att1_wmlink));
        // Zhuge Prime's first part is a barrel and its third a grip.
        assertEquals("https://warframe.market/items/zhuge_prime_grip", app.link(dialog, R.id.ib_att3_wmlink));

        dialog = app.openEdit("Braton Prime");
        String braton = "https://warframe.market/items/braton_prime_";
        assertEquals(braton + "barrel", app.link(dialog, R.id.ib_att1_wmlink));
        assertEquals(braton + "receiver", app.link(dialog, R.id.ib_att2_wmlink));
        assertEquals(braton + "stock", app.link(dialog, R.id.ib_att3_wmlink));
        // Braton Prime has no fourth part, so that link starts nothing.
        assertNull(app.link(dialog, R.id.ib_att4_wmlink));
    }

    @Test
    public void aFourPartItemIsGreenOnlyWithItsFourthPart() {
        // Paris Prime with a fourth part of 0 stays plain though its blueprint and first three
        // parts are 1, while Braton Prime with four ones is green.
        app.add("Paris Prime", "1", "1", "1", "1", "0");
        app.add("Braton Prime", "1", "1", "1", "1");
        assertEquals(app.color(R.color.colorCard), app.color("Paris Prime"));
        assertEquals(app.color(R.color.colorGreen), app.color("Braton Prime"));
        // Raising only the fourth part to 1 turns Paris Prime green.
        app.edit("Paris Prime", AlertDialog.BUTTON_POSITIVE, null, null, null, null, "1");
        assertEquals(app.color(R.color.colorGreen), app.color("Paris Prime"));
    }

    @Test
    public void theListIsKeptAcrossTabsAndRestarts() {
        app.add("Paris Prime", "1");
        app.tap(R.id.warframe_button);
        app.tap(R.id.primaries_button);
        // Switching away and back must still show the added item before its fourth part is edited.
        app.edit("Paris Prime", AlertDialog.BUTTON_POSITIVE, null, null, null, null, "2");
        app.restart();
        // Blueprint 1 from add, fourth part 2 from edit, the other three empty add fields as 0.
        assertEquals("1 0 0 0 2", app.counts("Paris Prime"));
    }

    @Test
    public void anUnreadableSavedListIsKeptAsideAndNotOverwritten() throws Exception {
        // Plain text that is not a saved list, written over the tab's file before a new start.
        byte[] unreadable = "not a saved list".getBytes();
        app.restartWith("PrimariesList", unreadable);
        // The unreadable file gives an empty list rather than a crash.
        assertEquals("", app.names());
        // This restart closes the activity holding its empty list and starts again; the copy must
        // still hold the original bytes afterwards.
        app.restart();
        // Reads "PrimariesList.bak" from the files directory, which throws if no copy exists.
        assertArrayEquals(unreadable, app.savedFile("PrimariesList.bak"));
    }
}
