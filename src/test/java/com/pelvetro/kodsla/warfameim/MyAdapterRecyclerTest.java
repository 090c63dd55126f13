/*
 * Binds items straight into one card made by MyAdapterRecycler and checks the right-side colour:
 * green for a complete set, the card colour otherwise, across names from each tab. Each check
 * appends an item to the adapter's backing list and binds that last position into the same view
 * holder, so a plain result after a green one shows the colour is reset on rebind.
 */
package com.pelvetro.kodsla.warfameim;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The complete-set colour rules of each group of names. Every row is bound into the same card, so a
 * card that a previous item turned green must turn back.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAdapterRecyclerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ArrayList<WarframeItem> items = new ArrayList<>();
    private final MyAdapterRecycler adapter = new MyAdapterRecycler(context, items, null);
    /**
     * Created once with a FrameLayout as parent and reused for every bind.
     */
    private final MyAdapterRecycler.ViewHolder card = adapter.onCreateViewHolder(new FrameLayout(context), 0);

    /** Binds the item (name, then blueprint and part counts) and checks the card's colour. */
    private void assertGreen(boolean green, String name, String... counts) {
        // Pads the counts with nulls up to five, so a call with three counts binds null for the
        // third and fourth parts; counts past five are cut off.
        String[] c = java.util.Arrays.copyOf(counts, 5);
        items.add(new WarframeItem(name, "B: ", c[0], "1: ", c[1], "2: ", c[2], "3: ", c[3], "4: ", c[4]));
        // Binds the newest item, the one just appended.
        adapter.onBindViewHolder(card, items.size() - 1);
        int expected = context.getColor(green ? R.color.colorGreen : R.color.colorCard);
        // The message names the item and its counts so a failure shows which row broke.
        assertEquals(name + " " + String.join(",", counts), expected, ((ColorDrawable) card.llRS.getBackground()).getColor());
    }

    @Test
    public void warframesAndPrimariesNeedOneOfEachPartAndTheBowsAndZhugeAFourth() {
        assertGreen(true, "Ash Prime", "1", "1", "1", "1");
        assertGreen(false, "Ash Prime", "1", "1", "1", "0");
        // A fifth count of 0 does not stop Ash Prime from being green with four ones, while Cernos
        // Prime with the same counts stays plain.
        assertGreen(true, "Ash Prime", "1", "1", "1", "1", "0");
        assertGreen(false, "Braton Prime", "0", "1", "1", "1");
        assertGreen(true, "Braton Prime", "1", "1", "1", "1");
        assertGreen(false, "Cernos Prime", "1", "1", "1", "1", "0");
        assertGreen(true, "Zhuge Prime", "1", "1", "1", "1", "1");
    }

    @Test
    public void secondariesNeedTheirOwnCounts() {
        assertGreen(false, "Twin Vipers Wraith", "1", "1", "1", "0");
        assertGreen(true, "Twin Vipers Wraith", "1", "1", "1", "1");
        assertGreen(false, "Akvasto Prime", "1", "1", "1");
        // Aklex Prime is green with counts 1 2 1, while Akvasto Prime with 1 1 1 is not.
        assertGreen(true, "Aklex Prime", "1", "2", "1");
        assertGreen(false, "Aksomati Prime", "1", "2", "2", "0");
        assertGreen(true, "Akstiletto Prime", "1", "2", "2", "1");
        assertGreen(false, "Hikou Prime", "1", "2", "1");
        assertGreen(true, "Spira Prime", "1", "2", "2");
        assertGreen(false, "Ballistica Prime", "1", "1", "1", "1", "0");
        assertGreen(true, "Ballistica Prime", "1", "1", "1", "1", "1");
        assertGreen(false, "Lex Prime", "1", "0", "1");
        assertGreen(true, "Lex Prime", "1", "1", "1");
    }

    @Test
    public void meleeNeedsTheirOwnCounts() {
        assertGreen(false, "Fang Prime", "1", "2", "1");
        assertGreen(true, "Nami Skyla Prime", "1", "2", "2");
        assertGreen(false, "Orthos Prime", "1", "1", "1");
        // Guandao Prime is green with 1 2 1, while Fang Prime with the same counts stays plain.
        assertGreen(true, "Guandao Prime", "1", "2", "1");
        assertGreen(false, "Silva and Aegis Prime", "1", "1", "1", "0");
        assertGreen(true, "Silva and Aegis Prime", "1", "1", "1", "1");
        assertGreen(false, "Reaper Prime", "1", "1", "0");
        assertGreen(true, "Reaper Prime", "1", "1", "1");
    }

    @Test
    public void miscNeedsThreePartsButTheCollarTwo() {
        // The collar needs both of its parts; a 0 in one keeps it plain.
        assertGreen(false, "Kavasa Prime Collar", "1", "0", "1");
        assertGreen(true, "Kavasa Prime Collar", "1", "1", "1");
        assertGreen(false, "Carrier Prime", "1", "1", "1", "0");
        assertGreen(true, "Carrier Prime", "1", "1", "1", "1");
    }
}
