/*
 * Shows a list of items, each with a name and four labelled counts, and keeps the list in a
 * private file between sessions. onCreateView loads the list from the file, onResume sorts it by
 * name and gives it to a new RecyclerView adapter, and onPause stores the list's hash in
 * preferences and writes the list back. The add dialog appends an item built from a spinner choice
 * and typed counts. The edit dialog opens through the adapter's click callback, changes or lowers
 * one item's counts, and opens market search pages. Both dialogs change the shared warframeItems
 * list in place and then call onResume to show it again.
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
 * Acts as the adapter's click handler: onResume gives the adapter this fragment, and the adapter
 * calls back with the tapped row's name and position.
 */
public class WarframeFragment extends Fragment implements MyAdapterRecycler.MyAdapterRecyclerOnClickHandler{

    private static final String TAG = "WarframeFragment";

    /**
     * Name of the private app file that holds the serialized list; the read, the write and the
     * backup rename all use it, so changing it leaves earlier saved data unread.
     */
    private String FILENAME = "WarframeList";
    /**
     * The single list used by the loader, both dialogs, the sorter and the adapter; the adapter
     * receives this same object, so the positions it reports index directly into it.
     */
    private ArrayList<WarframeItem> warframeItems;
    /**
     * Hash read from the activity's preferences in inicializations, or 0 when none has been stored
     * yet.
     */
    private int AHC = 0;

    //Layout of the 4th attribute on the edit alert
    private LinearLayout llAtt4;

