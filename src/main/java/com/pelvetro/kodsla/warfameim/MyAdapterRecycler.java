/*
 * Shows a list of WarframeItem entries as cards in a RecyclerView, filling each card's name,
 * blueprint and up to four material labels with their counts. It paints the card's right panel
 * green once the counts reach the thresholds set for that item. The rule that applies depends on
 * which string-array resource holds the item's name (warframe_names, wfpb_names, seco_names,
 * mele_names, misc_names), with name-specific cases inside most groups. A tap looks the name up in
 * the same arrays, passes it to the matching method of the caller's click handler and then rebinds
 * the card. A long press opens a delete dialog that removes the item from the list the caller
 * passed in.
 */
package com.pelvetro.kodsla.warfameim;

import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Binding runs through onBindViewHolder for every card shown, and the only state kept across binds
 * is the three constructor fields; positions handed to the click handler are indices into
 * myWarframeList.
 */
public class MyAdapterRecycler extends RecyclerView.Adapter<MyAdapterRecycler.ViewHolder> {

    /**
     * ViewHolder.onClick calls at most one of these per tap, for the first group array that holds
     * the name, passing the name, the item's current index and the tapped card view; a name found
     * in no array calls none of them.
     */
    public interface MyAdapterRecyclerOnClickHandler {
        void editPrimary(String mWName, int adapterPosition, View itemView);
        void editSecondary(String mWName, int adapterPosition, View itemView);
        void editWarframe(String mWName, int adapterPosition, View itemView);
        void editMelee(String mWName, int adapterPosition, View itemView);
        void editMisc(String mWName, int adapterPosition, View itemView);
    }

    private Context myContext;
    /**
     * Kept by reference, so the same ArrayList object is read on each bind and shrunk by the
     * delete dialog, and the caller sees those removals.
     */
    private ArrayList<WarframeItem> myWarframeList;
    /**
     * Used only from onClick, never during binding.
     */
    private MyAdapterRecyclerOnClickHandler myClickHandler;

    public MyAdapterRecycler(Context context, ArrayList<WarframeItem> warframeItemList, MyAdapterRecyclerOnClickHandler ClickHandler){
        myContext = context;
        myWarframeList = warframeItemList;
        myClickHandler = ClickHandler;
    }

    @Override
    public MyAdapterRecycler.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the card the parent's layout
        // params while leaving RecyclerView to attach the view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_card_view,parent,false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyAdapterRecycler.ViewHolder holder, int position) {

        // Every label and the panel colour are rewritten on each bind because the holder may be
        // reused from another row; position indexes myWarframeList directly, so the list and
        // getItemCount must agree.
        WarframeItem currentItem = myWarframeList.get(position);

        // warframe name
        holder.tvWfName.setText(currentItem.getName());
        // warframe blueprint
        holder.tvBlpt.setText(currentItem.getBlueprint());
        // warframe blueprint num
        holder.tvBlptNum.setText(currentItem.getBlptnum());


