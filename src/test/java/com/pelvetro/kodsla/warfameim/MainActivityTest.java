/*
 * Checks, from a fresh start on the warframe tab, that each tab button shows its own fragment and
 * list, marks only itself in the dark colour, and opens an add dialog titled for that tab. It also
 * checks both ways of switching language, the menu button's dialog and the options menu, and that
 * the choice outlives a restart. Portuguese is confirmed through visible text and by adding an
 * item with every field empty.
 */
package com.pelvetro.kodsla.warfameim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The tab buttons and the language switch, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * TABS, FRAGMENTS and ADD_BUTTONS share one index order, so index 2 means the secondaries
     * button, its fragment class and its add button.
     */
    private static final int[] TABS = {R.id.warframe_button, R.id.primaries_button, R.id.secondaries_button, R.id.melees_button, R.id.misc_button};
    private static final Class<?>[] FRAGMENTS = {WarframeFragment.class, PrimariesFragment.class, SecondariesFragment.class, MeleeFragment.class, MiscFragment.class};
    private static final int[] ADD_BUTTONS = {R.id.button_add, R.id.button_add_primary, R.id.button_add_secondary, R.id.button_add_melee, R.id.button_add_misc};

    private final AppDriver app = new AppDriver(R.id.warframe_button, R.id.button_add);

    @Test
    public void eachTabButtonShowsItsFragmentListAndAddDialogAndMarksItsButton() {
        String[] titles = {"Add Warframe", "Add Primary", "Add Secondary", "Add Melee", "Add Misc"};
        // Walking backwards leaves the warframe tab, where the app starts, for last, so it too is
        // checked after being reached from another tab.
        for (int tab = TABS.length - 1; tab >= 0; tab--) {
            app.tap(TABS[tab]);
            Fragment shown = app.activity().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            assertSame(FRAGMENTS[tab], shown.getClass());
            RecyclerView list = app.activity().findViewById(R.id.recyclerView);
            // The list must be a direct child of the shown fragment's root view, so the
            // activity-wide lookup found this tab's list.
            assertSame(shown.getView(), list.getParent());
            assertNotNull(list.getAdapter());
            for (int other = 0; other < TABS.length; other++) {
                // Only the tapped tab's button has the dark primary colour; the four others keep
                // the plain primary colour.
                int colour = other == tab ? R.color.colorPrimaryDark : R.color.colorPrimary;
                assertEquals(app.color(colour), ((ColorDrawable) app.activity().findViewById(TABS[other]).getBackground()).getColor());
            }
            app.tap(ADD_BUTTONS[tab]);
            assertEquals(titles[tab], AppDriver.title(AppDriver.latestDialog()));
            // Dismissed so no dialog stays open over the next tab tap.
            AppDriver.latestDialog().dismiss();
        }
    }

    @Test
    public void theMenuButtonsDialogSwitchesToPortugueseAndBack() {
        app.tap(R.id.button_menu);
        AlertDialog dialog = AppDriver.latestDialog();
        assertEquals("Language", AppDriver.title(dialog));
        // The negative button chooses Portuguese and, two steps on, the positive button chooses
        // English.
        AppDriver.press(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertPortuguese();

        app.tap(R.id.button_menu);
        AppDriver.press(AppDriver.latestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("Primaries", tabText());
    }

    @Test
    public void theOptionsMenuSwitchesLanguageAndANewStartKeepsIt() {
        // The looper is idled after the menu click so the language change has run before it is
        // checked.
        shadowOf(app.activity()).clickMenuItem(R.id.action_portuguese);
        ShadowLooper.idleMainLooper();
        assertPortuguese();
        // Still Portuguese after a new activity, so the choice is stored and not only held by the
        // old one.
        app.restart();
        assertPortuguese();
        shadowOf(app.activity()).clickMenuItem(R.id.action_english);
        ShadowLooper.idleMainLooper();
        assertEquals("Primaries", tabText());
    }

    private String tabText() {
        return ((Button) app.activity().findViewById(R.id.primaries_button)).getText().toString();
    }

    /**
     * Checks the primaries button label, then the add dialog's title and first part hint, then the
     * toast after adding with every field empty.
     */
    private void assertPortuguese() {
        assertEquals("Primárias", tabText());
        // Fails with a clear assertion rather than a NullPointerException inside tap if the add
        // button is missing after the switch.
        assertNotNull(app.activity().findViewById(R.id.button_add));
        app.tap(R.id.button_add);
        AlertDialog dialog = AppDriver.latestDialog();
        assertEquals("Adicionar Warframe", AppDriver.title(dialog));
        assertEquals("Número de Neurópticos", AppDriver.hint(dialog, R.id.et_num_att1).toString());
        AppDriver.press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Item adicionado", ShadowToast.getTextOfLatestToast());
    }
}
