/*
 * Covers the secondaries tab end to end through AppDriver: by name an item gets two, three or four
 * parts, and the tests check how add and edit write counts, selling a set, market links, the
 * complete-set colour for akimbo sets, and keeping the list across tab switches and restarts. Add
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

/** What the secondaries tab does, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class SecondariesTabTest {
    private final AppDriver app = new AppDriver(R.id.secondaries_button, R.id.button_add_secondary);

    @Test
    public void addGivesTwoThreeOrFourPartsByName() {
        AlertDialog dialog = app.openAdd("Ballistica Prime");
        assertEquals("Number of Receivers", AppDriver.hint(dialog, R.id.et_num_att4).toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.et_num_att4).getVisibility());
        // Blueprint 1 and fourth part 2; the three other parts are empty and read back as 0,
        // giving "1 0 0 0 2".
        AppDriver.type(dialog, AppDriver.ADD_FIELDS, "1", null, null, null, "2");
        AppDriver.press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Item added", ShadowToast.getTextOfLatestToast());

        // Added with every field empty, so Akbolto Prime's four counts are all stored as 0.
        dialog = app.openAdd("Akbolto Prime");
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.et_num_att3).getVisibility());
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.et_num_att4).getVisibility());
        AppDriver.press(dialog, AlertDialog.BUTTON_POSITIVE);

        dialog = app.openAdd("Aklex Prime");
        assertEquals("Number of Lex Primes", AppDriver.hint(dialog, R.id.et_num_att1).toString());
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.et_num_att3).getVisibility());
        // Aklex Prime shows two part fields, so the "5"s in the hidden third and fourth fields are
        // dropped and the card reads "1 2 1".
        AppDriver.type(dialog, AppDriver.ADD_FIELDS, "1", "2", "1", "5", "5");
        AppDriver.press(dialog, AlertDialog.BUTTON_POSITIVE);

        // Added as Ballistica, Akbolto, Aklex but listed alphabetically.
        assertEquals("Akbolto Prime, Aklex Prime, Ballistica Prime", app.names());
        assertEquals("1 0 0 0 2", app.counts("Ballistica Prime"));
        assertEquals("Blueprints: |Lower Limbs: |Upper Limbs: |Strings: |Receivers: |", app.labels("Ballistica Prime"));
        // Three part labels, then one empty label view.
        assertEquals("Blueprints: |Barrels: |Receivers: |Links: ||", app.labels("Akbolto Prime"));
        assertEquals("1 2 1", app.counts("Aklex Prime"));
        assertEquals("Blueprints: |Lex Primes: |Links: |||", app.labels("Aklex Prime"));
    }

    @Test
    public void editWritesAsManyCountsAsTheItemHas() {
        app.add("Akbolto Prime", "1", "1", "1", "1");
        app.add("Lex Prime", "1", "1", "1");
        AlertDialog dialog = app.openEdit("Akbolto Prime");
        // The edit hint is the part label followed by the stored count.
        assertEquals("Links:  1", AppDriver.hint(dialog, R.id.et_num_att_3_ed).toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_att3).getVisibility());
        // The "4" in the hidden fourth part field is dropped; first part 2 and third part 3 give 1
        // 2 1 3.
        AppDriver.type(dialog, AppDriver.EDIT_FIELDS, null, "2", null, "3", "4");
        AppDriver.press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("1 2 1 3", app.counts("Akbolto Prime"));

        dialog = app.openEdit("Lex Prime");
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.ll_att3).getVisibility());
        // Blueprint "2" is written and the "3" in the hidden third part field is dropped: 1 1 1
        // becomes 2 1 1.
        AppDriver.type(dialog, AppDriver.EDIT_FIELDS, "2", null, null, "3");
        AppDriver.press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("2 1 1", app.counts("Lex Prime"));

        // The negative button drops the typed "9".
        app.edit("Lex Prime", AlertDialog.BUTTON_NEGATIVE, "9");
        assertEquals("2 1 1", app.counts("Lex Prime"));
    }

    @Test
    public void setSoldLowersEveryCountButNotBelowZero() {
        app.add("Ballistica Prime", "1", "0", "2", "1", "1");
        app.edit("Ballistica Prime", AlertDialog.BUTTON_NEUTRAL);
        // One off each count, stopping at zero: 1 0 2 1 1 becomes 0 0 1 0 0.
        assertEquals("0 0 1 0 0", app.counts("Ballistica Prime"));
    }

    @Test
    public void linksFollowTheItemsParts() {
        app.add("Akbronco Prime");
        app.add("Ballistica Prime");
        app.add("Lex Prime");
        AlertDialog dialog = app.openEdit("Akbronco Prime");
        // Akbronco Prime's first part link opens the Bronco Prime set page, not a part of its own.
        assertEquals("https://warframe.market/items/bronco_prime_set", app.link(dialog, R.id.ib_att1_wmlink));
        assertEquals("https://warframe.market/items/akbronco_prime_link", app.link(dialog, R.id.ib_att2_wmlink));
        // The set button opens the Akbronco Prime set page.
        assertEquals("https://warframe.market/items/akbronco_prime_set", app.link(dialog, R.id.b_chk_set_prc));

        dialog = app.openEdit("Ballistica Prime");
        String ballistica = "https://warframe.market/items/ballistica_prime_";
        assertEquals(ballistica + "blueprint", app.link(dialog, R.id.ib_blue_wmlink));
        assertEquals(ballistica + "lower_limb", app.link(dialog, R.id.ib_att1_wmlink));
        assertEquals(ballistica + "upper_limb", app.link(dialog, R.id.ib_att2_wmlink));
        assertEquals(ballistica + "string", app.link(dialog, R.id.ib_att3_wmlink));
        assertEquals(ballistica + "receiver", app.link(dialog, R.id.ib_att4_wmlink));

        dialog = app.openEdit("Lex Prime");
        assertEquals("https://warframe.market/items/lex_prime_barrel", app.link(dialog, R.id.ib_att1_wmlink));
        assertEquals("https://warframe.market/items/lex_prime_receiver", app.link(dialog, R.id.ib_att2_wmlink));
        // Lex Prime has no fourth part, so that link starts nothing.
        assertNull(app.link(dialog, R.id.ib_att4_wmlink));
    }

    @Test
    public void akimboSetsNeedTwoOfTheirDoubledParts() {
        // Blueprint 1, first part 2, second part 1, third part 1 leaves the card plain until the
        // second part is raised to 2.
        app.add("Akjagara Prime", "1", "2", "1", "1");
        assertEquals(app.color(R.color.colorCard), app.color("Akjagara Prime"));
        app.edit("Akjagara Prime", AlertDialog.BUTTON_POSITIVE, null, null, "2");
        assertEquals(app.color(R.color.colorGreen), app.color("Akjagara Prime"));
    }

    @Test
    public void theListIsKeptAcrossTabsAndRestarts() {
        app.add("Spira Prime", "1", "2");
        app.tap(R.id.melees_button);
        // Switching away and back must still show the added item before it is sold.
        app.tap(R.id.secondaries_button);
        // Selling turns 1 2 0 into 0 1 0, the 0 staying at zero, and the restart shows that result
        // was saved.
        app.edit("Spira Prime", AlertDialog.BUTTON_NEUTRAL);
        app.restart();
        assertEquals("0 1 0", app.counts("Spira Prime"));
    }

    @Test
    public void anUnreadableSavedListIsKeptAsideAndNotOverwritten() throws Exception {
        // Plain text that is not a saved list, written over the tab's file before a new start.
        byte[] unreadable = "not a saved list".getBytes();
        app.restartWith("SecondariesList", unreadable);
        // The unreadable file gives an empty list rather than a crash.
        assertEquals("", app.names());
        // This restart closes the activity holding its empty list and starts again; the copy must
        // still hold the original bytes afterwards.
        app.restart();
        // Reads "SecondariesList.bak" from the files directory, which throws if no copy exists.
        assertArrayEquals(unreadable, app.savedFile("SecondariesList.bak"));
    }
}
