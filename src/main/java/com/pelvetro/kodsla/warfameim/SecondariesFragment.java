/*
 * Keeps a user-maintained inventory of secondary-weapon part counts, shows it sorted in a list,
 * and lets the user add items, edit counts, mark a set as sold and open part pages on the market
 * website. The list lives in one shared field: onCreateView fills it from an internal file, the
 * add and edit dialogs change it in place, onResume sorts it and binds a fresh adapter, and
 * onPause writes it back to the file. Dialog buttons call onResume directly so the visible list
 * follows each change. Changes reach storage only when the fragment pauses.
 */
package com.pelvetro.kodsla.warfameim;

import android.app.Dialog;
import android.content.Context;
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
 * Of the click-handler callbacks it implements, only editSecondary has a body, so rows from other
 * categories do nothing here.
 */
public class SecondariesFragment extends Fragment implements MyAdapterRecycler.MyAdapterRecyclerOnClickHandler {

    private static final String TAG = "SecondariesFragment";
    /**
     * Name of the private internal-storage file that holds the serialized list; a copy that cannot
     * be read is renamed to this name plus ".bak".
     */
    private String FILENAME  = "SecondariesList";
    /**
     * Shared by every step: replaced on load, appended to by the add dialog, mutated by the edit
     * and sold buttons, sorted in onResume and written in onPause. Adapter positions passed to
     * editSecondary index into it after sorting.
     */
    private ArrayList<WarframeItem> warframeItems;
    /**
     * Loaded from the activity's preferences at creation; onPause writes the list's hashCode under
     * the same key.
     */
    private int AHC = 0;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.activity_secondaries_fragment, container, false);
        // Runs before the load so the list is an empty ArrayList when the file is missing or
        // unreadable and later sorting and binding still work.
        inicializations();
        try {
            getWarframeList();
        } catch (IOException | ClassNotFoundException e) {
            // A first run with no file also lands here, because FileNotFoundException is an
            // IOException; the rename then has nothing to move and returns false without effect.
            e.printStackTrace();
            // An unreadable file is moved aside, so that the next save does not overwrite its items.
            getActivity().getFileStreamPath(FILENAME).renameTo(getActivity().getFileStreamPath(FILENAME + ".bak"));
        }

        // A TextView used as the add button.
        TextView buttonWar = rootview.findViewById(R.id.button_add_secondary);
        buttonWar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // AlertDialog.show does not block, so this call returns while the dialog is still
                // open.
                addWarframe();
                // This refresh therefore runs before anything is added; the dialog's positive
                // button calls onResume again to show the new item.
                onResume();
            }
        });

        return rootview;
    }

    /**
     * Reads the stored hash value and resets the list, so a fragment recreated without a file
     * starts empty rather than keeping an older list.
     */
    private void inicializations() {
        SharedPreferences preference = getActivity().getPreferences(Context.MODE_PRIVATE);
        AHC = preference.getInt(getString(R.string.ahc), 0);
        warframeItems = new ArrayList<>();
    }

    /**
     * Replaces the whole list with the object read from the file; the unchecked cast assumes
     * saveFile wrote it. ClassNotFoundException arises when the stored classes cannot be resolved.
     * Try-with-resources closes both streams even when reading fails, and the earlier empty list
     * stays in place on failure.
     */
    private void getWarframeList() throws IOException, ClassNotFoundException {
        try (FileInputStream inf = getActivity().openFileInput(FILENAME);
             ObjectInputStream in = new ObjectInputStream(inf)) {
            warframeItems = (ArrayList<WarframeItem>) in.readObject();
        }
    }

    /**
     * Writes the entire list in one object stream; MODE_PRIVATE replaces any earlier content
     * rather than appending.
     */
    private void saveFile() throws IOException {
        try (FileOutputStream fos = getActivity().openFileOutput(FILENAME, Context.MODE_PRIVATE);
             ObjectOutputStream oos = new ObjectOutputStream(fos)) {
            oos.writeObject(warframeItems);
        }
    }

    /**
     * Builds and shows the add dialog; nothing is written to disk here, the new item is only
     * appended to the in-memory list.
     */
    private void addWarframe() {

        // One-element arrays let the anonymous listeners below write values the positive button
        // later reads. The spinner listener fills the labels and name, and the add listener
        // consumes them.
        final String[] att1 = new String[1];
        final String[] att2 = new String[1];
        final String[] att3 = new String[1];
        final String[] att4 = new String[1];
        final String[] warNam = new String[1];

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        final View view = getActivity().getLayoutInflater().inflate(R.layout.add_frame_alert,null);
        builder.setView(view);
        // These fields are captured by the spinner listener, which changes their hints and hides
        // the third and fourth ones for items with fewer parts.
        final EditText et1 = view.findViewById(R.id.et_num_att1);
        final EditText et2 = view.findViewById(R.id.et_num_att2);
        final EditText et3 = view.findViewById(R.id.et_num_att3);
        final EditText et4 = view.findViewById(R.id.et_num_att4);
        builder.setTitle(R.string.AddSecondary);

        // The choices come from the seco_names string array; the selected text drives both the
        // stored name and the part layout.
        Spinner spinner = view.findViewById(R.id.spinner_warf_names);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(),
                R.array.seco_names, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);


        DialogInterface.OnClickListener listener;
        listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {

                // The name chosen in the spinner when the button is pressed.
                final String warNam2 = warNam[0];
                Dialog dialog = (Dialog) dialogInterface;
                // Looked up through the dialog because the listener gets only the DialogInterface;
                // these are the same widgets inflated above.
                EditText etB = dialog.findViewById(R.id.et_num_bpt);
                EditText et1 = dialog.findViewById(R.id.et_num_att1);
                EditText et2 = dialog.findViewById(R.id.et_num_att2);
                EditText et3 = dialog.findViewById(R.id.et_num_att3);
                EditText et4 = dialog.findViewById(R.id.et_num_att4);
                String b = etB.getText().toString();
                String a1 = et1.getText().toString();
                String a2 = et2.getText().toString();
                String a3 = et3.getText().toString();
                String a4 = et4.getText().toString();
                // An empty field counts as zero, so an item can be added with only some counts
                // typed, e.g. blank blueprints and 2 barrels give "0" and "2".
                if (b.equals("") || b.equals(null)) {b = "0";}
                if (a1.equals("") || a1.equals(null)) {a1 = "0";}
                if (a2.equals("") || a2.equals(null)) {a2 = "0";}
                if (a3.equals("") || a3.equals(null)) {a3 = "0";}
                if (a4.equals("") || a4.equals(null)) {a4 = "0";}

                // Both this branch and the else-if chain below append one item; the same three
                // constructor shapes appear in each.
                if (warframeItems.equals(null)) {
                    warframeItems = new ArrayList<>();
                    // The part count is read from which labels the spinner left empty: third and
                    // fourth empty gives two parts, only the fourth empty gives three, none empty
                    // gives four. E.g. a four-part choice passes four label/count pairs.
                    if (att3[0].equals("") && att4[0].equals("")) {
                        // Each label is stored with ": " appended, and the blueprint label is the
                        // same resource string for every item.
                        warframeItems.add(new WarframeItem(warNam2, getString(R.string.Blueprints2ps), b,
                                att1[0] + ": ", a1, att2[0] + ": ", a2));
                    } else if (att4[0].equals("")) {
                        warframeItems.add(new WarframeItem(warNam2, getString(R.string.Blueprints2ps), b,
                                att1[0] + ": ", a1, att2[0] + ": ", a2, att3[0] + ": ", a3));
                    } else {
                        warframeItems.add(new WarframeItem(warNam2, getString(R.string.Blueprints2ps), b,
                                att1[0] + ": ", a1,
                                att2[0] + ": ", a2,
                                att3[0] + ": ", a3,
                                att4[0] + ": ", a4));
                    }
                } else if (att3[0].equals("") && att4[0].equals("")) {
                    warframeItems.add(new WarframeItem(warNam2, getString(R.string.Blueprints2ps), b,
                            att1[0] + ": ", a1, att2[0] + ": ", a2));
                } else if (att4[0].equals("")) {
                    warframeItems.add(new WarframeItem(warNam2, getString(R.string.Blueprints2ps), b,
                            att1[0] + ": ", a1, att2[0] + ": ", a2, att3[0] + ": ", a3));
                } else {
                    warframeItems.add(new WarframeItem(warNam2, getString(R.string.Blueprints2ps), b,
                            att1[0] + ": ", a1,
                            att2[0] + ": ", a2,
                            att3[0] + ": ", a3,
                            att4[0] + ": ", a4));
                }
                // The item sits only in memory until onPause saves the file.
                Toast.makeText(getContext(), R.string.ItemAdded, Toast.LENGTH_SHORT).show();
                // Re-sorts the list and rebinds the adapter so the new row appears in name order.
                onResume();
            }
        };
        builder.setPositiveButton(R.string.add, listener);

        builder.setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // Each selection overwrites all four labels and both optional fields' visibility, so
        // switching choices never keeps settings from the previous one.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                warNam[0] = parent.getItemAtPosition(position).toString();

                // Matched against literal English names; any name not listed, including a
                // translated one, falls to the default two-part barrel/receiver layout.
                switch (warNam[0]) {
                    case "Akbolto Prime":
                    case "Aksomati Prime":
                    case "Akstiletto Prime":
                    case "Akjagara Prime":
                    case "Twin Vipers Wraith":
                        att1[0] = getString(R.string.Barrels);
                        et1.setHint(getString(R.string.NumberOf) + att1[0]);
                        att2[0] = getString(R.string.Receivers);
                        et2.setHint(getString(R.string.NumberOf) + att2[0]);
                        att3[0] = getString(R.string.Links);
                        et3.setHint(getString(R.string.NumberOf) + att3[0]);
                        // An empty fourth label is what makes the add button build a three-part
                        // item.
                        att4[0] = "";
                        // INVISIBLE hides a field but keeps its space in the layout, so the dialog
                        // does not change size.
                        et3.setVisibility(View.VISIBLE);
                        et4.setVisibility(View.INVISIBLE);
                        break;
                    case "Ballistica Prime":
                        att1[0] = getString(R.string.LowerLimbs);
                        et1.setHint(getString(R.string.NumberOf) + att1[0]);
                        att2[0] = getString(R.string.UpperLimbs);
                        et2.setHint(getString(R.string.NumberOf) + att2[0]);
                        att3[0] = getString(R.string.Strings);
                        et3.setHint(getString(R.string.NumberOf) + att3[0]);
                        // The only case with four parts, so the only one building the four-pair
                        // item.
                        att4[0] = getString(R.string.Receivers);
                        et4.setHint(getString(R.string.NumberOf) + att4[0]);
                        et3.setVisibility(View.VISIBLE);
                        et4.setVisibility(View.VISIBLE);
                        break;
                    case "Akbronco Prime":
                        att1[0] = getString(R.string.BroncoPrimes);
                        et1.setHint(getString(R.string.NumberOf) + att1[0]);
                        att2[0] = getString(R.string.Links);
                        et2.setHint(getString(R.string.NumberOf) + att2[0]);
                        // Both empty labels select the two-part constructor on add.
                        att3[0] = "";
                        att4[0] = "";
                        et3.setVisibility(View.INVISIBLE);
                        et4.setVisibility(View.INVISIBLE);
                        break;
                    case "Aklex Prime":
                        att1[0] = getString(R.string.LexPrimes);
                        et1.setHint(getString(R.string.NumberOf) + att1[0]);
                        att2[0] = getString(R.string.Links);
                        et2.setHint(getString(R.string.NumberOf) + att2[0]);
                        att3[0] = "";
                        att4[0] = "";
                        et3.setVisibility(View.INVISIBLE);
                        et4.setVisibility(View.INVISIBLE);
                        break;
                    case "Akvasto Prime":
                        att1[0] = getString(R.string.VastoPrimes);
                        et1.setHint(getString(R.string.NumberOf) + att1[0]);
                        att2[0] = getString(R.string.Links);
                        et2.setHint(getString(R.string.NumberOf) + att2[0]);
                        att3[0] = "";
                        att4[0] = "";
                        et3.setVisibility(View.INVISIBLE);
                        et4.setVisibility(View.INVISIBLE);
                        break;
                    case "Spira Prime":
                        att1[0] = getString(R.string.Blades);
                        et1.setHint(getString(R.string.NumberOf) + att1[0]);
                        att2[0] = getString(R.string.Pouches);
                        et2.setHint(getString(R.string.NumberOf) + att2[0]);
                        att3[0] = "";
                        att4[0] = "";
                        et3.setVisibility(View.INVISIBLE);
                        et4.setVisibility(View.INVISIBLE);
                        break;
                    case "Hikou Prime":
                        att1[0] = getString(R.string.Stars);
                        et1.setHint(getString(R.string.NumberOf) + att1[0]);
                        att2[0] = getString(R.string.Pouches);
                        et2.setHint(getString(R.string.NumberOf) + att2[0]);
                        att3[0] = "";
                        att4[0] = "";
                        et3.setVisibility(View.INVISIBLE);
                        et4.setVisibility(View.INVISIBLE);
                        break;
                    // Also covers names not listed above; the labels give a two-part item.
                    default:
                        att1[0] = getString(R.string.Barrels);
                        et1.setHint(getString(R.string.NumberOf) + att1[0]);
                        att2[0] = getString(R.string.Receivers);
                        et2.setHint(getString(R.string.NumberOf) + att2[0]);
                        att3[0] = "";
                        att4[0] = "";
                        et3.setVisibility(View.INVISIBLE);
                        et4.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Created only after every listener is attached, so the buttons and spinner are fully
        // wired when the dialog appears.
        AlertDialog warfWindow = builder.create();
        warfWindow.show();
    }

    /**
     * Called by the framework and also directly after every dialog change, so it must be cheap
     * enough to repeat: it sorts and rebinds from scratch.
     */
    @Override
    public void onResume() {
        super.onResume();

        //sorting warframes list to present them in alphabetic order
        Collections.sort(warframeItems, new Comparator<WarframeItem>() {
            @Override
            public int compare(WarframeItem o1, WarframeItem o2) {
                // String.compareTo is case-sensitive, so capitalised names sort before lowercase
                // ones, e.g. "Zeta" before "alpha".
                return o1.getName().compareTo(o2.getName());
            }
        });

        // Found through the activity's view tree rather than the fragment's own root.
        RecyclerView mRecycler = getActivity().findViewById(R.id.recyclerView);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // A new adapter is built on each call over the freshly sorted list, so the positions it
        // later reports to editSecondary match the current order.
        MyAdapterRecycler myAdapter =  new MyAdapterRecycler(getContext(), warframeItems, this);

        mRecycler.setAdapter(myAdapter);
    }

    /**
     * Rows of this kind are not handled by this fragment.
     */
    @Override
    public void editWarframe(String name, int adapterPosition, View view) { }
    @Override
    public void editPrimary(String name, int adapterPosition, View view) { }
    /**
     * Shows the edit dialog for the row at adapterPosition, which must index the sorted list, with
     * market links for each part, a sold button that lowers every count by one, and a confirm
     * button that writes typed counts.
     */
    @Override
    public void editSecondary(final String warfName, final int adapterPosition, View view) {

        final String[] mSearch = new String[1];
        // Builds the market path from the name: lowercased, split on spaces, each word followed by
        // "_". E.g. "Foo Bar" gives "/items/foo_bar_", to which each button appends a part suffix.
        String[] bpWmSearch = warfName.toLowerCase().split(" ");
        String tmp= "/items/";
        for (int i = 0; i <= bpWmSearch.length-1 ; i++) {
            tmp += bpWmSearch[i] + "_";
        }

        // Number of count fields the confirm button writes back; fixed by the name switch below.
        int count = 0;

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        final View theView = getActivity().getLayoutInflater().inflate(R.layout.edit_frame_alert,null);
        builder.setView(theView);
        builder.setTitle(warfName);

        final EditText etB = theView.findViewById(R.id.et_num_bpt_ed);
        EditText et1 = theView.findViewById(R.id.et_num_att_1_ed);
        EditText et2 = theView.findViewById(R.id.et_num_att_2_ed);
        EditText et3 = theView.findViewById(R.id.et_num_att_3_ed);
        EditText et4 = theView.findViewById(R.id.et_num_att_4_ed);
        LinearLayout layout3 = theView.findViewById(R.id.ll_att3);
        LinearLayout layout4 = theView.findViewById(R.id.ll_att4);

        String blueq, a1name, a1q, a2name, a2q, a3name, a3q, a4name, a4q;
        // Current values go into the hints, not the text, so an untouched field reads as empty on
        // confirm and keeps its stored value.
        blueq = warframeItems.get(adapterPosition).getBlueprint() + " " + warframeItems.get(adapterPosition).getBlptnum();
        a1name = warframeItems.get(adapterPosition).getAtt1();
        a1q = warframeItems.get(adapterPosition).getAtt1num();
        a2name = warframeItems.get(adapterPosition).getAtt2();
        a2q = warframeItems.get(adapterPosition).getAtt2num();
        a3name = warframeItems.get(adapterPosition).getAtt3();
        a3q = warframeItems.get(adapterPosition).getAtt3num();
        a4name = warframeItems.get(adapterPosition).getAtt4();
        a4q = warframeItems.get(adapterPosition).getAtt4num();

        etB.setHint(blueq);
        et1.setHint(a1name + " " + a1q);
        et2.setHint(a2name + " " + a2q);
        et3.setHint(a3name + " " + a3q);
        et4.setHint(a4name + " " + a4q);

        // Mirrors the part layout of the add dialog, but with fewer cases: names given two parts
        // there fall to the default here and get count 2.
        switch (warfName) {
            case "Akbolto Prime":
            case "Aksomati Prime":
            case "Akstiletto Prime":
            case "Akjagara Prime":
            case "Twin Vipers Wraith":
                layout3.setVisibility(View.VISIBLE);
                layout4.setVisibility(View.INVISIBLE);
                count = 3;
                break;
            case "Ballistica Prime":
                layout3.setVisibility(View.VISIBLE);
                layout4.setVisibility(View.VISIBLE);
                count = 4;
                break;
            default:
                layout3.setVisibility(View.INVISIBLE);
                layout4.setVisibility(View.INVISIBLE);
                count = 2;
        }

        // A final copy of the path so the click listeners can capture it.
        final String finalBpWmSearch1 = tmp;
        ImageButton ib_wm_bp = theView.findViewById(R.id.ib_blue_wmlink);
        ib_wm_bp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // E.g. for "Foo Bar" the path becomes "/items/foo_bar_blueprint" after the site
                // address.
                mSearch[0] = ("https://warframe.market" + finalBpWmSearch1 + "blueprint");
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mSearch[0]));
                startActivity(browserIntent);
            }
        });

        ImageButton ib_wm_att1 = theView.findViewById(R.id.ib_att1_wmlink);
        ib_wm_att1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Three names open a set page built from another item name instead of the part
                // path; the others append a part suffix to the built path, with barrel as the
                // fallback.
                if (warfName.equals("Akbronco Prime")) mSearch[0] = ("https://warframe.market/items/bronco_prime_set");
                else if (warfName.equals("Aklex Prime")) mSearch[0] = ("https://warframe.market/items/lex_prime_set");
                else if (warfName.equals("Spira Prime")) mSearch[0] = ("https://warframe.market" + finalBpWmSearch1 + "blade");
                else if (warfName.equals("Hikou Prime")) mSearch[0] = ("https://warframe.market" + finalBpWmSearch1 + "Star");
                else if (warfName.equals("Ballistica Prime")) mSearch[0] = ("https://warframe.market" + finalBpWmSearch1 + "lower_limb");
                else if (warfName.equals("Akvasto Prime")) mSearch[0] = ("https://warframe.market/items/vasto_prime_set");
                else mSearch[0] = ("https://warframe.market" + finalBpWmSearch1 + "barrel");

                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mSearch[0]));
                startActivity(browserIntent);
            }
        });

        ImageButton ib_wm_att2 = theView.findViewById(R.id.ib_att2_wmlink);
        ib_wm_att2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The second part is a link for three names, a pouch for two, an upper limb for
                // one, and a receiver otherwise.
                if (warfName.equals("Akbronco Prime") ||
                        warfName.equals("Aklex Prime") ||
                        warfName.equals("Akvasto Prime")) mSearch[0] = ("https://warframe.market" + finalBpWmSearch1 + "link");
                else if (warfName.equals("Spira Prime") ||
                        warfName.equals("Hikou Prime")) mSearch[0] = ("https://warframe.market" + finalBpWmSearch1 + "pouch");
                else if (warfName.equals("Ballistica Prime")) mSearch[0] = ("https://warframe.market" + finalBpWmSearch1 + "upper_limb");
                else mSearch[0] = ("https://warframe.market" + finalBpWmSearch1 + "receiver");

                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mSearch[0]));
                startActivity(browserIntent);
            }
        });

        ImageButton ib_wm_att3 = theView.findViewById(R.id.ib_att3_wmlink);
        ib_wm_att3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only one name has a different third part; every other item with a third row uses
                // the link suffix.
                if (warfName.equals("Ballistica Prime")) mSearch[0] = ("https://warframe.market" + finalBpWmSearch1 + "string");
                else mSearch[0] = ("https://warframe.market" + finalBpWmSearch1 + "link");

                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mSearch[0]));
                startActivity(browserIntent);
            }
        });

        ImageButton ib_wm_att4 = theView.findViewById(R.id.ib_att4_wmlink);
        ib_wm_att4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Other items leave this tap without any action.
                if (warfName.equals("Ballistica Prime")) {
                    mSearch[0] = ("https://warframe.market" + finalBpWmSearch1 + "receiver");

                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mSearch[0]));
                    startActivity(browserIntent);
                }
            }
        });

        Button bck_set_prc = theView.findViewById(R.id.b_chk_set_prc);
        bck_set_prc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the page for the complete set rather than a single part.
                mSearch[0] = ("https://warframe.market" + finalBpWmSearch1 + "set");

                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mSearch[0]));
                startActivity(browserIntent);
            }
        });

        // Marks one set as sold by lowering the blueprint count and each part count by one.
        builder.setNeutralButton(R.string.set_sold, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                // The list holds this same object, so the setters below change the stored item in
                // place without reinserting it.
                WarframeItem aux = warframeItems.get(adapterPosition);

                try {
                    // Each count is handled in its own try, so one unparsable value does not stop
                    // the others. E.g. "3" becomes "2", "0" stays "0", and text that is not a
                    // number is logged and left as it is.
                    int bNum = Integer.parseInt(aux.getBlptnum());
                    Log.d(TAG, "bNum: " + bNum);
                    if (bNum != 0){
                        bNum -= 1;
                        aux.setBlptnum(String.valueOf(bNum));
                    }
                } catch (Exception e) {
                    Log.d(TAG, "Sold Exception B");
                }

                try {
                    int a1Num = Integer.parseInt(aux.getAtt1num());
                    if (a1Num != 0){
                        a1Num -= 1;
                        aux.setAtt1num(String.valueOf(a1Num));
                    }
                } catch (Exception e) {
                    Log.d(TAG, "Sold Exception A1");
                }
                try {
                    int a2Num = Integer.parseInt(aux.getAtt2num());
                    if (a2Num != 0){
                        a2Num -= 1;
                        aux.setAtt2num(String.valueOf(a2Num));
                    }
                } catch (Exception e) {
                    Log.d(TAG, "Sold Exception A2");
                }
                try {
                    int a3Num = Integer.parseInt(aux.getAtt3num());
                    if (a3Num != 0){
                        a3Num -= 1;
                        aux.setAtt3num(String.valueOf(a3Num));
                    }
                } catch (Exception e) {
                    Log.d(TAG, "Sold Exception A3");
                }
                try {
                    int a4Num = Integer.parseInt(aux.getAtt4num());
                    if (a4Num != 0){
                        a4Num -= 1;
                        aux.setAtt4num(String.valueOf(a4Num));
                    }
                } catch (Exception e) {
                    Log.d(TAG, "Sold Exception A4");
                }

                // Reuses the button's label as the confirmation text.
                Toast.makeText(getContext(), R.string.set_sold, Toast.LENGTH_SHORT).show();
                onResume();
            }
        });

        // A final copy of count so the confirm listener can capture it.
        final int finalCounter = count;
        builder.setPositiveButton(R.string.Confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Dialog dialog = (Dialog) dialogInterface;
                EditText etB = dialog.findViewById(R.id.et_num_bpt_ed);
                EditText et1 = dialog.findViewById(R.id.et_num_att_1_ed);
                EditText et2 = dialog.findViewById(R.id.et_num_att_2_ed);
                EditText et3 = dialog.findViewById(R.id.et_num_att_3_ed);
                EditText et4 = dialog.findViewById(R.id.et_num_att_4_ed);

                String b = etB.getText().toString();
                String a1 = et1.getText().toString();
                String a2 = et2.getText().toString();
                String a3 = et3.getText().toString();
                String a4 = et4.getText().toString();

                // Unlike the add dialog, an empty field here keeps the stored count rather than
                // becoming "0".
                if (b.equals("") || b.equals(null)) {
                    b = warframeItems.get(adapterPosition).getBlptnum();}
                if (a1.equals("") || a1.equals(null)) {
                    a1 = warframeItems.get(adapterPosition).getAtt1num();}
                if (a2.equals("") || a2.equals(null)) {
                    a2 = warframeItems.get(adapterPosition).getAtt2num();}
                if (a3.equals("") || a3.equals(null)) {
                    a3 = warframeItems.get(adapterPosition).getAtt3num();}
                if (a4.equals("") || a4.equals(null)) {
                    a4 = warframeItems.get(adapterPosition).getAtt4num();}

                // Only fields shown for this item are written: with count 2, anything in the
                // hidden third and fourth fields is ignored; the default branch writes nothing.
                switch (finalCounter) {
                    case 2:
                        warframeItems.get(adapterPosition).setBlptnum(b);
                        warframeItems.get(adapterPosition).setAtt1num(a1);
                        warframeItems.get(adapterPosition).setAtt2num(a2);
                        break;
                    case 3:
                        warframeItems.get(adapterPosition).setBlptnum(b);
                        warframeItems.get(adapterPosition).setAtt1num(a1);
                        warframeItems.get(adapterPosition).setAtt2num(a2);
                        warframeItems.get(adapterPosition).setAtt3num(a3);
                        break;
                    case 4:
                        warframeItems.get(adapterPosition).setBlptnum(b);
                        warframeItems.get(adapterPosition).setAtt1num(a1);
                        warframeItems.get(adapterPosition).setAtt2num(a2);
                        warframeItems.get(adapterPosition).setAtt3num(a3);
                        warframeItems.get(adapterPosition).setAtt4num(a4);
                        break;
                    default:
                        break;
                }
                Toast.makeText(getContext(), R.string.ItemChanged, Toast.LENGTH_SHORT).show();

                // Rebinds the list; sorting does not move the item because its name is unchanged.
                onResume();
            }
        });

        builder.setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog warfWindow = builder.create();
        warfWindow.show();
    }
    @Override
    public void editMelee(String name, int adapterPosition, View view) { }
    @Override
    public void editMisc(final String name, final int adapterPosition, View view) { }

    /**
     * The only place the list is written to storage; edits made since the last pause stay in
     * memory until it runs.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Reads a separate preferences file named by the ahc string, while the value below goes to
        // the activity's own preferences.
        SharedPreferences preference = getActivity().getSharedPreferences(getString(R.string.ahc), Context.MODE_PRIVATE);
        // a preferences object never equals the stored int, so the list is always saved
        if (!preference.equals(AHC)) {
            SharedPreferences.Editor editor = getActivity().getPreferences(Context.MODE_PRIVATE).edit();
            // Stores the list's hashCode, which ArrayList derives from the hash codes of its
            // elements in order.
            editor.putInt(getString(R.string.ahc), warframeItems.hashCode());
            editor.commit();
            try {
                // The file is rewritten on every pause, even when nothing changed.
                saveFile();
            } catch (IOException e) {
                // A failed save is only printed; the list stays in memory and the previous file
                // content is not restored.
                e.printStackTrace();
            }
        }
    }
}
