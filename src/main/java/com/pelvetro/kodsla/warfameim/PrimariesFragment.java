/*
 * Keeps a list of WarframeItem records with part counts, shows it sorted by name in a
 * RecyclerView, and lets the user add entries and edit or decrement their counts through dialogs.
 * The list is read from a private file by Java serialization when the view is created. The dialog
 * callbacks change it in place, and onPause writes it back to the same file. Each callback calls
 * onResume itself after a change, which re-sorts the list and attaches a fresh adapter so the rows
 * match it. Row clicks arrive through the MyAdapterRecycler handler interface, and editPrimary is
 * the only handler here with a body; it also builds web search paths from the item's name.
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

public class PrimariesFragment extends Fragment implements MyAdapterRecycler.MyAdapterRecyclerOnClickHandler {
    /**
     * Log tag used by the set-sold handler's debug messages.
     */
    private static final String TAG = "PrimariesFragment";
    /**
     * Name of the app-private file, opened through openFileInput/openFileOutput, that holds the
     * serialized list; it is also the base of the ".bak" name used when a read fails.
     */
    private String FILENAME = "PrimariesList";
    /**
     * State shared by every method: replaced by the deserialized list, appended to and mutated by
     * the dialogs, sorted in onResume and handed to each new adapter.
     */
    private ArrayList<WarframeItem> warframeItems;
    /**
     * Loaded from the activity's preferences under the R.string.ahc key, defaulting to 0; onPause
     * writes the list's hash code under that same key.
     */
    private int AHC = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_primaries_fragment, container, false);
        // Must run before getWarframeList, so that a failed read leaves an empty list instead of
        // null; onResume's sort needs a non-null list.
        inicializations();
        try{
            // A missing file raises FileNotFoundException, an IOException, so a first run lands in
            // the catch with an empty list; renameTo then returns false and nothing is moved.
            getWarframeList();
        }catch (IOException | ClassNotFoundException e){
            e.printStackTrace();
            // An unreadable file is moved aside, so that the next save does not overwrite its items.
            getActivity().getFileStreamPath(FILENAME).renameTo(getActivity().getFileStreamPath(FILENAME + ".bak"));
        }
        // A TextView serves as the add control.
        TextView floatingButton = rootView.findViewById(R.id.button_add_primary);

        floatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // addWarframe only builds and shows the dialog; the item is added later by the
                // dialog's Add button, which refreshes the list again.
                addWarframe();
                onResume();
            }
        });
        return rootView;
    }

    private void inicializations(){
        // getPreferences returns the activity-scoped preferences file, the same one onPause writes
        // the key into.
        SharedPreferences prefs = getActivity().getPreferences(Context.MODE_PRIVATE);
        AHC = prefs.getInt(getString(R.string.ahc), 0);
        warframeItems = new ArrayList<>();
    }

    /**
     * try-with-resources closes both streams even when readObject throws. Any IOException or
     * ClassNotFoundException propagates to onCreateView, leaving the list built by inicializations
     * in place.
     */
    private void getWarframeList() throws IOException, ClassNotFoundException{
        try (FileInputStream fis = getActivity().openFileInput(FILENAME);
             ObjectInputStream ois = new ObjectInputStream(fis)) {
            warframeItems = (ArrayList<WarframeItem>) ois.readObject();
        }
    }

    private void saveFile() throws IOException{

            // MODE_PRIVATE truncates the file, so each save replaces the whole previous content
            // with one ArrayList object, the shape getWarframeList expects to read.
            try (FileOutputStream fos = getActivity().openFileOutput(FILENAME, Context.MODE_PRIVATE);
                 ObjectOutputStream oos = new ObjectOutputStream(fos)) {
                oos.writeObject(warframeItems);
            }
    }

    private void addWarframe(){
        // One-element final arrays let the anonymous listeners below write the selected name and
        // part labels, which plain captured locals, being effectively final, would not allow. The
        // spinner listener fills them and the Add button reads them.
        final String[] warNam = new String[1];
        final String[] att1 = new String[1];
        final String[] att2 = new String[1];
        final String[] att3 = new String[1];
        final String[] att4 = new String[1];
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // Inflated with a null root because the dialog supplies the parent when it shows the view.
        final View alertLayout = getActivity().getLayoutInflater().inflate(R.layout.add_frame_alert, null);
        builder.setView(alertLayout);

        final EditText et1 = alertLayout.findViewById(R.id.et_num_att1);
        final EditText et2 = alertLayout.findViewById(R.id.et_num_att2);
        final EditText et3 = alertLayout.findViewById(R.id.et_num_att3);
        final EditText et4 = alertLayout.findViewById(R.id.et_num_att4);

        builder.setTitle(R.string.AddPrimary);

        final Spinner spinner = alertLayout.findViewById(R.id.spinner_warf_names);

        // The selectable names come from the R.array.wfpb_names resource; the spinner reports its
        // initial selection after layout, which fills the label arrays before the user picks
        // anything.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                getContext(), R.array.wfpb_names, android.R.layout.simple_spinner_item);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(adapter);

        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Dialog frameAddDialog = (Dialog) dialog;
                // The fields are looked up through the dialog at click time. The blueprint field
                // is looked up only here, because the spinner listener never changes its hint.
                EditText etB = frameAddDialog.findViewById(R.id.et_num_bpt);
                EditText et1 = frameAddDialog.findViewById(R.id.et_num_att1);
                EditText et2 = frameAddDialog.findViewById(R.id.et_num_att2);
                EditText et3 = frameAddDialog.findViewById(R.id.et_num_att3);
                EditText et4 = frameAddDialog.findViewById(R.id.et_num_att4);
                String num_b = etB.getText().toString();
                String num_1 = et1.getText().toString();
                String num_2 = et2.getText().toString();
                String num_3 = et3.getText().toString();
                String num_4 = et4.getText().toString();

                // Any field left blank is stored as "0"; for example, an empty blueprint field and
                // "2" in the first field give counts "0" and "2". Counts stay strings and are not
                // checked to be numeric here.
                if(num_b.equals("")||num_b.equals(null)){
                    num_b = "0";
                }
                if(num_1.equals("")||num_1.equals(null)){
                    num_1 = "0";
                }
                if(num_2.equals("")||num_2.equals(null)){
                    num_2 = "0";
                }
                if(num_3.equals("")||num_3.equals(null)){
                    num_3 = "0";
                }
                if(num_4.equals("")||num_4.equals(null)){
                    num_4 = "0";
                }
                if (warframeItems.equals(null)){
                    //Initialize ArrayList
                    warframeItems = new ArrayList<>();
                    if ((att4[0].equals(""))){
                        warframeItems.add(new WarframeItem(warNam[0], getString(R.string.Blueprints2ps),
                                num_b, att1[0] + ": ", num_1, att2[0] + ": ", num_2, att3[0] + ": ", num_3));
                    }else{
                        warframeItems.add(new WarframeItem(warNam[0], getString(R.string.Blueprints2ps),
                                num_b, att1[0] + ": ", num_1, att2[0] + ": ", num_2, att3[0] + ": ", num_3,
                                att4[0] + ": ", num_4));
                    }

                }else{
                    // An empty fourth label marks a three-part item, so the nine-argument
                    // constructor is used. Otherwise the eleven-argument one also stores the
                    // fourth label and count. Each label gets ": " appended, so a label L is
                    // stored as "L: ".
                    if ((att4[0].equals(""))){
                        warframeItems.add(new WarframeItem(warNam[0], getString(R.string.Blueprints2ps),
                                num_b, att1[0] + ": ", num_1, att2[0] + ": ", num_2, att3[0] + ": ", num_3));
                    }else{
                        warframeItems.add(new WarframeItem(warNam[0], getString(R.string.Blueprints2ps),
                                num_b, att1[0] + ": ", num_1, att2[0] + ": ", num_2, att3[0] + ": ", num_3,
                                att4[0] + ": ", num_4));
                    }
                }
                // The toast confirms the add before the list is redrawn.
                Toast toast = Toast.makeText(getContext(), R.string.ItemAdded, Toast.LENGTH_SHORT);
                toast.show();

                // Re-sorts so the new item lands in name order and rebuilds the adapter to show
                // it.
                onResume();
            }
        };
        builder.setPositiveButton(R.string.add, dialogClickListener);

        builder.setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                warNam[0] = parent.getItemAtPosition(position).toString();
                // Picks the part labels and hints by exact name match. Two names get four limb,
                // grip and string parts, one gets barrels, receivers, grips and strings, and every
                // other name gets barrels, receivers and stocks with no fourth part.
                if(warNam[0].equals("Paris Prime")||warNam[0].equals("Cernos Prime")){
                    att1[0] = getString(R.string.LowerLimbs);
                    et1.setHint(getString(R.string.NumberOf) + att1[0]);
                    att2[0] = getString(R.string.UpperLimbs);
                    et2.setHint(getString(R.string.NumberOf) + att2[0]);
                    att3[0] = getString(R.string.Grips);
                    et3.setHint(getString(R.string.NumberOf) + att3[0]);
                    att4[0] = getString(R.string.Strings);
                    et4.setHint(getString(R.string.NumberOf) + att4[0]);
                    et4.setVisibility(View.VISIBLE);
                }else{
                    if(warNam[0].equals("Zhuge Prime")){
                        att1[0] = getString(R.string.Barrels);
                        et1.setHint(getString(R.string.NumberOf) + att1[0]);
                        att2[0] = getString(R.string.Receivers);
                        et2.setHint(getString(R.string.NumberOf) + att2[0]);
                        att3[0] = getString(R.string.Grips);
                        et3.setHint(getString(R.string.NumberOf) + att3[0]);
                        att4[0] = getString(R.string.Strings);
                        et4.setHint(getString(R.string.NumberOf) + att4[0]);
                        et4.setVisibility(View.VISIBLE);
                    }else {
                        att1[0] = getString(R.string.Barrels);
                        et1.setHint(getString(R.string.NumberOf) + att1[0]);
                        att2[0] = getString(R.string.Receivers);
                        et2.setHint(getString(R.string.NumberOf) + att2[0]);
                        att3[0] = getString(R.string.Stocks);
                        et3.setHint(getString(R.string.NumberOf) + att3[0]);
                        // The empty string is the three-part marker the Add handler checks.
                        // Anything typed in the fourth field is then ignored, and INVISIBLE keeps
                        // the field's space in the layout.
                        att4[0] = "";
                        et4.setVisibility(View.INVISIBLE);
                    }

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        //Sort ArrayList
        Collections.sort(warframeItems, new Comparator<WarframeItem>() {
            @Override
            public int compare(WarframeItem w1, WarframeItem w2) {
                return w1.getName().compareTo(w2.getName());
            }
        });

        // The RecyclerView is found through the activity's view tree rather than the fragment's
        // own root view, so R.id.recyclerView must be reachable from the activity. A new
        // LayoutManager and adapter are attached on every call.
        RecyclerView recyclerView = getActivity().findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new MyAdapterRecycler(getContext(),warframeItems,this));
    }

    @Override
    public void onPause() {
        super.onPause();

        // Reads a separately named preferences file, which is distinct from the activity
        // preferences that hold the stored key.
        SharedPreferences prefs = getActivity().getSharedPreferences(getString(R.string.ahc), Context.MODE_PRIVATE);
        if (!prefs.equals(AHC)){
            SharedPreferences sharedPref = getActivity().getPreferences(Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            // ArrayList.hashCode combines its elements' hash codes in order. commit writes
            // synchronously, and its boolean result is not checked.
            editor.putInt(getString(R.string.ahc), warframeItems.hashCode());
            editor.commit();
            try {
                // A failed save is only logged, so the in-memory changes are lost if the process
                // ends before a later successful save.
                saveFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Required by the handler interface; a call routed here changes nothing.
     */
    @Override
    public void editWarframe(String warName, int position, View view) {

    }

    @Override
    public void editPrimary(final String warfName, final int position, View view) {
        // Shared by every link button; each click overwrites it before use, so no value carries
        // over between clicks.
        final String[] mSearch = new String[1];
        // Builds a search path from the name: it is lowercased, split on single spaces, and each
        // word is followed by "_". For example, "Foo Prime" gives "/items/foo_prime_", and each
        // button then appends a part suffix such as "blueprint". Two adjacent spaces yield an
        // empty word and a doubled underscore.
        final String[] wmNm = warfName.toLowerCase().split(" ");
        String bpWmSrch = "/items/";
        for (int j = 0; j<=wmNm.length-1; j++){
            bpWmSrch = bpWmSrch + wmNm[j] + "_";
        }
        final String finalBpWmSearch = bpWmSrch;

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        final View alertLayout = getActivity().getLayoutInflater().inflate(R.layout.edit_frame_alert, null);
        builder.setView(alertLayout);

        builder.setTitle(warfName);

        final EditText et = alertLayout.findViewById(R.id.et_num_bpt_ed);
        final EditText et1 = alertLayout.findViewById(R.id.et_num_att_1_ed);
        final EditText et2 = alertLayout.findViewById(R.id.et_num_att_2_ed);
        final EditText et3 = alertLayout.findViewById(R.id.et_num_att_3_ed);
        final EditText et4 = alertLayout.findViewById(R.id.et_num_att_4_ed);

        LinearLayout ll4 = alertLayout.findViewById(R.id.ll_att4);

        // Hints show the stored label and count. Because labels already end in ": ", label "L: "
        // with count "3" displays as "L:  3".
        et.setHint(warframeItems.get(position).getBlueprint()+" "+warframeItems.get(position).getBlptnum());
        et1.setHint(warframeItems.get(position).getAtt1()+" "+warframeItems.get(position).getAtt1num());
        et2.setHint(warframeItems.get(position).getAtt2()+" "+warframeItems.get(position).getAtt2num());
        et3.setHint(warframeItems.get(position).getAtt3()+" "+warframeItems.get(position).getAtt3num());
        et4.setHint(warframeItems.get(position).getAtt4()+" "+warframeItems.get(position).getAtt4num());

        // A string switch matches exact names only; the three four-part names show the fourth row,
        // and INVISIBLE keeps the row's space for all others.
        switch (warfName){
            case "Paris Prime":
            case "Zhuge Prime":
            case "Cernos Prime":
                ll4.setVisibility(View.VISIBLE);
                break;
            default:
                ll4.setVisibility(View.INVISIBLE);
                break;
        }


        ImageButton itemWM = alertLayout.findViewById(R.id.ib_blue_wmlink);
        itemWM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSearch[0] = "https://warframe.market" + finalBpWmSearch + "blueprint";
                Intent viewSet = new Intent(Intent.ACTION_VIEW, Uri.parse(mSearch[0]));
                startActivity(viewSet);

            }
        });
        ImageButton itemWM1 = alertLayout.findViewById(R.id.ib_att1_wmlink);
        itemWM1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The part suffix for each button follows the same name grouping used for the
                // labels in addWarframe, so the link matches the part shown in that row.
                if (warfName.equals("Cernos Prime")||warfName.equals("Paris Prime")){
                    mSearch[0] = "https://warframe.market" + finalBpWmSearch + "lower_limb";
                }else{
                    mSearch[0] = "https://warframe.market" + finalBpWmSearch + "barrel";
                }

                Intent viewSet = new Intent(Intent.ACTION_VIEW, Uri.parse(mSearch[0]));
                startActivity(viewSet);
            }
        });
        ImageButton itemWM2 = alertLayout.findViewById(R.id.ib_att2_wmlink);
        itemWM2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (warfName.equals("Cernos Prime")||warfName.equals("Paris Prime")){
                    mSearch[0] = "https://warframe.market" + finalBpWmSearch + "upper_limb";
                }else{
                    mSearch[0] = "https://warframe.market" + finalBpWmSearch + "receiver";
                }

                Intent viewSet = new Intent(Intent.ACTION_VIEW, Uri.parse(mSearch[0]));
                startActivity(viewSet);
            }
        });
        ImageButton itemWM3 = alertLayout.findViewById(R.id.ib_att3_wmlink);
        itemWM3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (warfName.equals("Cernos Prime")||warfName.equals("Paris Prime")||warfName.equals("Zhuge Prime")){
                    mSearch[0] = "https://warframe.market" + finalBpWmSearch + "grip";
                }else{
                    mSearch[0] = "https://warframe.market" + finalBpWmSearch + "stock";
                }

                Intent viewSet = new Intent(Intent.ACTION_VIEW, Uri.parse(mSearch[0]));
                startActivity(viewSet);
            }
        });
        ImageButton itemWM4 = alertLayout.findViewById(R.id.ib_att4_wmlink);
        itemWM4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For any other name the click does nothing, matching the hidden fourth row.
                if (warfName.equals("Cernos Prime")||warfName.equals("Paris Prime")||warfName.equals("Zhuge Prime")){
                    mSearch[0] = "https://warframe.market" + finalBpWmSearch + "string";
                Intent viewSet = new Intent(Intent.ACTION_VIEW, Uri.parse(mSearch[0]));
                startActivity(viewSet);
                }


            }
        });
        Button setWM = alertLayout.findViewById(R.id.b_chk_set_prc);
        setWM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the page for the complete set rather than a single part.
                mSearch[0] = "https://warframe.market" + finalBpWmSearch + "set";
                Intent viewSet = new Intent(Intent.ACTION_VIEW, Uri.parse(mSearch[0]));
                startActivity(viewSet);
            }
        });
        // Set sold: decrease every part count by one
        builder.setNeutralButton(R.string.set_sold, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Each count is parsed in its own try, so an unparsable value, such as a missing
                // fourth count, skips only that field while the others still decrement. A zero
                // count stays "0"; for example, "3" becomes "2".
                int bnum;
                WarframeItem wfi = warframeItems.get(position);
                try{
                    bnum = Integer.parseInt(wfi.getBlptnum());
                    Log.d(TAG, "bNum: "+bnum);
                    if(bnum != 0){
                        wfi.setBlptnum(String.valueOf(bnum-1));
                    }
                }catch (Exception w){
                    Log.d(TAG, "Sold Exception B");
                }

                try{
                    bnum = Integer.parseInt(wfi.getAtt1num());
                    if(bnum != 0){
                        wfi.setAtt1num(String.valueOf(bnum-1));
                    }
                }catch (Exception w){
                    Log.d(TAG, "Sold Exception A1");
                }
                try{
                    bnum = Integer.parseInt(wfi.getAtt2num());
                    if(bnum != 0){
                        wfi.setAtt2num(String.valueOf(bnum-1));
                    }
                }catch (Exception w){
                    Log.d(TAG, "Sold Exception A2");
                }
                try{
                    bnum = Integer.parseInt(wfi.getAtt3num());
                    if(bnum != 0){
                        wfi.setAtt3num(String.valueOf(bnum-1));
                    }
                }catch (Exception w){
                    Log.d(TAG, "Sold Exception A3");
                }
                try{
                    bnum = Integer.parseInt(wfi.getAtt4num());
                    if(bnum != 0){
                        wfi.setAtt4num(String.valueOf(bnum-1));
                    }
                }catch (Exception w){
                    Log.d(TAG, "Sold Exception A4");
                }

                // The changes live only in memory until onPause saves the list.
                Toast toast = Toast.makeText(getContext(), R.string.set_sold, Toast.LENGTH_SHORT);
                toast.show();

                onResume();
            }
        });


        // Confirm applies the typed counts, and any blank field keeps its stored value; for
        // example, a blank blueprint field with stored "2" stays "2" while a typed "5" replaces
        // the first count. The fourth count is written only for the three four-part names.
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Dialog frameEditDialog = (Dialog) dialog;
                EditText etB = frameEditDialog.findViewById(R.id.et_num_bpt_ed);
                EditText et1 = frameEditDialog.findViewById(R.id.et_num_att_1_ed);
                EditText et2 = frameEditDialog.findViewById(R.id.et_num_att_2_ed);
                EditText et3 = frameEditDialog.findViewById(R.id.et_num_att_3_ed);
                EditText et4 = frameEditDialog.findViewById(R.id.et_num_att_4_ed);
                String num_b = etB.getText().toString();
                String num_1 = et1.getText().toString();
                String num_2 = et2.getText().toString();
                String num_3 = et3.getText().toString();
                String num_4 = et4.getText().toString();

                if (num_b.equals("")||num_b.equals(null)){
                    num_b = warframeItems.get(position).getBlptnum();
                }
                if (num_1.equals("")||num_1.equals(null)){
                    num_1 = warframeItems.get(position).getAtt1num();
                }
                if (num_2.equals("")||num_2.equals(null)){
                    num_2 = warframeItems.get(position).getAtt2num();
                }
                if (num_3.equals("")||num_3.equals(null)){
                    num_3 = warframeItems.get(position).getAtt3num();
                }
                if (num_4.equals("")||num_4.equals(null)){
                    num_4 = warframeItems.get(position).getAtt4num();
                }

                warframeItems.get(position).setBlptnum(num_b);
                warframeItems.get(position).setAtt1num(num_1);
                warframeItems.get(position).setAtt2num(num_2);
                warframeItems.get(position).setAtt3num(num_3);
                if (warfName.equals("Paris Prime")||warfName.equals("Cernos Prime")||warfName.equals("Zhuge Prime")){
                    warframeItems.get(position).setAtt4num(num_4);
                }

                Toast toast = Toast.makeText(getContext(),R.string.ItemChanged,Toast.LENGTH_SHORT);
                toast.show();

                // Names are not edited, so re-sorting keeps this item at the same position.
                onResume();
            }
        };
        builder.setPositiveButton(R.string.Confirm, dialogClickListener);

        builder.setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Required by the handler interface; it has no body in this fragment.
     */
    @Override
    public void editSecondary(String warName, int position, View view) {

    }

    @Override
    public void editMelee(String warName, int position, View view) {

    }

    @Override
    public void editMisc(String warName, int position, View view) {

    }
}
