/*
 * Covers the melee tab end to end through AppDriver: which name gets a third part, how add and
 * edit write counts, selling a set, market links, the complete-set colour, and keeping the list
 * across tab switches and restarts. Items are added in one order and read back by name, and the
 * tests show the names listed alphabetically. Add stores an empty field as 0, while edit leaves a
 * stored count alone when its field is empty.
 */
package com.pelvetro.kodsla.warfameim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** What the melee tab does, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MeleeTabTest {
    private final AppDriver app = new AppDriver(R.id.melees_button, R.id.button_add_melee);

    @Test
    public void addGivesSilvaAndAegisAThirdPartAndTheOthersTwo() {
        AlertDialog dialog = app.openAdd("Silva and Aegis Prime");
        assertEquals("Number of Guards", AppDriver.hint(dialog, R.id.et_num_att2).toString());
        assertEquals("Number of Hilts", AppDriver.hint(dialog, R.id.et_num_att3).toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.et_num_att3).getVisibility());
        // First part 1 and third part 3; blueprint and second part stay empty.
        AppDriver.type(dialog, AppDriver.ADD_FIELDS, null, "1", null, "3");
        AppDriver.press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Item added", ShadowToast.getTextOfLatestToast());

        dialog = app.openAdd("Reaper Prime");
        assertEquals("Number of Blades", AppDriver.hint(dialog, R.id.et_num_att1).toString());
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.et_num_att3).getVisibility());
        // The "4" goes into the third part field, which Reaper Prime hides, so it is dropped and
        // the card shows three counts.
        AppDriver.type(dialog, AppDriver.ADD_FIELDS, "1", "1", "1", "4");
        AppDriver.press(dialog, AlertDialog.BUTTON_POSITIVE);
        app.add("Bo Prime");

        // Added as Silva, Reaper, Bo but listed alphabetically.
        assertEquals("Bo Prime, Reaper Prime, Silva and Aegis Prime", app.names());
        // Empty fields were stored as 0: blueprint and second part empty, first part 1, third part
        // 3 give "0 1 0 3".
        assertEquals("0 1 0 3", app.counts("Silva and Aegis Prime"));
        // Silva has three parts, so only the fifth label view is empty and the labels end in "||".
        assertEquals("Blueprints: |Blades: |Guards: |Hilts: ||", app.labels("Silva and Aegis Prime"));
        assertEquals("1 1 1", app.counts("Reaper Prime"));
        assertEquals("Blueprints: |Ornaments: |Handles: |||", app.labels("Bo Prime"));
    }

    @Test
    public void editWritesAsManyCountsAsTheItemHas() {
        app.add("Silva and Aegis Prime", "1", "1", "1", "1");
        app.add("Reaper Prime", "1", "1", "1");
        AlertDialog dialog = app.openEdit("Silva and Aegis Prime");
        // The edit hint is the part label followed by the stored count.
        assertEquals("Hilts:  1", AppDriver.hint(dialog, R.id.et_num_att_3_ed).toString());
        // Only the third part is typed and the empty fields keep their stored counts, so 1 1 1 1
        // becomes 1 1 1 2.
        AppDriver.type(dialog, AppDriver.EDIT_FIELDS, null, null, null, "2");
        AppDriver.press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("1 1 1 2", app.counts("Silva and Aegis Prime"));

        dialog = app.openEdit("Reaper Prime");
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.ll_att3).getVisibility());
        // "3" goes to the first part and "2" to the hidden third part, so only the first part
        // changes: 1 1 1 becomes 1 3 1.
        AppDriver.type(dialog, AppDriver.EDIT_FIELDS, null, "3", null, "2");
        AppDriver.press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("1 3 1", app.counts("Reaper Prime"));

        // The negative button drops the typed "9".
        app.edit("Reaper Prime", AlertDialog.BUTTON_NEGATIVE, "9");
        assertEquals("1 3 1", app.counts("Reaper Prime"));
    }

    @Test
    public void setSoldLowersEveryCountButNotBelowZero() {
        app.add("Silva and Aegis Prime", "0", "2", "1", "1");
        // The neutral button takes one off each count, stopping at zero: 0 2 1 1 becomes 0 1 0 0.
        app.edit("Silva and Aegis Prime", AlertDialog.BUTTON_NEUTRAL);
        assertEquals("0 1 0 0", app.counts("Silva and Aegis Prime"));
    }

    @Test
    public void linksFollowTheItemsParts() {
        app.add("Silva and Aegis Prime");
        app.add("Glaive Prime");
        AlertDialog dialog = app.openEdit("Silva and Aegis Prime");
        String silva = "https://warframe.market/items/silva_and_aegis_prime_";
        assertEquals(silva + "blueprint", app.link(dialog, R.id.ib_blue_wmlink));
        assertEquals(silva + "blade", app.link(dialog, R.id.ib_att1_wmlink));
        assertEquals(silva + "guard", app.link(dialog, R.id.ib_att2_wmlink));
        assertEquals(silva + "hilt", app.link(dialog, R.id.ib_att3_wmlink));
        // The set button opens the whole set's page rather than a part's.
        assertEquals(silva + "set", app.link(dialog, R.id.b_chk_set_prc));

        dialog = app.openEdit("Glaive Prime");
        assertEquals("https://warframe.market/items/glaive_prime_disc", app.link(dialog, R.id.ib_att2_wmlink));
        // Glaive Prime has no third part, so that link starts nothing.
        assertNull(app.link(dialog, R.id.ib_att3_wmlink));
    }

    @Test
    public void pairedWeaponsNeedTwoOfEachPart() {
        // Blueprint 1, first part 2, second part 1 leaves the card plain until the second part is
        // raised to 2 as well.
        app.add("Venka Prime", "1", "2", "1");
        assertEquals(app.color(R.color.colorCard), app.color("Venka Prime"));
        app.edit("Venka Prime", AlertDialog.BUTTON_POSITIVE, null, null, "2");
        assertEquals(app.color(R.color.colorGreen), app.color("Venka Prime"));
    }

    @Test
    public void theListIsKeptAcrossTabsAndRestarts() {
        app.add("Bo Prime", "1");
        // Switching away and back must still show the added item before it is edited.
        app.tap(R.id.misc_button);
        app.tap(R.id.melees_button);
        app.edit("Bo Prime", AlertDialog.BUTTON_POSITIVE, null, "2");
        app.restart();
        // After the restart the list comes from what was saved: blueprint 1 from add, first part 2
        // from edit, second part 0 from the empty add field.
        assertEquals("1 2 0", app.counts("Bo Prime"));
    }
}
