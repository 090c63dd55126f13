/*
 * Covers the misc tab end to end through AppDriver: the collar has two parts and the other names
 * three, and the tests check how add and edit write counts, selling a set, market links, the
 * complete-set colour, and keeping the list across tab switches and restarts. Items are read back
 * by name, and the tests show the names listed alphabetically. Add stores an empty field as 0,
 * while edit keeps a stored count whose field is left empty.
 */
package com.pelvetro.kodsla.warfameim;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** What the misc tab does, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MiscTabTest {
    private final AppDriver app = new AppDriver(R.id.misc_button, R.id.button_add_misc);

    @Test
    public void addGivesTheCollarTwoPartsAndTheOthersThree() {
        AlertDialog dialog = app.openAdd("Kavasa Prime Collar");
        assertEquals("Number of Buckle", AppDriver.hint(dialog, R.id.et_num_att2).toString());
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.et_num_att3).getVisibility());
        // Blueprint 1, band empty, buckle 1, and "5" typed into the third part field that the
        // collar hides; the card later reads "1 0 1".
        AppDriver.type(dialog, AppDriver.ADD_FIELDS, "1", null, "1", "5");
        AppDriver.press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Item added", ShadowToast.getTextOfLatestToast());

        dialog = app.openAdd("Helios Prime");
        assertEquals("Number of Cerebrum", AppDriver.hint(dialog, R.id.et_num_att1).toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.et_num_att3).getVisibility());
        // Added with every field empty, so all four counts are stored as 0.
        AppDriver.press(dialog, AlertDialog.BUTTON_POSITIVE);
        app.add("Odonata Prime", "1", "1", "1", "1");

        // Added as collar, Helios, Odonata but listed alphabetically.
        assertEquals("Helios Prime, Kavasa Prime Collar, Odonata Prime", app.names());
        assertEquals("1 0 1", app.counts("Kavasa Prime Collar"));
        // Two part labels, then two empty label views.
        assertEquals("Blueprints: |Band: |Buckle: |||", app.labels("Kavasa Prime Collar"));
        assertEquals("0 0 0 0", app.counts("Helios Prime"));
        assertEquals("Blueprints: |Harness: |Wings: |Systems: ||", app.labels("Odonata Prime"));
    }

    @Test
    public void editWritesAsManyCountsAsTheItemHas() {
        app.add("Kavasa Prime Collar", "1", "1", "1");
        app.add("Helios Prime", "1", "1", "1", "1");
        AlertDialog dialog = app.openEdit("Helios Prime");
        // The edit hint is the part label followed by the stored count.
        assertEquals("Systems:  1", AppDriver.hint(dialog, R.id.et_num_att_3_ed).toString());
        // Only the second and third parts are typed, so Helios goes from 1 1 1 1 to 1 2 1 3.
        AppDriver.type(dialog, AppDriver.EDIT_FIELDS, null, "2", null, "3");
        AppDriver.press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("1 2 1 3", app.counts("Helios Prime"));

        dialog = app.openEdit("Kavasa Prime Collar");
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.ll_att3).getVisibility());
        // The blueprint "4" is written and the "3" in the hidden third part field is dropped,
        // giving "4 1 1".
        AppDriver.type(dialog, AppDriver.EDIT_FIELDS, "4", null, null, "3");
        AppDriver.press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("4 1 1", app.counts("Kavasa Prime Collar"));

        // The negative button drops the typed "9".
        app.edit("Kavasa Prime Collar", AlertDialog.BUTTON_NEGATIVE, "9");
        assertEquals("4 1 1", app.counts("Kavasa Prime Collar"));
    }

    @Test
    public void setSoldLowersEveryCountButNotBelowZero() {
        app.add("Odonata Prime", "1", "0", "3", "1");
        // One off each count, stopping at zero: 1 0 3 1 becomes 0 0 2 0.
        app.edit("Odonata Prime", AlertDialog.BUTTON_NEUTRAL);
        assertEquals("0 0 2 0", app.counts("Odonata Prime"));
    }

    @Test
    public void linksFollowTheItemsParts() {
        app.add("Kavasa Prime Collar");
        app.add("Helios Prime");
        AlertDialog dialog = app.openEdit("Kavasa Prime Collar");
        String kavasa = "https://warframe.market/items/kavasa_prime_collar_";
        assertEquals(kavasa + "blueprint", app.link(dialog, R.id.ib_blue_wmlink));
        assertEquals(kavasa + "band", app.link(dialog, R.id.ib_att1_wmlink));
        assertEquals(kavasa + "buckle", app.link(dialog, R.id.ib_att2_wmlink));
        // The set button opens the whole set's page rather than a part's.
        assertEquals(kavasa + "set", app.link(dialog, R.id.b_chk_set_prc));

        dialog = app.openEdit("Helios Prime");
        assertEquals("https://warframe.market/items/helios_prime_cerebrum", app.link(dialog, R.id.ib_att1_wmlink));
        assertEquals("https://warframe.market/items/helios_prime_carapace", app.link(dialog, R.id.ib_att2_wmlink));
        assertEquals("https://warframe.market/items/helios_prime_systems", app.link(dialog, R.id.ib_att3_wmlink));
    }

    @Test
    public void theCollarIsGreenWithItsTwoPartsAndTheOthersNeedThree() {
        app.add("Kavasa Prime Collar", "1", "1", "1");
        // Helios lacks its third part and stays plain, while the collar with one of each of its
        // two parts is green.
        app.add("Helios Prime", "1", "1", "1", "0");
        assertEquals(app.color(R.color.colorGreen), app.color("Kavasa Prime Collar"));
        assertEquals(app.color(R.color.colorCard), app.color("Helios Prime"));
    }

    @Test
    public void theListIsKeptAcrossTabsAndRestarts() {
        app.add("Wyrm Prime", "1");
        app.tap(R.id.primaries_button);
        // Switching away and back must still show the added item before it is edited.
        app.tap(R.id.misc_button);
        app.edit("Wyrm Prime", AlertDialog.BUTTON_POSITIVE, null, null, null, "2");
        app.restart();
        // Blueprint 1 from add, third part 2 from edit, and the two empty add fields as 0.
        assertEquals("1 0 0 2", app.counts("Wyrm Prime"));
    }
}
