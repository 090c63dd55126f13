/*
 * Keeps a list of misc items with blueprint and part counts, stored as a serialized ArrayList in a
 * private app file and shown sorted by name in the activity's RecyclerView. onCreateView resets
 * the list, loads the file and wires the add button. The add dialog appends an item. The edit
 * dialog opened through editMisc changes counts, marks a set as sold or opens market pages. Each
 * change touches only the in-memory warframeItems and then calls onResume directly to re-sort and
 * rebind, while onPause records the list's hash code in preferences and writes the file.
 */
package com.pelvetro.kodsla.warfameim;

import static android.content.Context.MODE_PRIVATE;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Registered as the adapter's click handler in onResume, so a tapped row calls back into editMisc
 * with its position in the sorted list.
 */
public class MiscFragment extends Fragment implements MyAdapterRecycler.MyAdapterRecyclerOnClickHandler {

    private static final String TAG = "MiscFragment";

    /**
     * Name of the app-private file that holds the serialized list; a ".bak" copy of it is made
     * when loading fails.
     */
    private String FILENAME = "MiscList";
    /**
     * Int read from the activity preferences at startup under the R.string.ahc key; onPause later
     * writes the list's hash code under that same key.
     */
    private int AHC = 0;
    /**
     * Single list shared by every dialog and by the adapter; adapter positions index into it only
     * after onResume has sorted it.
     */
    private ArrayList<WarframeItem> warframeItems;

    /**
     * Builds the view, then fills warframeItems from disk before any dialog or onResume can read
     * it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.activity_misc_fragment, container, false);

        // Must run before loading so warframeItems is a non-null empty list even when the file is
        // missing or unreadable.
        inicializations();

        try {
            // On first launch openFileInput finds no file and throws FileNotFoundException, an
            // IOException, so the empty list from inicializations stays in use.
            getWarframeList();
        } catch (IOException | ClassNotFoundException e){
            e.printStackTrace();
            // An unreadable file is moved aside, so that the next save does not overwrite its items.
            getActivity().getFileStreamPath(FILENAME).renameTo(getActivity().getFileStreamPath(FILENAME + ".bak"));
        }

        // A TextView serves as the add button; only its click listener matters here.
        TextView plusButton = view.findViewById(R.id.button_add_misc);
        plusButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The dialog is shown without blocking, so the onResume below runs before the user
                // confirms; the new item appears through the onResume in the dialog's positive
                // handler.
                addWarframe();
                onResume();
            }
        });

        return view;
    }

    /**
     * Loads the stored int into AHC and gives warframeItems a fresh empty list.
     */
    private void inicializations(){
        Activity ac = getActivity();
        SharedPreferences sp = ac.getPreferences(MODE_PRIVATE);
        // Reads from the activity's own preferences file, with 0 when the key is absent.
        AHC = sp.getInt(getString(R.string.ahc),0);
        warframeItems = new ArrayList<>();
    }

    /**
     * Replaces warframeItems with whatever list was serialized last; the cast is unchecked, so the
     * file is assumed to hold an ArrayList of WarframeItem.
     */
    private void getWarframeList() throws IOException, ClassNotFoundException {
        Activity ac = getActivity();
        try (FileInputStream fis = ac.openFileInput(FILENAME);
             ObjectInputStream ois = new ObjectInputStream(fis)) {
            warframeItems = (ArrayList<WarframeItem>) ois.readObject();
        }
    }

    /**
     * Rewrites the whole file, since MODE_PRIVATE truncates it. WarframeItem must be Serializable,
     * or writeObject throws an IOException that onPause logs.
     */
    private void saveFile() throws IOException {
        Activity ac = getActivity();
        try (FileOutputStream fos = ac.openFileOutput(FILENAME, MODE_PRIVATE);
             ObjectOutputStream oos = new ObjectOutputStream(fos)) {
            oos.writeObject(warframeItems);
        }
    }

