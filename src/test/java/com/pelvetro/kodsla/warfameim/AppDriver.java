/*
 * Drives MainActivity under Robolectric the way a user would, so the tab tests read as taps, typed
 * counts and card checks. The constructor builds and resumes the activity and taps the chosen tab.
 * Tab taps, add and edit dialogs and card reads all go through the one controller, which restart
 * and restartWith replace with a fresh activity on the same tab. Taps and dialog button presses
 * idle the main looper afterwards, so posted work has run before the next read. Cards are found by
 * laying out the RecyclerView and matching each card's name text, so lookups follow what the list
 * really shows.
 */
package com.pelvetro.kodsla.warfameim;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Drives MainActivity as a user does: taps, dialogs, typed counts, cards. Test helper only. */
class AppDriver {
    /**
     * The four arrays share one index order, blueprint first and then parts one to four, so the
     * position of a typed count matches the position of the card count read back.
     */
    static final int[] ADD_FIELDS = {R.id.et_num_bpt, R.id.et_num_att1, R.id.et_num_att2, R.id.et_num_att3, R.id.et_num_att4};
    static final int[] EDIT_FIELDS = {R.id.et_num_bpt_ed, R.id.et_num_att_1_ed, R.id.et_num_att_2_ed, R.id.et_num_att_3_ed, R.id.et_num_att_4_ed};
    static final int[] CARD_COUNTS = {R.id.tv_bp_num, R.id.tv_atr_um_num, R.id.tv_atr_dois_num, R.id.tv_atr_tres_num, R.id.tv_atr_quatro_num};
    static final int[] CARD_LABELS = {R.id.tv_bp, R.id.tv_atributo_um, R.id.tv_atributo_dois, R.id.tv_atributo_tres, R.id.tv_atributo_quatro};

    /**
     * Replaced on every restart, so an activity taken from activity() before a restart is the
     * destroyed one.
     */
    ActivityController<MainActivity> controller;
    private final int tabButton;
    private final int addButton;

    /** Starts the app and opens the tab whose button and add button are given. */
    AppDriver(int tabButton, int addButton) {
        this.tabButton = tabButton;
        this.addButton = addButton;
        startApp();
    }

