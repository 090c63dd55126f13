/*
 * Keeps a list of owned melee items, each with a blueprint count and two to four part counts, and
 * shows it sorted by name in a RecyclerView. onCreateView fills warframeItems from a private
 * serialized file; the add dialog, the edit dialog opened through editMelee, and its sold button
 * all change that one shared list in place. Each change calls onResume, which re-sorts the list
 * and binds a new adapter. onPause writes the whole list back to the file and stores the list's
 * hash in the activity's preferences, so edits stay in memory only until the fragment pauses.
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
 * Of the click-handler callbacks, only editMelee has a body; the adapter's other edit callbacks do
 * nothing in this fragment.
 */
public class MeleeFragment extends Fragment implements MyAdapterRecycler.MyAdapterRecyclerOnClickHandler {

    private static final String TAG = "MeleeFragment";
    /**
     * Name of the app-private file that getWarframeList reads and saveFile rewrites; an unreadable
     * copy is renamed to this name plus ".bak".
     */
    private String FILENAME = "MeleesList";
    /**
     * The one list every dialog and the adapter share; getWarframeList replaces it outright,
     * everything else mutates it in place, and onResume keeps it sorted so that adapter positions
     * index straight into it.
     */
    private ArrayList<WarframeItem> warframeItems;
    /**
     * Loaded from the activity preferences under the R.string.ahc key, defaulting to 0 when
     * nothing was stored yet.
     */
    private int AHC =0;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public MeleeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_melee_fragment, container, false);
        // Must run before the load: when the file is missing or unreadable, the load throws before
        // assigning, and the empty list created here is what the rest of the fragment uses.
        inicializations();
        try {
            getWarframeList();
        } catch (IOException | ClassNotFoundException ex) {
            ex.printStackTrace();
            // An unreadable file is moved aside, so that the next save does not overwrite its items.
            getActivity().getFileStreamPath(FILENAME).renameTo(getActivity().getFileStreamPath(FILENAME + ".bak"));
        }
        // A TextView serves as the add button; addWarframe only builds and shows the dialog, so
        // the onResume after it just redraws the current list, and the dialog's own Add button
        // redraws again after the item is added.
        TextView tvAddMelee = rootView.findViewById(R.id.button_add_melee);
        tvAddMelee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addWarframe();
                onResume();
            }
        });
        return rootView;
    }

    private void inicializations(){
        // getPreferences is scoped to the hosting activity, so any other fragment of that activity
        // reading the same key sees the same value.
        SharedPreferences sharedPref = getActivity().getPreferences(Context.MODE_PRIVATE);
        AHC = sharedPref.getInt(getString(R.string.ahc), 0);
        // Starts empty so the fragment works on first run, before any file has been saved.
        warframeItems = new ArrayList<WarframeItem>();
    }

    /**
     * Replaces the whole list with the file's contents. On first run the file does not exist, and
     * the caller catches the exception and keeps the empty list. If WarframeItem's serialized form
     * changes, reading the old file can fail the same way, and the caller moves it aside.
     */
    private void getWarframeList() throws IOException, ClassNotFoundException {
        try (FileInputStream fis= getActivity().openFileInput(FILENAME);
             ObjectInputStream objectInputStream = new ObjectInputStream(fis)) {
            // The stored object is the ArrayList that saveFile wrote, so the unchecked cast
            // matches as long as WarframeItem still deserializes.
            warframeItems = (ArrayList<WarframeItem>) objectInputStream.readObject();
        }
    }

    private void saveFile()throws IOException{
        // MODE_PRIVATE truncates the file, so every save writes the complete list, not just
        // changes.
        try (FileOutputStream fos= getActivity().openFileOutput(FILENAME,Context.MODE_PRIVATE);
             ObjectOutputStream objectOutputStream = new ObjectOutputStream(fos)) {
            objectOutputStream.writeObject(warframeItems);
        }
    }

    private void addWarframe(){
        // One-element arrays let the anonymous listeners share mutable values: the spinner
        // listener writes the chosen name and part labels, and the Add button reads them later.
        final String warNam[] = new String[1];
        final String att1[] = new String[1];
        final String att2[] = new String[1];
        final String att3[] = new String[1];
        final String att4[] = new String[1];

        final AlertDialog.Builder mBuilder = new AlertDialog.Builder(getContext());
        View mView = getActivity().getLayoutInflater().inflate(R.layout.add_frame_alert, null);
        mBuilder.setView(mView);
        final EditText etAtt1 = mView.findViewById(R.id.et_num_att1);
        final EditText etAtt2 = mView.findViewById(R.id.et_num_att2);
        final EditText etAtt3 = mView.findViewById(R.id.et_num_att3);
        final EditText etAtt4 = mView.findViewById(R.id.et_num_att4);
        mBuilder.setTitle(R.string.AddMelee);

        // The spinner's entries come from the R.array.mele_names resource, and its selection
        // drives which part fields the dialog shows.
        Spinner warfNamSpinner = mView.findViewById(R.id.spinner_warf_names);
        ArrayAdapter<CharSequence> adapterNam = ArrayAdapter.createFromResource(getContext(),
                R.array.mele_names, android.R.layout.simple_spinner_item);
        adapterNam.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        warfNamSpinner.setAdapter(adapterNam);

        mBuilder.setPositiveButton(R.string.add, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Holds whatever the spinner listener last stored; a Spinner reports its initial
                // selection once laid out, which fills this and the labels before Add can be
                // pressed.
                String firstSpinnerName = warNam[0];
                Dialog d = (Dialog) dialog;
                // Fields are looked up through the shown dialog; et_num_bpt is the blueprint count
                // and the next four are the part counts in order.
                EditText et1 = d.findViewById(R.id.et_num_bpt);
                EditText et2 = d.findViewById(R.id.et_num_att1);
                EditText et3 = d.findViewById(R.id.et_num_att2);
                EditText et4 = d.findViewById(R.id.et_num_att3);
                EditText et5 = d.findViewById(R.id.et_num_att4);
                String qq1=et1.getText().toString();
                String qq2=et2.getText().toString();
                String qq3=et3.getText().toString();
                String qq4=et4.getText().toString();
                String qq5=et5.getText().toString();
                // A blank field is stored as "0", so a user who fills only the blueprint field
                // with 1 gets counts "1", "0", "0".
                if(qq1.equals("") || qq1.equals(null)){
                    qq1= "0";
                }
                if(qq2.equals("") || qq2.equals(null)){
                    qq2= "0";
                }
                if(qq3.equals("") || qq3.equals(null)){
                    qq3= "0";
                }
                if(qq4.equals("") || qq4.equals(null)){
                    qq4= "0";
                }
                if(qq5.equals("") || qq5.equals(null)){
                    qq5= "0";
                }
                if(warframeItems.equals(null)){
                    warframeItems = new ArrayList<WarframeItem>();
                    if(att3[0].equals("") && att4[0].equals("")) {
                        warframeItems.add(new WarframeItem(firstSpinnerName, getString(R.string.Blueprints2ps), qq1,
                                att1[0] + ": ", qq2,
                                att2[0] + ": ", qq3));
                    }else if(att4[0].equals("")){
                        warframeItems.add(new WarframeItem(firstSpinnerName, getString(R.string.Blueprints2ps), qq1,
                                att1[0] + ": ", qq2,
                                att2[0] + ": ", qq3,
                                att3[0] + ": ", qq4));
                    }else{
                        warframeItems.add(new WarframeItem(firstSpinnerName, getString(R.string.Blueprints2ps), qq1,
                                att1[0] + ": ", qq2,
                                att2[0] + ": ", qq3,
                                att3[0] + ": ", qq4,
                                att4[0] + ": ", qq5));
                    }
                }else{
                    // The constructor overload follows how many part labels the spinner set: att3
                    // and att4 empty gives two parts, only att4 empty gives three, otherwise four.
                    // Each label gets ": " appended, so a label "Blades" is stored as "Blades: "
                    // beside its count.
                    if(att3[0].equals("") && att4[0].equals("")) {
                        warframeItems.add(new WarframeItem(firstSpinnerName, getString(R.string.Blueprints2ps), qq1,
                                att1[0] + ": ", qq2,
                                att2[0] + ": ", qq3));
                    }else if(att4[0].equals("")){
                        warframeItems.add(new WarframeItem(firstSpinnerName, getString(R.string.Blueprints2ps), qq1,
                                att1[0] + ": ", qq2,
                                att2[0] + ": ", qq3,
                                att3[0] + ": ", qq4));
                    }else{
                        warframeItems.add(new WarframeItem(firstSpinnerName, getString(R.string.Blueprints2ps), qq1,
                                att1[0] + ": ", qq2,
                                att2[0] + ": ", qq3,
                                att3[0] + ": ", qq4,
                                att4[0] + ": ", qq5));
                    }
                }
                // Only the in-memory list changes here; onResume shows the new item in sorted
                // order, and the file is written later in onPause.
                Toast.makeText(getContext(),R.string.ItemAdded, Toast.LENGTH_SHORT).show();
                onResume();
            }
        });
        mBuilder.setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Sets the part labels and field hints for the chosen name, and hides the third and fourth
        // count fields when the name has no such parts; INVISIBLE keeps their space in the layout.
        warfNamSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                warNam[0] = parent.getItemAtPosition(position).toString();
                // Names that share the same parts fall through to one case body.
                switch (warNam[0]){
                    case "Ankyros Prime":
                    case "Venka Prime":
                    case "Tekko Prime":{
                        att1[0] = getString(R.string.Blades);
                        etAtt1.setHint(getString(R.string.NumberOf) + att1[0]);
                        att2[0] = getString(R.string.Gauntlets);
                        etAtt2.setHint(getString(R.string.NumberOf) + att2[0]);
                        att3[0] = "";
                        att4[0] = "";
                        etAtt3.setVisibility(View.INVISIBLE);
                        etAtt4.setVisibility(View.INVISIBLE);
                        break;
                    }
                    case "Bo Prime":
                    case "Tipedo Prime":{
                        att1[0] = getString(R.string.Ornaments);
                        etAtt1.setHint(getString(R.string.NumberOf) + att1[0]);
                        att2[0] = getString(R.string.Handles);
                        etAtt2.setHint(getString(R.string.NumberOf) + att2[0]);
                        att3[0] = "";
                        att4[0] = "";
                        etAtt3.setVisibility(View.INVISIBLE);
                        etAtt4.setVisibility(View.INVISIBLE);
                        break;
                    }
                    case "Nikana Prime":{
                        att1[0] = getString(R.string.Blades);
                        etAtt1.setHint(getString(R.string.NumberOf) + att1[0]);
                        att2[0] = getString(R.string.Hilts);
                        etAtt2.setHint(getString(R.string.NumberOf) + att2[0]);
                        att3[0] = "";
                        att4[0] = "";
                        etAtt3.setVisibility(View.INVISIBLE);
                        etAtt4.setVisibility(View.INVISIBLE);
                        break;
                    }
                    case "Glaive Prime":{
                        att1[0] = getString(R.string.Blades);
                        etAtt1.setHint(getString(R.string.NumberOf) + att1[0]);
                        att2[0] = getString(R.string.Discs);
                        etAtt2.setHint(getString(R.string.NumberOf) + att2[0]);
                        att3[0] = "";
                        att4[0] = "";
                        etAtt3.setVisibility(View.INVISIBLE);
                        etAtt4.setVisibility(View.INVISIBLE);
                        break;
                    }
                    // The only case with a third part, so it is also the only one that makes the
                    // third field visible again after another name hid it.
                    case "Silva and Aegis Prime":{
                        att1[0] = getString(R.string.Blades);
                        etAtt1.setHint(getString(R.string.NumberOf) + att1[0]);
                        att2[0] = getString(R.string.Guards);
                        etAtt2.setHint(getString(R.string.NumberOf) + att2[0]);
                        att3[0] = getString(R.string.Hilts);
                        etAtt3.setHint(getString(R.string.NumberOf) + att3[0]);
                        att4[0] = "";
                        etAtt3.setVisibility(View.VISIBLE);
                        etAtt4.setVisibility(View.INVISIBLE);
                        break;
                    }
                    case "Fragor Prime":{
                        att1[0] = getString(R.string.Heads);
                        etAtt1.setHint(getString(R.string.NumberOf) + att1[0]);
                        att2[0] = getString(R.string.Handles);
                        etAtt2.setHint(getString(R.string.NumberOf) + att2[0]);
                        att3[0] = "";
                        att4[0] = "";
                        etAtt3.setVisibility(View.INVISIBLE);
                        etAtt4.setVisibility(View.INVISIBLE);
                        break;
                    }
                    case "Kogake Prime":{
                        att1[0] = getString(R.string.Gauntlets);
                        etAtt1.setHint(getString(R.string.NumberOf) + att1[0]);
                        att2[0] = getString(R.string.Boots);
                        etAtt2.setHint(getString(R.string.NumberOf) + att2[0]);
                        att3[0] = "";
                        att4[0] = "";
                        etAtt3.setVisibility(View.INVISIBLE);
                        etAtt4.setVisibility(View.INVISIBLE);
                        break;
                    }
                    case "Ninkondi Prime":{
                        att1[0] = getString(R.string.Handles);
                        etAtt1.setHint(getString(R.string.NumberOf) + att1[0]);
                        att2[0] = getString(R.string.Chains);
                        etAtt2.setHint(getString(R.string.NumberOf) + att2[0]);
                        att3[0] = "";
                        att4[0] = "";
                        etAtt3.setVisibility(View.INVISIBLE);
                        etAtt4.setVisibility(View.INVISIBLE);
                        break;
                    }
                    // Any name without its own case gets Blades and Handles as its two parts.
                    default:{
                        att1[0] = getString(R.string.Blades);
                        etAtt1.setHint(getString(R.string.NumberOf) + att1[0]);
                        att2[0] = getString(R.string.Handles);
                        etAtt2.setHint(getString(R.string.NumberOf) + att2[0]);
                        att3[0] = "";
                        att4[0] = "";
                        etAtt3.setVisibility(View.INVISIBLE);
                        etAtt4.setVisibility(View.INVISIBLE);
                        break;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The dialog is non-blocking: this returns at once, and all work happens later in the
        // button and spinner callbacks.
        mBuilder.create().show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sorting on every resume keeps the list in name order, which the adapter positions passed
        // to editMelee rely on when they index warframeItems.
        Collections.sort(warframeItems, new Comparator<WarframeItem>() {
            @Override
            public int compare(WarframeItem o1, WarframeItem o2) {
                return o1.getName().compareTo(o2.getName());
            }
        });
        // The RecyclerView is found in the activity's view hierarchy, not in this fragment's root
        // view, so the activity layout must contain R.id.recyclerView when this runs.
        RecyclerView mRecyclerView = getActivity().findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A fresh adapter is built on each call instead of notifying the old one, so the display
        // always reflects the list as currently sorted.
        RecyclerView.Adapter mAdapter = new MyAdapterRecycler(getContext(),warframeItems,this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPref = getActivity().getSharedPreferences(
                getString(R.string.ahc), Context.MODE_PRIVATE);
        if(!sharedPref.equals(AHC)){
            SharedPreferences.Editor editor = getActivity().getPreferences(Context.MODE_PRIVATE).edit();
            // The list's hash is written under the same key that inicializations reads back into
            // AHC; commit writes synchronously before the file save starts.
            editor.putInt(getString(R.string.ahc), warframeItems.hashCode());
            editor.commit();
            try {
                // An I/O failure is only printed; the list stays in memory and will be written
                // again on the next pause.
                saveFile();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void editWarframe(String warfName, int adapterPosition, View itemView) {

    }

    @Override
    public void editPrimary(String warfName, int adapterPosition, View itemView) {

    }

    @Override
    public void editMelee(final String warfName, final int adapterPosition, View itemView) {
        String bpWmLnk;
        final String mSearch[] = new String[1];
        // Splitting on single spaces after lower-casing gives the words of the market path; a name
        // with double spaces would yield an empty word and an extra "_".
        String wareName[]= warfName.toLowerCase().split(" ");
        // Market item path: lower-cased name words joined with "_", plus a trailing "_"
        bpWmLnk = "/items/";
        // For example, a name "Foo Bar" gives "/items/foo_bar_", and each button later appends a
        // suffix such as "blueprint" to get "/items/foo_bar_blueprint".
        for(int i = 0; i <= wareName.length - 1;i++){
            bpWmLnk = bpWmLnk + wareName[i] + "_";
        }
        // Effectively final copy, needed because the click listeners below capture it.
        String finalBpWmSearch = bpWmLnk;
        // Number of part counts, beyond the blueprint, that the Confirm button writes back.
        int counter;
        final AlertDialog.Builder mBuilder = new AlertDialog.Builder(getContext());
        View mView = getActivity().getLayoutInflater().inflate(R.layout.edit_frame_alert, null);
        mBuilder.setView(mView);
        mBuilder.setTitle(warfName);
        final EditText etBpt = mView.findViewById(R.id.et_num_bpt_ed);
        final EditText etAtt1 = mView.findViewById(R.id.et_num_att_1_ed);
        final EditText etAtt2 = mView.findViewById(R.id.et_num_att_2_ed);
        final EditText etAtt3 = mView.findViewById(R.id.et_num_att_3_ed);
        final EditText etAtt4 = mView.findViewById(R.id.et_num_att_4_ed);

        final LinearLayout llAtt3 = mView.findViewById(R.id.ll_att3);
        final LinearLayout llAtt4 = mView.findViewById(R.id.ll_att4);

        // Hints show the stored label and current count of the item at adapterPosition, so a blank
        // field makes clear which value will be kept.
        etBpt.setHint(warframeItems.get(adapterPosition).getBlueprint() + " " + warframeItems.get(adapterPosition).getBlptnum());
        etAtt1.setHint(warframeItems.get(adapterPosition).getAtt1() + " " + warframeItems.get(adapterPosition).getAtt1num());
        etAtt2.setHint(warframeItems.get(adapterPosition).getAtt2() + " " + warframeItems.get(adapterPosition).getAtt2num());
        etAtt3.setHint(warframeItems.get(adapterPosition).getAtt3() + " " + warframeItems.get(adapterPosition).getAtt3num());
        etAtt4.setHint(warframeItems.get(adapterPosition).getAtt4() + " " + warframeItems.get(adapterPosition).getAtt4num());

        // Only the three-part name shows the third row; the fourth row is hidden for every name.
        switch (warfName){
            case "Silva and Aegis Prime":{
                counter = 3;
                llAtt3.setVisibility(View.VISIBLE);
                llAtt4.setVisibility(View.INVISIBLE);
                break;
            }
            default:{
                counter = 2;
                llAtt3.setVisibility(View.INVISIBLE);
                llAtt4.setVisibility(View.INVISIBLE);
                break;
            }
        }

        ImageButton ibBlueLNK = mView.findViewById(R.id.ib_blue_wmlink);
        ibBlueLNK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each link button builds the full page address from the market site prefix, the
                // item path and a part suffix, and hands it to any app that handles ACTION_VIEW.
                mSearch[0] = "https://warframe.market" + finalBpWmSearch +"blueprint";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mSearch[0]));
                startActivity(intent);
            }
        });
        // The suffix for the first part depends on the name; names without their own branch get
        // "blade".
        ImageButton ibAtt1LNK = mView.findViewById(R.id.ib_att1_wmlink);
        ibAtt1LNK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(warfName.equals("Bo Prime") || warfName.equals("Tipedo Prime")) {
                    mSearch[0] = "https://warframe.market" + finalBpWmSearch + "ornament";
                }else if(warfName.equals("Fragor Prime")) {
                    mSearch[0] = "https://warframe.market" + finalBpWmSearch + "head";
                }else if(warfName.equals("Venka Prime")){
                    mSearch[0] = "https://warframe.market" + finalBpWmSearch + "blades";
                }else if(warfName.equals("Ninkondi Prime")){
                    mSearch[0] = "https://warframe.market" + finalBpWmSearch + "handle";
                }else {
                    mSearch[0] = "https://warframe.market" + finalBpWmSearch + "blade";
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mSearch[0]));
                startActivity(intent);
            }
        });
        // The second part's suffix also depends on the name; names without their own branch get
        // "handle".
        ImageButton ibAtt2LNK = mView.findViewById(R.id.ib_att2_wmlink);
        ibAtt2LNK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(warfName.equals("Venka Prime") || warfName.equals("Ankyros Prime") || warfName.equals("Tekko Prime")) {
                    mSearch[0] = "https://warframe.market" + finalBpWmSearch +"gauntlet";
                }else if(warfName.equals("Glaive Prime")) {
                    mSearch[0] = "https://warframe.market" + finalBpWmSearch +"disc";
                }else if(warfName.equals("Nikana Prime")){
                    mSearch[0] = "https://warframe.market" + finalBpWmSearch +"hilt";
                }else if(warfName.equals("Silva and Aegis Prime")){
                    mSearch[0] = "https://warframe.market" + finalBpWmSearch +"guard";
                }else if(warfName.equals("Ninkondi Prime")){
                    mSearch[0] = "https://warframe.market" + finalBpWmSearch +"chain";
                }else{
                    mSearch[0] = "https://warframe.market" + finalBpWmSearch +"handle";
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mSearch[0]));
                startActivity(intent);
            }
        });
        ImageButton ibAtt3LNK = mView.findViewById(R.id.ib_att3_wmlink);
        ibAtt3LNK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the three-part name has a third-part page; for any other name this click
                // does nothing.
                if(warfName.equals("Silva and Aegis Prime")) {
                    mSearch[0] = "https://warframe.market" + finalBpWmSearch + "hilt";
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mSearch[0]));
                    startActivity(intent);
                }
            }
        });
        Button btSet = mView.findViewById(R.id.b_chk_set_prc);
        btSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the page for the whole set rather than a single part.
                mSearch[0] = "https://warframe.market" + finalBpWmSearch +"set";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mSearch[0]));
                startActivity(intent);
            }
        });
        mBuilder.setNeutralButton(R.string.set_sold, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Marks one set as sold by lowering the blueprint and every part count by one,
                // never below zero: counts "2", "1", "0" become "1", "0", "0". Each count is
                // parsed on its own, so one non-numeric or missing value is only logged and
                // skipped while the rest still change.
                WarframeItem tempWF = warframeItems.get(adapterPosition);
                int temp ;
                try {
                    temp = Integer.valueOf(tempWF.getBlptnum());
                    Log.d(TAG, "bNum: " + temp);
                    if (temp != 0) {
                        temp = temp -1;
                        tempWF.setBlptnum(String.valueOf(temp));
                    }
                }catch (Exception ex){
                    Log.d(TAG, "Sold Exception B");
                }
                try {
                    temp = Integer.valueOf(tempWF.getAtt1num());
                    if(temp != 0) {
                        temp = temp - 1;
                        tempWF.setAtt1num(String.valueOf(temp));
                    }
                }catch (Exception ex){
                    Log.d(TAG, "Sold Exception A1");
                }
                try {
                    temp = Integer.valueOf(tempWF.getAtt2num());
                    if(temp != 0) {
                        temp = temp - 1;
                        tempWF.setAtt2num(String.valueOf(temp));
                    }
                }catch (Exception ex){
                    Log.d(TAG, "Sold Exception A2");
                }
                try{
                    temp = Integer.valueOf(tempWF.getAtt3num());
                    if(temp != 0) {
                        temp = temp - 1;
                        tempWF.setAtt3num(String.valueOf(temp));
                    }
                }catch(Exception ex ) {
                    Log.d(TAG, "Sold Exception A3");
                }
                try{
                    temp = Integer.valueOf(tempWF.getAtt4num());
                    if(temp != 0) {
                        temp = temp - 1;
                        tempWF.setAtt4num(String.valueOf(temp));
                    }
                }catch(Exception ex) {
                    Log.d(TAG, "Sold Exception A4");
                }
                // Only the in-memory list changes here; onResume redraws it, and onPause later
                // saves it.
                Toast.makeText(getContext(), R.string.set_sold, Toast.LENGTH_SHORT).show();
                onResume();
            }
        });
        // Effectively final copy of counter for the Confirm listener.
        final int finalCounter = counter;
        mBuilder.setPositiveButton(R.string.Confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Dialog d = (Dialog) dialog;
                EditText et1 = d.findViewById(R.id.et_num_bpt_ed);
                EditText et2 = d.findViewById(R.id.et_num_att_1_ed);
                EditText et3 = d.findViewById(R.id.et_num_att_2_ed);
                EditText et4 = d.findViewById(R.id.et_num_att_3_ed);
                EditText et5 = d.findViewById(R.id.et_num_att_4_ed);
                String qq1=et1.getText().toString();
                String qq2=et2.getText().toString();
                String qq3=et3.getText().toString();
                String qq4=et4.getText().toString();
                String qq5=et5.getText().toString();
                // A blank field keeps the stored count, so the user only types the values that
                // change.
                if(qq1.equals("") || qq1.equals(null)){
                    qq1= warframeItems.get(adapterPosition).getBlptnum();
                }
                if(qq2.equals("") || qq2.equals(null)){
                    qq2= warframeItems.get(adapterPosition).getAtt1num();
                }
                if(qq3.equals("") || qq3.equals(null)){
                    qq3= warframeItems.get(adapterPosition).getAtt2num();
                }
                if(qq4.equals("") || qq4.equals(null)){
                    qq4= warframeItems.get(adapterPosition).getAtt3num();
                }
                if(qq5.equals("") || qq5.equals(null)){
                    qq5= warframeItems.get(adapterPosition).getAtt4num();
                }
                // Two-part items write the blueprint and two part counts; the three-part item also
                // writes its third. The fourth field is read but never written back.
                switch (finalCounter){
                    case 2:{
                        warframeItems.get(adapterPosition).setBlptnum(qq1);
                        warframeItems.get(adapterPosition).setAtt1num(qq2);
                        warframeItems.get(adapterPosition).setAtt2num(qq3);
                        break;
                    }
                    case 3:{
                        warframeItems.get(adapterPosition).setBlptnum(qq1);
                        warframeItems.get(adapterPosition).setAtt1num(qq2);
                        warframeItems.get(adapterPosition).setAtt2num(qq3);
                        warframeItems.get(adapterPosition).setAtt3num(qq4);
                        break;
                    }
                }
                Toast.makeText(getContext(),R.string.ItemChanged, Toast.LENGTH_SHORT).show();
                // Rebinding redraws the row; since names do not change here, the item's sorted
                // position stays the same.
                onResume();
            }
        });
        mBuilder.setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        mBuilder.create().show();
    }

    @Override
    public void editSecondary(String warfName, int adapterPosition, View itemView) {

    }

    @Override
    public void editMisc(String warfName, int adapterPosition, View itemView) {

    }
}