    /**
     * Shows a dialog with a spinner of item names and up to four count fields; on confirm it
     * appends one WarframeItem whose part labels depend on the chosen name.
     */
    private void addWarframe() {

        // One-element arrays let the anonymous listeners below change these values, since captured
        // locals must be effectively final.
        final String[] selectedName = new String[1];
        final String[] att1 = new String[1];
        final String[] att2 = new String[1];
        final String[] att3 = new String[1];
        final String[] att4 = new String[1];

        AlertDialog.Builder txtDialogBuilder = new AlertDialog.Builder(getContext());
        View dialogLayout = getActivity().getLayoutInflater().inflate(R.layout.add_frame_alert, null);
        txtDialogBuilder.setView(dialogLayout);
        // Kept so the spinner listener can change their hints and visibility as the selection
        // changes.
        final EditText et1 = dialogLayout.findViewById(R.id.et_num_att1);
        final EditText et2 = dialogLayout.findViewById(R.id.et_num_att2);
        final EditText et3 = dialogLayout.findViewById(R.id.et_num_att3);
        final EditText et4 = dialogLayout.findViewById(R.id.et_num_att4);

        txtDialogBuilder.setTitle("Add Misc");

        Spinner spinnerName = dialogLayout.findViewById(R.id.spinner_warf_names);
        // Spinner entries come from R.array.misc_names; the selected text is matched against the
        // literal names in the listener's switch.
        ArrayAdapter<CharSequence> adapterName = ArrayAdapter.createFromResource(getContext(), R.array.misc_names, android.R.layout.simple_spinner_item);
        adapterName.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerName.setAdapter(adapterName);
        txtDialogBuilder.setPositiveButton(R.string.add, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                // Depends on the spinner listener having already filled selectedName and the att
                // labels.
                String nameOfWarf = selectedName[0];
                Dialog f = (Dialog) dialog;
                EditText etBp = f.findViewById(R.id.et_num_bpt);
                EditText et1 = f.findViewById(R.id.et_num_att1);
                EditText et2 = f.findViewById(R.id.et_num_att2);
                EditText et3 = f.findViewById(R.id.et_num_att3);
                EditText et4 = f.findViewById(R.id.et_num_att4);
                String bp = etBp.getText().toString();
                String attt1 = et1.getText().toString();
                String attt2 = et2.getText().toString();
                String attt3 = et3.getText().toString();
                String attt4 = et4.getText().toString();

                // An empty field is stored as the count "0", so a blank blueprint field gives a
                // blueprint count of "0".
                if (bp.equals("") || bp.equals(null)) bp = "0";
                if (attt1.equals("") || attt1.equals(null)) attt1 = "0";
                if (attt2.equals("") || attt2.equals(null)) attt2 = "0";
                if (attt3.equals("") || attt3.equals(null)) attt3 = "0";
                if (attt4.equals("") || attt4.equals(null)) attt4 = "0";

                if (warframeItems.equals(null)) {
                    warframeItems =  new ArrayList<>();
                    // Picks the constructor by which labels the spinner left empty. For example,
                    // Kavasa Prime Collar sets att3 and att4 to "", so only the blueprint and two
                    // parts are stored. Each label gets ": " appended.
                    if (att3[0].equals("") && att4[0].equals("")) {
                        // The blueprint label always comes from R.string.Blueprints2ps, whichever
                        // name was chosen.
                        warframeItems.add(new WarframeItem(nameOfWarf, getString(R.string.Blueprints2ps),
                                bp, att1[0] + ": ", attt1, att2[0] + ": ", attt2));
                    } else if (att4[0].equals("")) {
                        warframeItems.add(new WarframeItem(nameOfWarf, getString(R.string.Blueprints2ps),
                                bp, att1[0] + ": ", attt1, att2[0] + ": ", attt2, att3[0] + ": ", attt3));
                    } else {
                        warframeItems.add(new WarframeItem(nameOfWarf, getString(R.string.Blueprints2ps),
                                bp, att1[0] + ": ", attt1, att2[0] + ": ", attt2, att3[0] + ": ", attt3, att4[0] + ": ", attt4));
                    }
                } else {
                    // Same three-way choice as above, appending to the existing list.
                    if (att3[0].equals("") && att4[0].equals("")) {
                        warframeItems.add(new WarframeItem(nameOfWarf, getString(R.string.Blueprints2ps),
                                bp, att1[0] + ": ", attt1, att2[0] + ": ", attt2));
                    } else if (att4[0].equals("")) {
                        warframeItems.add(new WarframeItem(nameOfWarf, getString(R.string.Blueprints2ps),
                                bp, att1[0] + ": ", attt1, att2[0] + ": ", attt2, att3[0] + ": ", attt3));
                    } else {
                        warframeItems.add(new WarframeItem(nameOfWarf, getString(R.string.Blueprints2ps),
                                bp, att1[0] + ": ", attt1, att2[0] + ": ", attt2, att3[0] + ": ", attt3, att4[0] + ": ", attt4));
                    }
                }
                // Nothing is written to disk here; the new item is saved only by the next onPause.
                Toast.makeText(getContext(), R.string.ItemAdded, Toast.LENGTH_SHORT).show();
                // Re-sorts and rebinds so the new item appears in name order.
                onResume();

            }
        });
        txtDialogBuilder.setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        // Each selection resets the part labels and field hints; the add handler reads these
        // labels when building the item.
        spinnerName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                selectedName[0] = parent.getItemAtPosition(pos).toString();

                // Matches the spinner's display text exactly; any name other than the two listed
                // gets the Cerebrum, Carapace and Systems labels.
                switch (selectedName[0]) {
                    case "Kavasa Prime Collar":
                        att1[0] = getString(R.string.Band);
                        et1.setHint(getString(R.string.NumberOf) + att1[0]);
                        att2[0] = getString(R.string.Buckle);
                        et2.setHint(getString(R.string.NumberOf) + att2[0]);
                        att3[0] = "";
                        att4[0] = "";
                        // INVISIBLE hides the fields but keeps their space in the layout; their
                        // text is still read by the add handler.
                        et3.setVisibility(View.INVISIBLE);
                        et4.setVisibility(View.INVISIBLE);
                        break;
                    case "Odonata Prime":
                        att1[0] = getString(R.string.Harness);
                        et1.setHint(getString(R.string.NumberOf) + att1[0]);
                        att2[0] = getString(R.string.Wings);
                        et2.setHint(getString(R.string.NumberOf) + att2[0]);
                        att3[0] = getString(R.string.Systems);
                        et3.setHint(getString(R.string.NumberOf) + att3[0]);
                        att4[0] = "";
                        // The third field must be made visible again, because an earlier Kavasa
                        // selection may have hidden it.
                        et3.setVisibility(View.VISIBLE);
                        et4.setVisibility(View.INVISIBLE);
                        break;
                    default:
                        att1[0] = getString(R.string.Cerebrum);
                        et1.setHint(getString(R.string.NumberOf) + att1[0]);
                        att2[0] = getString(R.string.Carapace);
                        et2.setHint(getString(R.string.NumberOf) + att2[0]);
                        att3[0] = getString(R.string.Systems);
                        et3.setHint(getString(R.string.NumberOf) + att3[0]);
                        att4[0] = "";
                        et3.setVisibility(View.VISIBLE);
                        et4.setVisibility(View.INVISIBLE);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // show() returns at once; the button handlers run later, on the user's tap.
        AlertDialog alertDialog = txtDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Also called directly after every edit, so it re-sorts the shared list and builds a new
     * adapter each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        // String.compareTo is case-sensitive, so a name starting with an uppercase letter sorts
        // before one starting with lowercase, e.g. "Zeta" before "alpha".
        Collections.sort(warframeItems, new Comparator<WarframeItem>() {
            @Override
            public int compare(WarframeItem o1, WarframeItem o2) {
                return o1.getName().compareTo(o2.getName());
            }
        });
        // The RecyclerView is looked up in the activity's layout, not this fragment's view, so it
        // must be attached there when this runs.
        RecyclerView warframeList = getActivity().findViewById(R.id.recyclerView);
        warframeList.setLayoutManager(new LinearLayoutManager(getContext()));

        // Passing this makes row clicks reach editMisc; the adapter gets the same list object, so
        // later edits to items are seen on the next rebind.
        MyAdapterRecycler myAdapterRecycler = new MyAdapterRecycler(getContext(), warframeItems, this);
        warframeList.setAdapter(myAdapterRecycler);
    }

    /**
     * Stores the list's hash code and writes the list to the file so that in-memory edits survive.
     */
    @Override
    public void onPause() {
        super.onPause();
        final Activity ac = getActivity();
        SharedPreferences sharedPreferences = ac.getSharedPreferences(getString(R.string.ahc), MODE_PRIVATE);
        if (!sharedPreferences.equals(AHC)) {
            // Writes to the activity preferences that inicializations reads, under the same key;
            // commit() writes synchronously before returning.
            SharedPreferences.Editor sharedPreferencesEditor =  ac.getPreferences(MODE_PRIVATE).edit();
            sharedPreferencesEditor.putInt(getString(R.string.ahc), warframeItems.hashCode());
            sharedPreferencesEditor.commit();
            try {
                // A failed write is only logged; the list stays in memory until the next pause.
                saveFile();
            } catch (IOException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Callbacks of the shared handler interface that this list does not act on; rows here are
     * handled by editMisc.
     */
    @Override
    public void editWarframe(String warfName, int adapterPosition, View itemView) {

    }

    @Override
    public void editPrimary(String warfName, int adapterPosition, View itemView) {

    }

    @Override
    public void editSecondary(String warfName, int adapterPosition, View itemView) {

    }

    @Override
    public void editMelee(String warfName, final int adapterPosition, View itemView) {

    }

    /**
     * Opens an edit dialog for the item at adapterPosition, with buttons that open market pages
     * for its parts and set, a sold action and a confirm that overwrites counts.
     */
    @Override
    public void editMisc(final String warfName, final int adapterPosition, View itemView) {
        final String[] mSearch = new String[1];
        // Builds a path from the lowercase name words joined by "_". For example, "Odonata Prime"
        // gives "/items/odonata_prime_", and each button only appends a part suffix. A double
        // space would produce an empty word and so "__".
        final String[] nameWords = warfName.toLowerCase().split(" ");
        String bpWmSearch = "/items/";
        for (int i = 0; i <= nameWords.length - 1; i++) {
            bpWmSearch += nameWords[i] + "_";
        }
        // Final copy so the button listeners can capture the built path.
        final String finalBpWmSearch = bpWmSearch;
        AlertDialog.Builder txtDialogBuilder = new AlertDialog.Builder(getContext());
        View dialogLayout = getActivity().getLayoutInflater().inflate(R.layout.edit_frame_alert, null);
        txtDialogBuilder.setView(dialogLayout);
        txtDialogBuilder.setTitle(warfName);
        EditText etBp = dialogLayout.findViewById(R.id.et_num_bpt_ed);
        EditText et1 = dialogLayout.findViewById(R.id.et_num_att_1_ed);
        EditText et2 = dialogLayout.findViewById(R.id.et_num_att_2_ed);
        EditText et3 = dialogLayout.findViewById(R.id.et_num_att_3_ed);
        EditText et4 = dialogLayout.findViewById(R.id.et_num_att_4_ed);
        // Each hint shows the stored label and count, so the current value is visible while the
        // field stays empty.
        etBp.setHint(warframeItems.get(adapterPosition).getBlueprint() + " " + warframeItems.get(adapterPosition).getBlptnum());
        et1.setHint(warframeItems.get(adapterPosition).getAtt1() + " " + warframeItems.get(adapterPosition).getAtt1num());
        et2.setHint(warframeItems.get(adapterPosition).getAtt2() + " " + warframeItems.get(adapterPosition).getAtt2num());
        et3.setHint(warframeItems.get(adapterPosition).getAtt3() + " " + warframeItems.get(adapterPosition).getAtt3num());
        et4.setHint(warframeItems.get(adapterPosition).getAtt4() + " " + warframeItems.get(adapterPosition).getAtt4num());

        LinearLayout att3Layout = dialogLayout.findViewById(R.id.ll_att3);
        LinearLayout att4Layout = dialogLayout.findViewById(R.id.ll_att4);
        // Assigned exactly once in each switch branch, which is why it can be final and captured
        // by the confirm handler.
        final int counter;

        // The number of part counts that confirm will write follows the item name: 2 for Kavasa
        // Prime Collar, 3 for every other name.
        switch (warfName) {
            case "Kavasa Prime Collar":
                att3Layout.setVisibility(View.INVISIBLE);
                att4Layout.setVisibility(View.INVISIBLE);
                counter = 2;
                break;
            case "Odonata Prime":
                att3Layout.setVisibility(View.VISIBLE);
                att4Layout.setVisibility(View.INVISIBLE);
                counter = 3;
                break;
            default:
                att3Layout.setVisibility(View.VISIBLE);
                att4Layout.setVisibility(View.INVISIBLE);
                counter = 3;
                break;
        }

        // Blueprint link: the built path plus "blueprint".
        ImageButton bpWmlink = dialogLayout.findViewById(R.id.ib_blue_wmlink);
        bpWmlink.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mSearch[0] = "https://warframe.market" + finalBpWmSearch + "blueprint";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mSearch[0]));
                startActivity(browserIntent);
            }
        });

        ImageButton att1Wmlink = dialogLayout.findViewById(R.id.ib_att1_wmlink);
        att1Wmlink.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The first part's suffix depends on the name and mirrors the labels chosen in the
                // add dialog: band, harness or cerebrum.
                if (warfName.equals("Kavasa Prime Collar"))
                    mSearch[0] = "https://warframe.market" + finalBpWmSearch + "band";
                else if (warfName.equals("Odonata Prime"))
                    mSearch[0] = "https://warframe.market" + finalBpWmSearch + "harness";
                else
                    mSearch[0] = "https://warframe.market" + finalBpWmSearch + "cerebrum";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mSearch[0]));
                startActivity(browserIntent);
            }
        });

        ImageButton att2Wmlink = dialogLayout.findViewById(R.id.ib_att2_wmlink);
        att2Wmlink.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The second part's suffix follows the same name choice: buckle, wings or
                // carapace.
                if (warfName.equals("Kavasa Prime Collar"))
                    mSearch[0] = "https://warframe.market" + finalBpWmSearch + "buckle";
                else if (warfName.equals("Odonata Prime"))
                    mSearch[0] = "https://warframe.market" + finalBpWmSearch + "wings";
                else
                    mSearch[0] = "https://warframe.market" + finalBpWmSearch + "carapace";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mSearch[0]));
                startActivity(browserIntent);
            }
        });

        ImageButton att3Wmlink = dialogLayout.findViewById(R.id.ib_att3_wmlink);
        att3Wmlink.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The third part is "systems" for every name, even when its row is hidden.
                mSearch[0] = "https://warframe.market" + finalBpWmSearch + "systems";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mSearch[0]));
                startActivity(browserIntent);
            }
        });

        Button setWmlink = dialogLayout.findViewById(R.id.b_chk_set_prc);
        setWmlink.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the page for the full set rather than a single part.
                mSearch[0] = "https://warframe.market" + finalBpWmSearch + "set";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mSearch[0]));
                startActivity(browserIntent);
            }
        });

        // "Sold" takes one off each stored count that parses as a non-zero int, changing only the
        // in-memory item.
        txtDialogBuilder.setNeutralButton(R.string.set_sold, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                WarframeItem warframeItem = warframeItems.get(adapterPosition);

                // Each count has its own try, so one bad value does not stop the others. For
                // example, blueprint "2", att1 "0" and att2 "x" give "1", "0" unchanged, and a
                // logged "Sold Exception A2".
                try {
                    int bpNum = Integer.parseInt(warframeItem.getBlptnum());
                    Log.d(TAG, "bNum: " + bpNum);
                    // Zero is left as is, so a count of 0 stays 0 after selling.
                    if ( 0 != bpNum) {
                        bpNum--;
                        warframeItem.setBlptnum(String.valueOf(bpNum));
                    }
                }
                catch (Exception e){
                    Log.d(TAG, "Sold Exception B");
                }

                try {
                    int a1Num = Integer.parseInt(warframeItem.getAtt1num());
                    if ( 0 != a1Num) {
                        a1Num--;
                        warframeItem.setAtt1num(String.valueOf(a1Num));
                    }
                }
                catch (Exception e){
                    Log.d(TAG, "Sold Exception A1");
                }

                try {
                    int a2Num = Integer.parseInt(warframeItem.getAtt2num());
                    if ( 0 != a2Num) {
                        a2Num--;
                        warframeItem.setAtt2num(String.valueOf(a2Num));
                    }
                }
                catch (Exception e){
                    Log.d(TAG, "Sold Exception A2");
                }

                try {
                    int a3Num = Integer.parseInt(warframeItem.getAtt3num());
                    if ( 0 != a3Num) {
                        a3Num--;
                        warframeItem.setAtt3num(String.valueOf(a3Num));
                    }
                }
                catch (Exception e){
                    Log.d(TAG, "Sold Exception A3");
                }

                try {
                    int a4Num = Integer.parseInt(warframeItem.getAtt4num());
                    if ( 0 != a4Num) {
                        a4Num--;
                        warframeItem.setAtt4num(String.valueOf(a4Num));
                    }
                }
                catch (Exception e){
                    Log.d(TAG, "Sold Exception A4");
                }

                Toast.makeText(getContext(), R.string.set_sold, Toast.LENGTH_SHORT).show();
                // Rebinds so the lowered counts show; they reach disk only on the next onPause.
                onResume();
            }
        });

        // Confirm overwrites counts with the typed values, limited to as many parts as counter
        // allows.
        txtDialogBuilder.setPositiveButton(R.string.Confirm, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                // The fields are looked up again through the dialog, shadowing the outer locals of
                // the same names.
                Dialog f = (Dialog) dialog;
                EditText etBp = f.findViewById(R.id.et_num_bpt_ed);
                EditText et1 = f.findViewById(R.id.et_num_att_1_ed);
                EditText et2 = f.findViewById(R.id.et_num_att_2_ed);
                EditText et3 = f.findViewById(R.id.et_num_att_3_ed);
                EditText et4 = f.findViewById(R.id.et_num_att_4_ed);
                String bp = etBp.getText().toString();
                String attt1 = et1.getText().toString();
                String attt2 = et2.getText().toString();
                String attt3 = et3.getText().toString();
                String attt4 = et4.getText().toString();

                // A blank field keeps the stored count, so only the typed fields change. For
                // example, typing only "3" as the blueprint count leaves every part count as it
                // was.
                if (bp.equals("") || bp.equals(null)) bp = warframeItems.get(adapterPosition).getBlptnum();
                if (attt1.equals("") || attt1.equals(null)) attt1 = warframeItems.get(adapterPosition).getAtt1num();
                if (attt2.equals("") || attt2.equals(null)) attt2 = warframeItems.get(adapterPosition).getAtt2num();
                if (attt3.equals("") || attt3.equals(null)) attt3 = warframeItems.get(adapterPosition).getAtt3num();
                if (attt4.equals("") || attt4.equals(null)) attt4 = warframeItems.get(adapterPosition).getAtt4num();

                // With counter 2, a value typed into a hidden third field is ignored; the fourth
                // count is never written here.
                switch (counter) {
                    case 3:
                        warframeItems.get(adapterPosition).setBlptnum(bp);
                        warframeItems.get(adapterPosition).setAtt1num(attt1);
                        warframeItems.get(adapterPosition).setAtt2num(attt2);
                        warframeItems.get(adapterPosition).setAtt3num(attt3);
                        break;
                    case 2:
                        warframeItems.get(adapterPosition).setBlptnum(bp);
                        warframeItems.get(adapterPosition).setAtt1num(attt1);
                        warframeItems.get(adapterPosition).setAtt2num(attt2);
                        break;
                }
                // The change stays in memory until onPause saves the file.
                Toast.makeText(getContext(), R.string.ItemChanged, Toast.LENGTH_SHORT).show();
                onResume();
            }
        });
        // Closes without changing the item.
        txtDialogBuilder.setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        // Shown without blocking; all item changes happen inside the button handlers above.
        AlertDialog alertDialog = txtDialogBuilder.create();
        alertDialog.show();
    }
}