    //EditTexts on the edit alert
    private EditText bpted,et1,et2,et3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.activity_warframe_fragment, container, false);

        //Initializing the stored hash and the ArrayList
        inicializations();

        // inicializations must run first. If the file is missing (first run) or unreadable, the
        // exception is printed and the empty list stays, so onResume can still sort it.
        try{
            getWarframeList();
        }catch (IOException |  ClassNotFoundException e){
            e.printStackTrace();
            // An unreadable file is moved aside, so that the next save does not overwrite its items.
            getActivity().getFileStreamPath(FILENAME).renameTo(getActivity().getFileStreamPath(FILENAME + ".bak"));
        }

        //Creating Button On Click Listener
        TextView addBTN = view.findViewById(R.id.button_add);
        // The list is saved only in onPause, so an added item exists only in memory until the
        // fragment pauses.
        addBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addWarframe();
            }
        });

        return view;
    }

    //Method to initialize basic variables
    private void inicializations() {

        // getPreferences is the activity's own preference file; onPause writes the hash to this
        // same file under the same key.
        AHC = getActivity().getPreferences(Context.MODE_PRIVATE).getInt(getString(R.string.ahc), 0);

        // Starts empty so that a failed load in onCreateView still leaves a list to sort and
        // display; getWarframeList replaces it when the load succeeds.
        warframeItems = new ArrayList<>();
    }

    /**
     * Replaces warframeItems with the list saveFile last wrote; the cast is unchecked, so the file
     * must hold an ArrayList of WarframeItem. A missing file raises FileNotFoundException, and a
     * WarframeItem class whose serialized form no longer matches raises InvalidClassException;
     * both are IOExceptions that the caller handles.
     */
    private void getWarframeList() throws java.io.IOException, ClassNotFoundException{
        try (FileInputStream fis = getActivity().openFileInput(FILENAME);
             ObjectInputStream ois = new ObjectInputStream(fis)) {
            warframeItems = (ArrayList<WarframeItem>) ois.readObject();
        }

    }

    //Method to save the Array List to a file
    private void saveFile() throws java.io.IOException{

        // MODE_PRIVATE truncates any existing file, so each save rewrites the whole list;
        // try-with-resources closes both streams even if writeObject throws.
        try (FileOutputStream fos = getActivity().openFileOutput(FILENAME, Context.MODE_PRIVATE);
             ObjectOutputStream oos = new ObjectOutputStream(fos)) {
            oos.writeObject(warframeItems);
        }

    }

    //Method to add new item to the array list
    private void addWarframe() {

        // A one-slot array lets the spinner listener, an inner class, set the chosen name that the
        // add button reads later.
        final String[] warNam = new String[1];

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        //Setting up the layout of the alert
        View mView = getActivity().getLayoutInflater().inflate(R.layout.add_frame_alert, null);
        builder.setView(mView);

        //Reference to the 4th attribute's EditText
        final EditText et4 = mView.findViewById(R.id.et_num_att4);

        //Setting up title
        builder.setTitle(R.string.addWarframe);

        //Setting up Spinner
        Spinner spin = mView.findViewById(R.id.spinner_warf_names);
        // Spinner choices come from the warframe_names string-array resource, so stored names are
        // exactly those entries.
        ArrayAdapter<CharSequence> adapterNames = ArrayAdapter.createFromResource(getContext(), R.array.warframe_names, android.R.layout.simple_spinner_item);
        adapterNames.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin.setAdapter(adapterNames);

        //Setting up button add
        builder.setPositiveButton(R.string.add, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Read when the button is pressed, so it holds the last spinner selection made
                // before the press.
                String warframe = warNam[0];

                //Dialog value for Layout
                final Dialog d = (Dialog) dialog;

                //Get Layout's Values
                EditText et01 = d.findViewById(R.id.et_num_bpt);
                // Fields are looked up through the dialog, whose content is the inflated mView.
                EditText et02 = d.findViewById(R.id.et_num_att1);
                EditText et03 = d.findViewById(R.id.et_num_att2);
                EditText et04 = d.findViewById(R.id.et_num_att3);

                //String Values to store Numbers
                String num1, num2, num3, num4;

                //Get Numeric Values
                num1 = et01.getText().toString();
                num2 = et02.getText().toString();
                num3 = et03.getText().toString();
                num4 = et04.getText().toString();

                //Is it empty or null strings? then put 0 (zero)
                if(num1.equals("") || num1.equals(null)) num1 = "0";
                if(num2.equals("") || num2.equals(null)) num2 = "0";
                if(num3.equals("") || num3.equals(null)) num3 = "0";
                if(num4.equals("") || num4.equals(null)) num4 = "0";



                //Add to Array List AND checks if it's empty (only at first run)
                if(warframeItems.equals(null)){
                    warframeItems = new ArrayList<>();
                    warframeItems.add(new WarframeItem(warframe,getString(R.string.Blueprints2ps),num1,getString(R.string.Neuroptics2ps),num2,getString(R.string.Chassis2ps),num3,getString(R.string.Systems2ps),num4));
                }else{
                    // The nine-argument constructor leaves att4 and att4num null. Labels are
                    // resolved from string resources now, so they are stored in the language
                    // active at add time. Counts stay strings: a blank blueprint field with "2" in
                    // the first attribute gives "0" and "2".
                    warframeItems.add(new WarframeItem(warframe,getString(R.string.Blueprints2ps),num1,getString(R.string.Neuroptics2ps),num2,getString(R.string.Chassis2ps),num3,getString(R.string.Systems2ps),num4));
                }

                // onResume is then called directly; it sorts the list again with the new item and
                // attaches a new adapter, since no adapter notify call is made.
                Toast.makeText(getContext(), R.string.ItemAdded, Toast.LENGTH_SHORT).show();

                //Update main list on screen
                onResume();

            }
        });
        //Setting up button cancel
        builder.setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Each selection overwrites the chosen name and hides et4, so the add button reads
                // only three attribute counts.
                warNam[0] = (adapterView.getItemAtPosition(i)).toString();
                //Hide 4th attribute
                et4.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        //Show Dialog
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    @Override
    public void onResume() {
        super.onResume();

        //Sort by Alphabetical Order
        Collections.sort(warframeItems, new Comparator<WarframeItem>() {
            @Override
            public int compare(WarframeItem warframeItem, WarframeItem t1) {
                // String.compareTo orders by character code, so capitalised names sort before
                // lowercase ones, e.g. "Zeta" comes before "alpha". The sort is in place, so later
                // adapter positions follow this order.
                return warframeItem.getName().compareTo(t1.getName());
            }
        });

        // Looked up through the activity, so the RecyclerView must already be in the activity's
        // view tree when this runs.
        RecyclerView rv = getActivity().findViewById(R.id.recyclerView);

        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // A new adapter over the same list each time, so items appear in sorted order and later
        // clicks return positions into warframeItems.
        rv.setAdapter(new MyAdapterRecycler(getContext(),warframeItems, this));

    }

    @Override
    public void onPause() {
        super.onPause();

        //Store the list's hash and save the list
        SharedPreferences sharedP = getActivity().getSharedPreferences(getString(R.string.ahc), Context.MODE_PRIVATE);

        if(!sharedP.equals(AHC)){

            SharedPreferences.Editor editor = getActivity().getPreferences(Context.MODE_PRIVATE).edit();
            editor.putInt(getString(R.string.ahc), warframeItems.hashCode()); // value to store
            // commit writes synchronously on this thread, before the list file is saved below.
            editor.commit();

            //Saving the List
            try{
                // A write failure is only printed, so changes made since the last successful save
                // remain only in memory.
                saveFile();
            }catch (java.io.IOException e){
                e.printStackTrace();
            }

        }

    }

    /**
     * Called by the adapter with the tapped row's name and position. The position must index
     * warframeItems; this holds because onResume gives the adapter this same sorted list.
     */
    @Override
    public void editWarframe(final String warfName, final int adapterPosition, View itemView) {

        // One-slot array holding the address built by whichever market button was pressed last.
        final String [] mSearch = new String [1];
        final String [] lowercase = warfName.toLowerCase().split(" ");
        String item = "/items/";

        // Builds the search path from the lowercase name: "Red Fox" splits into "red" and "fox"
        // and gives "/items/red_fox_", to which each button appends a part such as "blueprint".
        for (int i = 0; i <= lowercase.length-1; i++){
            item = item + lowercase[i] + "_";
        }
        final String finalBpWmSearch = item;


        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        //Setting up the layout of the alert
        View mView = getActivity().getLayoutInflater().inflate(R.layout.edit_frame_alert, null);
        builder.setView(mView);
        //Setting up title
        builder.setTitle(warfName);

        //Edit alert fields used for the hints
        bpted = mView.findViewById(R.id.et_num_bpt_ed);
        et1 = mView.findViewById(R.id.et_num_att_1_ed);
        et2 = mView.findViewById(R.id.et_num_att_2_ed);
        et3 = mView.findViewById(R.id.et_num_att_3_ed);
        llAtt4 = mView.findViewById(R.id.ll_att4);

        //Warframe Market buttons
        final ImageButton wmbBpt = mView.findViewById(R.id.ib_blue_wmlink);
        final ImageButton wmbA1 = mView.findViewById(R.id.ib_att1_wmlink);
        final ImageButton wmbA2 = mView.findViewById(R.id.ib_att2_wmlink);
        final ImageButton wmbA3 = mView.findViewById(R.id.ib_att3_wmlink);
        final Button wmbSet = mView.findViewById(R.id.b_chk_set_prc);

        // Each market button opens the same base address plus its own suffix through ACTION_VIEW;
        // startActivity throws ActivityNotFoundException if no app can handle the address.
        wmbBpt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSearch[0] = "https://warframe.market" + finalBpWmSearch + "blueprint";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mSearch[0]));
                startActivity(browserIntent);
            }
        });

        wmbA1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSearch[0] = "https://warframe.market" + finalBpWmSearch + "neuroptics";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mSearch[0]));
                startActivity(browserIntent);
            }
        });

        wmbA2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSearch[0] = "https://warframe.market" + finalBpWmSearch + "chassis";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mSearch[0]));
                startActivity(browserIntent);
            }
        });

        wmbA3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSearch[0] = "https://warframe.market" + finalBpWmSearch + "systems";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mSearch[0]));
                startActivity(browserIntent);
            }
        });

        wmbSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSearch[0] = "https://warframe.market" + finalBpWmSearch + "set";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mSearch[0]));
                startActivity(browserIntent);
            }
        });

        // Hints show each part's label and current count, so a field left blank still shows the
        // value it keeps.
        setCurrentNumbersAsHints(warframeItems,adapterPosition);

        //Setting up button sold
        builder.setNeutralButton(R.string.set_sold, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                // Fetched by position when the button is pressed; as long as the list does not
                // change while the dialog is open, this is the tapped item.
                WarframeItem w = warframeItems.get(adapterPosition);

                try{
                    // Each count is lowered by one unless it is zero, e.g. "3" becomes "2" and "0"
                    // stays "0". A count that does not parse, including a null one, throws
                    // NumberFormatException; the exception is logged and only that count is
                    // skipped.
                    int bNum = Integer.parseInt(w.getBlptnum());
                    Log.d(TAG, "bNum: " + bNum);
                    if(bNum != 0){
                        bNum -= 1;
                        w.setBlptnum(String.valueOf(bNum));
                    }
                }catch (Exception ignored){
                    Log.d(TAG, "Sold Exception B");
                }

                try{
                    int bNum = Integer.parseInt(w.getAtt1num());
                    if(bNum != 0){
                        bNum -= 1;
                        w.setAtt1num(String.valueOf(bNum));
                    }
                }catch (Exception ignored){
                    Log.d(TAG, "Sold Exception A1");
                }

                try{
                    int bNum = Integer.parseInt(w.getAtt2num());
                    if(bNum != 0){
                        bNum -= 1;
                        w.setAtt2num(String.valueOf(bNum));
                    }
                }catch (Exception ignored){
                    Log.d(TAG, "Sold Exception A2");
                }

                try{
                    int bNum = Integer.parseInt(w.getAtt3num());
                    if(bNum != 0){
                        bNum -= 1;
                        w.setAtt3num(String.valueOf(bNum));
                    }
                }catch (Exception ignored){
                    Log.d(TAG, "Sold Exception A3");
                }

                try{
                    // att4num is null on items built by the nine-argument constructor, so parseInt
                    // throws here and this count is skipped.
                    int bNum = Integer.parseInt(w.getAtt4num());
                    if(bNum != 0){
                        bNum -= 1;
                        w.setAtt4num(String.valueOf(bNum));
                    }
                }catch (Exception ignored){
                    Log.d(TAG, "Sold Exception A4");
                }

                Toast.makeText(getContext(), R.string.set_sold, Toast.LENGTH_SHORT).show();

                //Update main list on screen
                onResume();

            }
        });

        //Setting up button OK
        builder.setPositiveButton(R.string.Confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                //Dialog value for Layout
                final Dialog d = (Dialog) dialog;

                //Get Layout's Values
                EditText et01 = d.findViewById(R.id.et_num_bpt_ed);
                // Fields are read through the dialog when the button is pressed; text is stored as
                // typed, with no check that it is a number.
                EditText et02 = d.findViewById(R.id.et_num_att_1_ed);
                EditText et03 = d.findViewById(R.id.et_num_att_2_ed);
                EditText et04 = d.findViewById(R.id.et_num_att_3_ed);

                //String Values to store Numbers
                String num1, num2, num3, num4;

                //Get Numeric Values
                num1 = et01.getText().toString();
                num2 = et02.getText().toString();
                num3 = et03.getText().toString();
                num4 = et04.getText().toString();


                //If the entry is empty then leave as is
                if(num1.equals("") || num1.equals(null)) {
                    // Blank entries fall back to the stored value, so pressing Confirm with every
                    // field empty rewrites the same counts.
                    num1 = warframeItems.get(adapterPosition).getBlptnum();
                }
                if(num2.equals("") || num2.equals(null)) {
                    num2 = warframeItems.get(adapterPosition).getAtt1num();
                }
                if(num3.equals("") || num3.equals(null)) {
                    num3 = warframeItems.get(adapterPosition).getAtt2num();
                }
                if(num4.equals("") || num4.equals(null)) {
                    num4 = warframeItems.get(adapterPosition).getAtt3num();
                }



                    // Only the blueprint count and the first three attribute counts are written;
                    // att4num keeps its value.
                    warframeItems.get(adapterPosition).setBlptnum(num1);
                    warframeItems.get(adapterPosition).setAtt1num(num2);
                    warframeItems.get(adapterPosition).setAtt2num(num3);
                    warframeItems.get(adapterPosition).setAtt3num(num4);

                Toast.makeText(getContext(), R.string.ItemChanged, Toast.LENGTH_SHORT).show();

                //Update main list on screen
                onResume();

            }
        });
        //Setting up button cancel
        builder.setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        //Show Dialog
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Takes the list and position as arguments but writes into the edit dialog's fields;
     * editWarframe must first point bpted, et1, et2, et3 and llAtt4 at the current dialog.
     */
    private void setCurrentNumbersAsHints(ArrayList<WarframeItem> warframeItems, int adapterPosition) {

        bpted.setHint(warframeItems.get(adapterPosition).getBlueprint() + " " + warframeItems.get(adapterPosition).getBlptnum());

        et1.setHint(warframeItems.get(adapterPosition).getAtt1()+ " " + warframeItems.get(adapterPosition).getAtt1num());

        et2.setHint(warframeItems.get(adapterPosition).getAtt2()+ " " + warframeItems.get(adapterPosition).getAtt2num());

        et3.setHint(warframeItems.get(adapterPosition).getAtt3() + " " + warframeItems.get(adapterPosition).getAtt3num());

        //Hide 4th attribute
        llAtt4.setVisibility(View.INVISIBLE);
    }

    /**
     * These remaining callbacks from the handler interface have empty bodies, so in this fragment
     * they change nothing.
     */
    @Override
    public void editPrimary(String warfName, int adapterPosition, View itemView) {
    }
    @Override
    public void editSecondary(String warfName, int adapterPosition, View itemView) {

    }
    @Override
    public void editMelee(String warfName, int adapterPosition, View itemView) {

    }
    @Override
    public void editMisc(final String warfName, final int adapterPosition, View itemView) {

    }
}