        // condicion para reducir el tamaño del texto
        if (currentItem.getName().equals("Paris Prime") ||
                currentItem.getName().equals("Cernos Prime") ||
                currentItem.getName().equals("Ballistica Prime"))
        {
            //for set textsize
            holder.tvAt1.setTextSize(13);
            // The one-argument setTextSize takes scaled pixels, so both labels become 13sp for
            // these three names only; every other name takes the else branch.
            holder.tvAt2.setTextSize(13);

            // warframe material a
            holder.tvAt1.setText(currentItem.getAtt1());
            // warframe material b
            holder.tvAt2.setText(currentItem.getAtt2());

        } else {
            // A recycled card may still hold the 13sp labels, so they take material c's size back.
            holder.tvAt1.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.tvAt3.getTextSize());
            // getTextSize returns pixels, hence COMPLEX_UNIT_PX, so the copied size matches
            // material c exactly on any screen density.
            holder.tvAt2.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.tvAt3.getTextSize());

            // warframe material a
            holder.tvAt1.setText(currentItem.getAtt1());
            // warframe material b
            holder.tvAt2.setText(currentItem.getAtt2());
        }

        // warframe material a num
        holder.tvAt1Num.setText(currentItem.getAtt1num());
        // warframe material b num
        holder.tvAt2Num.setText(currentItem.getAtt2num());
        // warframe material c
        holder.tvAt3.setText(currentItem.getAtt3());
        // warframe material c num
        holder.tvAt3Num.setText(currentItem.getAtt3num());
        // warframe material d
        holder.tvAt4.setText(currentItem.getAtt4());
        // warframe material d num
        holder.tvAt4Num.setText(currentItem.getAtt4num());

        // Modificar Warframe colors
        String[] wf_array = holder.itemView.getResources().getStringArray(R.array.warframe_names);
        // For this group, green needs the blueprint and materials a, b and c at one or more;
        // material d is shown but not counted. Each count goes through Integer.parseInt, so a
        // count that is not a decimal integer throws NumberFormatException. The && chain stops at
        // the first count below its minimum, and later counts are then not parsed.
        if (Arrays.asList(wf_array).contains(currentItem.getName())) //Verificar si en la lista se encuentra
        {
            // mostrar cuando los req font esten al 100%
            if ((Integer.parseInt(currentItem.getBlptnum())) >= 1 &&
                    (Integer.parseInt(currentItem.getAtt1num())) >= 1 &&
                    (Integer.parseInt(currentItem.getAtt2num())) >= 1 &&
                    (Integer.parseInt(currentItem.getAtt3num())) >= 1) {
                holder.llRS.setBackgroundColor(myContext.getResources().getColor(R.color.colorGreen));
            } else {
                // The colour is set on the failing branch too, because a recycled card may still
                // be green from the row it showed before.
                holder.llRS.setBackgroundColor(myContext.getResources().getColor(R.color.colorCard));
            }
        }

        // modificar Warframe PB colors
        String[] wf_array_pb = holder.itemView.getResources().getStringArray(R.array.wfpb_names);
        // If a name is in more than one array, each matching block repaints llRS in turn, and the
        // last block that runs decides the colour.
        if (Arrays.asList(wf_array_pb).contains(currentItem.getName())) //Verificar si en la lista se encuentra
        {
            // mostrar cuando los req font esten al 100%
            if (currentItem.getName().equals("Cernos Prime") ||
                    currentItem.getName().equals("Paris Prime") ||
                    currentItem.getName().equals("Zhuge Prime")){
                // These three names also need material d. Example: Paris Prime with counts
                // 1,1,1,1,0 fails on material d and gets colorCard, though the four-count rule in
                // the else branch would pass it.
                if ((Integer.parseInt(currentItem.getBlptnum())) >= 1 &&
                        (Integer.parseInt(currentItem.getAtt1num())) >= 1 &&
                        (Integer.parseInt(currentItem.getAtt2num())) >= 1 &&
                        (Integer.parseInt(currentItem.getAtt3num())) >= 1 &&
                        (Integer.parseInt(currentItem.getAtt4num())) >= 1) {
                    holder.llRS.setBackgroundColor(myContext.getResources().getColor(R.color.colorGreen));
                } else {
                    holder.llRS.setBackgroundColor(myContext.getResources().getColor(R.color.colorCard));
                }

            } else {
                if ((Integer.parseInt(currentItem.getBlptnum())) >= 1 &&
                        (Integer.parseInt(currentItem.getAtt1num())) >= 1 &&
                        (Integer.parseInt(currentItem.getAtt2num())) >= 1 &&
                        (Integer.parseInt(currentItem.getAtt3num())) >= 1) {
                    holder.llRS.setBackgroundColor(myContext.getResources().getColor(R.color.colorGreen));
                } else {
                    holder.llRS.setBackgroundColor(myContext.getResources().getColor(R.color.colorCard));
                }
            }
        }

        // Modificar secundary Warframe colors
        String[] wf_array_second = holder.itemView.getResources().getStringArray(R.array.seco_names);
        // Thresholds in this group differ by name, and some cases ask for two of a material; a
        // name matched by no case falls to default, which checks the blueprint and materials a and
        // b at one or more.
        if (Arrays.asList(wf_array_second).contains(currentItem.getName())) //Verificar si en la lista se encuentra
        {
            // mostrar cuando los req font esten al 100%
            switch (currentItem.getName()){
                case "Twin Vipers Wraith":
                    if (Integer.parseInt(currentItem.getBlptnum()) >= 1 &&
                            Integer.parseInt(currentItem.getAtt1num()) >= 1 &&
                            Integer.parseInt(currentItem.getAtt2num()) >= 1 &&
                            Integer.parseInt(currentItem.getAtt3num()) >= 1) {
                        holder.llRS.setBackgroundColor(myContext.getResources().getColor(R.color.colorGreen));
                    } else {
                        holder.llRS.setBackgroundColor(myContext.getResources().getColor(R.color.colorCard));
                    }
                    break;

                // These three need material a at two or more and material b at one or more;
                // material c is not checked.
                case "Akvasto Prime":
                case "Aklex Prime":
                case "Akbronco Prime":
                    if (Integer.parseInt(currentItem.getBlptnum()) >= 1 &&
                            Integer.parseInt(currentItem.getAtt1num()) >= 2 &&
                            Integer.parseInt(currentItem.getAtt2num()) >= 1) {
                        holder.llRS.setBackgroundColor(myContext.getResources().getColor(R.color.colorGreen));
                    } else {
                        holder.llRS.setBackgroundColor(myContext.getResources().getColor(R.color.colorCard));
                    }
                    break;

                // Example: Akbolto Prime at 1,2,1,1 fails because material b is 1 where 2 is
                // needed, so the card gets colorCard.
                case "Akjagara Prime":
                case "Akstiletto Prime":
                case "Aksomati Prime":
                case "Akbolto Prime":
                    if (Integer.parseInt(currentItem.getBlptnum()) >= 1 &&
                            Integer.parseInt(currentItem.getAtt1num()) >= 2 &&
                            Integer.parseInt(currentItem.getAtt2num()) >= 2 &&
                            Integer.parseInt(currentItem.getAtt3num()) >= 1) {
                        holder.llRS.setBackgroundColor(myContext.getResources().getColor(R.color.colorGreen));
                    } else {
                        holder.llRS.setBackgroundColor(myContext.getResources().getColor(R.color.colorCard));
                    }
                    break;

                case "Hikou Prime":
                    if (Integer.parseInt(currentItem.getBlptnum()) >= 1 &&
                            Integer.parseInt(currentItem.getAtt1num()) >= 2 &&
                            Integer.parseInt(currentItem.getAtt2num()) >= 2) {
                        holder.llRS.setBackgroundColor(myContext.getResources().getColor(R.color.colorGreen));
                    } else {
                        holder.llRS.setBackgroundColor(myContext.getResources().getColor(R.color.colorCard));
                    }
                    break;

                // The only secondary case that checks all five counts, material d included.
                case "Ballistica Prime":
                    if (Integer.parseInt(currentItem.getBlptnum()) >= 1 &&
                            Integer.parseInt(currentItem.getAtt1num()) >= 1 &&
                            Integer.parseInt(currentItem.getAtt2num()) >= 1 &&
                            Integer.parseInt(currentItem.getAtt3num()) >= 1 &&
                            Integer.parseInt(currentItem.getAtt4num()) >= 1) {
                        holder.llRS.setBackgroundColor(myContext.getResources().getColor(R.color.colorGreen));
                    } else {
                        holder.llRS.setBackgroundColor(myContext.getResources().getColor(R.color.colorCard));
                    }
                    break;

                // Same thresholds as Hikou Prime but kept as its own case, so a change to one
                // leaves the other as it is.
                case "Spira Prime":
                    if (Integer.parseInt(currentItem.getBlptnum()) >= 1 &&
                            Integer.parseInt(currentItem.getAtt1num()) >= 2 &&
                            Integer.parseInt(currentItem.getAtt2num()) >= 2) {
                        holder.llRS.setBackgroundColor(myContext.getResources().getColor(R.color.colorGreen));
                    } else {
                        holder.llRS.setBackgroundColor(myContext.getResources().getColor(R.color.colorCard));
                    }
                    break;

                default:
                    if (Integer.parseInt(currentItem.getBlptnum()) >= 1 &&
                            Integer.parseInt(currentItem.getAtt1num()) >= 1 &&
                            Integer.parseInt(currentItem.getAtt2num()) >= 1){
                        holder.llRS.setBackgroundColor(myContext.getResources().getColor(R.color.colorGreen));
                    } else {
                        holder.llRS.setBackgroundColor(myContext.getResources().getColor(R.color.colorCard));
                    }
                    break;
            }
        }

        // modificacion mele color
        String[] mele_prime_array = holder.itemView.getResources().getStringArray(R.array.mele_names);
        // The melee group follows the same pattern: the first case list needs two each of
        // materials a and b, and the second needs two of a and one of b.
        if (Arrays.asList(mele_prime_array).contains(currentItem.getName()))
        {
            switch (currentItem.getName()){

                case "Dual Kamas Prime":
                case "Venka Prime":
                case "Kogake Prime":
                case "Tekko Prime":
                case "Ankyros Prime":
                case  "Fang Prime":
                case "Kronen Prime":
                case  "Nami Skyla Prime":
                    if (Integer.parseInt(currentItem.getBlptnum()) >= 1 &&
                            Integer.parseInt(currentItem.getAtt1num()) >= 2 &&
                            Integer.parseInt(currentItem.getAtt2num()) >= 2) {
                        holder.llRS.setBackgroundColor(myContext.getResources().getColor(R.color.colorGreen));
                    } else {
                        holder.llRS.setBackgroundColor(myContext.getResources().getColor(R.color.colorCard));
                    }
                    break;

                case "Guandao Prime":
                case "Tipedo Prime":
                case "Orthos Prime":
                case "Bo Prime":
                case "Glaive Prime":
                case "Ninkondi Prime":
                    if (Integer.parseInt(currentItem.getBlptnum()) >= 1 &&
                            Integer.parseInt(currentItem.getAtt1num()) >= 2 &&
                            Integer.parseInt(currentItem.getAtt2num()) >= 1) {
                        holder.llRS.setBackgroundColor(myContext.getResources().getColor(R.color.colorGreen));
                    } else {
                        holder.llRS.setBackgroundColor(myContext.getResources().getColor(R.color.colorCard));
                    }
                    break;

                // Needs the blueprint and materials a, b and c at one each.
                case "Silva and Aegis Prime":
                    if (Integer.parseInt(currentItem.getBlptnum()) >= 1 &&
                            Integer.parseInt(currentItem.getAtt1num()) >= 1 &&
                            Integer.parseInt(currentItem.getAtt2num()) >= 1 &&
                            Integer.parseInt(currentItem.getAtt3num()) >= 1) {
                        holder.llRS.setBackgroundColor(myContext.getResources().getColor(R.color.colorGreen));
                    } else {
                        holder.llRS.setBackgroundColor(myContext.getResources().getColor(R.color.colorCard));
                    }
                    break;
                // Any other melee name needs only the blueprint and materials a and b at one each.
                default:
                    if (Integer.parseInt(currentItem.getBlptnum()) >= 1 &&
                            Integer.parseInt(currentItem.getAtt1num()) >= 1 &&
                            Integer.parseInt(currentItem.getAtt2num()) >= 1){
                        holder.llRS.setBackgroundColor(myContext.getResources().getColor(R.color.colorGreen));
                    } else {
                        holder.llRS.setBackgroundColor(myContext.getResources().getColor(R.color.colorCard));
                    }
                    break;

            }


        }
        // modificar mmisc colors
        String[] misc_array = holder.itemView.getResources().getStringArray(R.array.misc_names);
        // Kavasa Prime Collar checks only the blueprint and materials a and b; every other misc
        // name also needs material c.
        if (Arrays.asList(misc_array).contains(currentItem.getName())) //Verificar si en la lista se encuentra
        {
            switch (currentItem.getName()){
                case "Kavasa Prime Collar":
                    if ((Integer.parseInt(currentItem.getBlptnum())) >= 1 &&
                            (Integer.parseInt(currentItem.getAtt1num())) >= 1 &&
                            (Integer.parseInt(currentItem.getAtt2num())) >= 1) {
                        holder.llRS.setBackgroundColor(myContext.getResources().getColor(R.color.colorGreen));
                    } else {
                        holder.llRS.setBackgroundColor(myContext.getResources().getColor(R.color.colorCard));
                    }
                    break;

                default:
                    if ((Integer.parseInt(currentItem.getBlptnum())) >= 1 &&
                            (Integer.parseInt(currentItem.getAtt1num())) >= 1 &&
                            (Integer.parseInt(currentItem.getAtt2num())) >= 1 &&
                            (Integer.parseInt(currentItem.getAtt3num())) >= 1) {
                        holder.llRS.setBackgroundColor(myContext.getResources().getColor(R.color.colorGreen));
                    } else {
                        holder.llRS.setBackgroundColor(myContext.getResources().getColor(R.color.colorCard));
                    }
                    break;
            }
        }
    }



    @Override
    public int getItemCount() {
        // After a delete this reports the smaller size at once, because it reads the same list the
        // dialog removed from.
        return myWarframeList.size();
    }

    /**
     * Looks up the card's views once at creation so binding skips repeated lookups, and serves as
     * the card's own click and long-click listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener{
        // variable texview row
        TextView tvWfName, tvBlpt, tvBlptNum;
        TextView tvAt1,tvAt1Num,tvAt2,tvAt2Num,tvAt3,tvAt3Num,tvAt4,tvAt4Num;

        // Variable para formato
        LinearLayout llRS;

        public ViewHolder(View itemView) {
            super(itemView);

            // llRS is the panel whose background onBindViewHolder paints colorGreen or colorCard.
            llRS = itemView.findViewById(R.id.ll_right_side);
            // declarando los texview de la row
            tvWfName = itemView.findViewById(R.id.tv_name);
            tvBlpt = itemView.findViewById(R.id.tv_bp);
            tvBlptNum = itemView.findViewById(R.id.tv_bp_num);
            tvAt1 = itemView.findViewById(R.id.tv_atributo_um);
            tvAt1Num = itemView.findViewById(R.id.tv_atr_um_num);
            tvAt2 = itemView.findViewById(R.id.tv_atributo_dois);
            tvAt2Num = itemView.findViewById(R.id.tv_atr_dois_num);
            tvAt3 = itemView.findViewById(R.id.tv_atributo_tres);
            tvAt3Num = itemView.findViewById(R.id.tv_atr_tres_num);
            tvAt4 = itemView.findViewById(R.id.tv_atributo_quatro);
            tvAt4Num = itemView.findViewById(R.id.tv_atr_quatro_num);

            // A card keeps these listeners for its whole life while it shows different rows, so
            // onClick and onLongClick must read the position afresh each time.
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v){
            // The position is read at tap time, because the holder may now show a different row
            // than when it was created. It must be a bound position to index the list, and it has
            // none while the card is being removed or changed.
            int adapterPosition = getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) return;
            String mWName = myWarframeList.get(adapterPosition).getName();

            // Arrays
            String[] wf_array = v.getContext().getResources().getStringArray(R.array.warframe_names);
            // These are the same arrays onBindViewHolder checks, read again on every tap.
            String[] wfp_array = v.getContext().getResources().getStringArray(R.array.wfpb_names);
            String[] seco_array = v.getContext().getResources().getStringArray(R.array.seco_names);
            String[] mele_array = v.getContext().getResources().getStringArray(R.array.mele_names);
            String[] misc_array = v.getContext().getResources().getStringArray(R.array.misc_names);

            //Warframes
            if (Arrays.asList(wf_array).contains(mWName)){
                // Order matters here: a name in more than one array goes to the first match,
                // checked in the order warframe_names, wfpb_names (sent to editPrimary),
                // seco_names, mele_names, then misc_names.
                myClickHandler.editWarframe(mWName, adapterPosition, itemView);

                //Primary
            } else if (Arrays.asList(wfp_array).contains(mWName)) {
                myClickHandler.editPrimary(mWName, adapterPosition, itemView);

                //Secondary
            } else if (Arrays.asList(seco_array).contains(mWName)) {
                myClickHandler.editSecondary(mWName,adapterPosition, itemView);

                //Melee
            } else if (Arrays.asList(mele_array).contains(mWName)) {
                myClickHandler.editMelee(mWName,adapterPosition, itemView);

                // Misc
            } else if (Arrays.asList(misc_array).contains(mWName)) {
                myClickHandler.editMisc(mWName,adapterPosition, itemView);

            }
            // Rebinding reruns onBindViewHolder for this position, so if the handler changed the
            // item's counts the labels and colour are recomputed; it runs even when no array
            // matched.
            notifyItemChanged(adapterPosition);

        }


        @Override
        public boolean onLongClick(final View v) {

            // Read once and then reused by the Delete button, so the dialog removes whatever item
            // is at this index when Delete is pressed.
            final int adapterPosition = getAdapterPosition();
            // A card with no bound position shows no dialog.
            if (adapterPosition == RecyclerView.NO_POSITION) return true;

            AlertDialog.Builder adb = new AlertDialog.Builder(v.getContext());
            // Inflated with a null root because the dialog, not a parent view group, hosts this
            // view.
            View vu = LayoutInflater.from(v.getContext())
                    .inflate(R.layout.sod_alert, null);
            adb.setView(vu);
            // The title is the Delete string, a space, the item's name and a question mark.
            adb.setTitle(v.getResources().getString(R.string.Delete) + " " +
                    myWarframeList.get(adapterPosition).getName() + "?");

            //DeleteButton
            adb.setPositiveButton(R.string.Delete, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    Toast.makeText(v.getContext(), R.string.ItemDeleted, Toast.LENGTH_SHORT).show();
                    // The item is removed before the notify calls so that getItemCount already
                    // matches what RecyclerView is told.
                    myWarframeList.remove(adapterPosition);
                    notifyItemRemoved(adapterPosition);
                    // Rows after the removed one each move down by one, so they are rebound to
                    // refresh the positions they report. Example: with five items, deleting index
                    // 1 leaves four, and positions 1 to 3 are rebound.
                    notifyItemRangeChanged(adapterPosition, myWarframeList.size() - adapterPosition);
                }
            });

            //KeepButton
            adb.setNegativeButton(R.string.Keep, new DialogInterface.OnClickListener() {
                // Left empty because AlertDialog dismisses itself on a button press, so Keep only
                // closes the dialog and leaves the list unchanged.
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            // Back or a tap outside the dialog also closes it without deleting anything.
            adb.setCancelable(true);
            adb.create().show();
            // Returning true marks the long press as handled, so no plain click follows it, even
            // when no dialog was shown.
            return true;
        }
    }
}