    private void startApp() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the tab button is tapped.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        tap(tabButton);
    }

    MainActivity activity() {
        return controller.get();
    }

    void tap(int id) {
        activity().findViewById(id).performClick();
        // Runs whatever the click posted to the main looper, so the caller sees its effect at
        // once.
        ShadowLooper.idleMainLooper();
    }

    /** Destroys the activity, as when the app is closed, and starts it anew on the same tab. */
    void restart() {
        // Pause, stop and destroy run first, so whatever the old activity does on closing is
        // finished before the new one starts.
        controller.pause().stop().destroy();
        startApp();
    }

    /** Closes the app, writes these bytes over a tab's saved file, and starts it anew on the same tab. */
    void restartWith(String file, byte[] bytes) throws IOException {
        // Closing first means anything the old activity writes while closing lands before these
        // bytes, so the new start reads exactly what is given here.
        controller.pause().stop().destroy();
        // MODE_PRIVATE replaces the file's content rather than appending to it.
        try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput(file, Context.MODE_PRIVATE)) {
            out.write(bytes);
        }
        startApp();
    }

    byte[] savedFile(String file) throws IOException {
        // Reads from the app's private files directory, where openFileOutput writes; a missing
        // file makes this throw rather than return nothing.
        return Files.readAllBytes(activity().getFileStreamPath(file).toPath());
    }

    static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    AlertDialog openAdd(String name) {
        tap(addButton);
        AlertDialog dialog = latestDialog();
        Spinner spinner = dialog.findViewById(R.id.spinner_warf_names);
        // Each entry whose text equals the name is selected; with no match the selection is left
        // as it was.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(name)) spinner.setSelection(i);
        }
        // Lets work posted by the new selection run before the dialog is returned, since callers
        // read its hints and field visibility next.
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    /** Adds the item; counts go into the blueprint field and then the part fields, null leaves one empty. */
    void add(String name, String... counts) {
        AlertDialog dialog = openAdd(name);
        type(dialog, ADD_FIELDS, counts);
        press(dialog, AlertDialog.BUTTON_POSITIVE);
    }

    AlertDialog openEdit(String name) {
        // The card is looked up by its shown name; a name with no laid-out card gives null and the
        // click throws.
        card(name).performClick();
        ShadowLooper.idleMainLooper();
        return latestDialog();
    }

    void edit(String name, int button, String... counts) {
        AlertDialog dialog = openEdit(name);
        type(dialog, EDIT_FIELDS, counts);
        press(dialog, button);
    }

    /**
     * Fills fields in order and skips a null count, leaving that field's text as it was; for
     * example null, "1", null, "3" with ADD_FIELDS sets only the first and third part fields. More
     * than five counts runs past the arrays and throws.
     */
    static void type(AlertDialog dialog, int[] fields, String... counts) {
        for (int i = 0; i < counts.length; i++) {
            if (counts[i] != null) ((EditText) dialog.findViewById(fields[i])).setText(counts[i]);
        }
    }

    static void press(AlertDialog dialog, int button) {
        // The button argument is one of AlertDialog.BUTTON_POSITIVE, BUTTON_NEGATIVE or
        // BUTTON_NEUTRAL.
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    static String title(AlertDialog dialog) {
        // The title sits in the window's decor view under the AppCompat alertTitle id, not in the
        // dialog's content view.
        return text(dialog.getWindow().getDecorView(), androidx.appcompat.R.id.alertTitle);
    }

    static CharSequence hint(AlertDialog dialog, int field) {
        return ((EditText) dialog.findViewById(field)).getHint();
    }

    RecyclerView list() {
        RecyclerView list = activity().findViewById(R.id.recyclerView);
        // A RecyclerView creates its child cards only during layout, so measuring and laying it
        // out at a fixed 1080 by 4000 pixels makes getChildCount and getChildAt reflect the items
        // before they are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** The names on the cards, top to bottom. */
    String names() {
        StringBuilder names = new StringBuilder();
        RecyclerView list = list();
        // Three cards give "A, B, C" and an empty list gives "".
        for (int i = 0; i < list.getChildCount(); i++) {
            if (i > 0) names.append(", ");
            names.append(text(list.getChildAt(i), R.id.tv_name));
        }
        return names.toString();
    }

    View card(String name) {
        RecyclerView list = list();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.tv_name).equals(name)) return list.getChildAt(i);
        }
        // null means no laid-out card shows that name.
        return null;
    }

    /** The card's counts, blueprint first, joined by spaces; a part the item lacks shows as "". */
    String counts(String name) {
        View card = card(name);
        // Fails with the name as its message instead of a NullPointerException further on when no
        // card shows it.
        assertNotNull(name, card);
        StringBuilder counts = new StringBuilder();
        for (int id : CARD_COUNTS) counts.append(text(card, id)).append(' ');
        // Every count is followed by a space and the trailing ones are trimmed, so a three-part
        // card whose last two count views are empty reads "1 1 1".
        return counts.toString().trim();
    }

    String labels(String name) {
        View card = card(name);
        StringBuilder labels = new StringBuilder();
        // Not trimmed: every label is followed by "|", so empty label views still show, as in
        // "Blueprints: |Ornaments: |Handles: |||".
        for (int id : CARD_LABELS) labels.append(text(card, id)).append('|');
        return labels.toString();
    }

    int color(String name) {
        // The right-side layout's background must be a ColorDrawable for the cast to succeed.
        return ((ColorDrawable) card(name).findViewById(R.id.ll_right_side).getBackground()).getColor();
    }

    int color(int colorId) {
        return activity().getColor(colorId);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps the dialog's view with this id and returns the address that the started activity views. */
    String link(AlertDialog dialog, int id) {
        dialog.findViewById(id).performClick();
        Intent intent = shadowOf(activity()).getNextStartedActivity();
        // null when the tap started no activity, which the tests use for a part that has no link.
        if (intent == null) return null;
        // A non-view intent comes back as its string form, so a failed assertion shows what was
        // started.
        return intent.getAction().equals(Intent.ACTION_VIEW) ? intent.getDataString() : intent.toString();
    }
}
