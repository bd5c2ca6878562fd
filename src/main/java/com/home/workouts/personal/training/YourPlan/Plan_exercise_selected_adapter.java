/*
 * Shows the exercises of one saved plan as cards and lets the user change an exercise's reps or
 * remove it from the plan. onBindViewHolder fills each card from a Plan, and a tap on a card's
 * overflow icon opens a popup menu whose listener remembers that card's position. Editing writes
 * the new Reps to table Sheet1 of Plan.sqlite and replaces the list item. Deleting removes the
 * Sheet1 row there, drops the item and sets selected to 0 for that ID in database_fix.sqlite. Both
 * Plan.sqlite writes match rows by the item's getIdPlan value together with idPlanNow.
 */
package com.home.workouts.personal.training.YourPlan;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.home.workouts.personal.training.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class Plan_exercise_selected_adapter extends RecyclerView.Adapter<Plan_exercise_selected_adapter.MyViewHolder> {
    /**
     * Used to inflate the popup, show dialogs and toasts, resolve strings and open both databases.
     */
    private Context mContext;
    /**
     * Backing list, shown in order; edits replace or remove entries in this same list object, so
     * the caller's list changes too.
     */
    private List<Plan> planList;
    /**
     * Plan being edited; every update and delete on Plan.sqlite limits rows to IDPlan equal to
     * this value.
     */
    private int idPlanNow;


    /**
     * Holds one card's views. The card, thumbnail and title are given this listener too, but only
     * a click on the overflow icon does anything.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView title, count,datecreate;
        public ImageView thumbnail, overflow;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            count = (TextView) view.findViewById(R.id.count);
            datecreate = (TextView) view.findViewById(R.id.datecreate);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            overflow = (ImageView) view.findViewById(R.id.overflow);
            view.setOnClickListener(this);
            thumbnail.setOnClickListener(this);
            title.setOnClickListener(this);
            overflow.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, so it matches the card's current place in the
            // adapter.
            if(v.getId()==overflow.getId()){
                showPopupMenu(overflow,getAdapterPosition());
            }

        }
    }


    public Plan_exercise_selected_adapter(Context mContext, List<Plan> planList, int idPlanNow) {
        this.mContext = mContext;
        this.planList = planList;
        this.idPlanNow = idPlanNow;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.your_plan_card, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Plan plan = planList.get(position);
        holder.title.setText(plan.getName());
        holder.count.setText(plan.getReps() + " " + mContext.getString(R.string.td_reps));
        // The view named datecreate gets the description cut to at most 40 characters, and "..."
        // is always appended: a 100-character description shows its first 40 characters plus
        // "...", and a 10-character one shows all 10 plus "...".
        holder.datecreate.setText(plan.getDescription().substring(0,Math.min(40,plan.getDescription().length()))+"...");

        // The value from getDateCreate is used as the asset folder name, and Picasso loads that
        // folder's icon.png into the thumbnail.
        String urlIMG = "file:///android_asset/" + plan.getDateCreate()+"/icon.png";
        Picasso.with(mContext).load(urlIMG).into(holder.thumbnail);
    }


    /**
     * Showing popup menu when tapping on 3 dots
     */
    private void showPopupMenu(View view, int pos) {
        // inflate menu
        PopupMenu popup = new PopupMenu(mContext, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_editplan, popup.getMenu());
        // The position is passed in so the menu acts on the card that was tapped, even though the
        // popup outlives this call.
        popup.setOnMenuItemClickListener(new MyMenuItemClickListener(pos));
        popup.show();
    }

    /**
     * Click listener for popup menu items
     */
    class MyMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
        /**
         * Adapter position captured when the menu was opened; both actions index planList with it.
         */
        private int pos;

        public MyMenuItemClickListener(int pos) {
            this.pos = pos;
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            Plan plan = planList.get(pos);
            // Opened on every menu click, before the action is known; it is closed inside the edit
            // or delete button handlers.
            final  SQLiteDatabase database2 = mContext.openOrCreateDatabase("Plan.sqlite", Context.MODE_PRIVATE, null);
            switch (menuItem.getItemId()) {
                case R.id.action_editreps:
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
                    final View dlView = LayoutInflater.from(mContext).inflate(R.layout.newnamedialog, null);
                    dialogBuilder.setView(dlView);
                    final EditText edtime = (EditText) dlView.findViewById(R.id.edit);
                    // Limits typed input to whole numbers from 1 to 150; see InputFilterMinMax.
                    edtime.setFilters(new InputFilter[]{new InputFilterMinMax("1", "150")});
                    dialogBuilder.setTitle(R.string.td_reps);
                    // No listener is given here. The listener set later on the shown button
                    // replaces the default one, which would dismiss the dialog on any click.
                    dialogBuilder.setPositiveButton("OK", null);
                    final AlertDialog dialog = dialogBuilder.create();
                    dialog.show();
                    // getButton only returns the button after show(), hence this order. With this
                    // listener the dialog stays open when the field is empty.
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (edtime.getText() != null) {
                                if (edtime.getText().toString().length() > 0) {

                                    int i = plan.getIdPlan();
                                    String rest = edtime.getText().toString();
                                    String date = plan.getDateCreate();
                                    String name = plan.getName();
                                    int idPlan = plan.getIdPlan();
                                    String description = plan.getDescription();

                                    ContentValues contentValues = new ContentValues();
                                    contentValues.put("Reps", rest);
                                    // Only the Reps column changes, in the row whose ID equals the
                                    // item's getIdPlan value and whose IDPlan equals idPlanNow;
                                    // both values are compared with LIKE as strings.
                                    database2.update("Sheet1", contentValues, "ID LIKE ? AND IDPlan LIKE ?", new String[]{"" + idPlan, "" + idPlanNow});
                                    database2.close();

                                    //thay doi tren man hinh
                                    planList.set(pos, new Plan(i,name,rest,date,description));
                                    // Redraws all cards after the item at pos has been replaced by
                                    // a copy carrying the new reps.
                                    notifyDataSetChanged();
                                    dialog.dismiss();
                                } else {
                                    Toast.makeText(mContext, R.string.no_data, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                        // Returns true right after showing the dialog, marking the menu click
                        // handled before any input is entered.
                        return true;
                case R.id.action_delete:
                    AlertDialog.Builder builder= new AlertDialog.Builder(mContext);
                    builder.setTitle(R.string.delete_tip);
                    // Delete is the neutral button; Cancel is the positive one and only closes the
                    // dialog.
                    builder.setNeutralButton(R.string.delete, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Removes this exercise from the current plan only, using the same ID
                            // and IDPlan match as the reps update.
                            database2.delete("Sheet1", "ID LIKE ? AND IDPlan LIKE ?", new String[]{""+plan.getIdPlan(), ""+idPlanNow});
                            database2.close();
                            planList.remove(pos);
                            notifyDataSetChanged();

                            // Clears the selected flag for the same ID in database_fix.sqlite, so
                            // that exercise is no longer marked as chosen there.
                            SQLiteDatabase database = mContext.openOrCreateDatabase("database_fix.sqlite", Context.MODE_PRIVATE, null);
                            ContentValues selected = new ContentValues();
                            selected.put("selected","0");
                            database.update("Sheet1",selected,"ID LIKE ?", new String[]{""+plan.getIdPlan()});
                            database.close();

                        }
                    });
                    builder.setPositiveButton(R.string.cancel, null);
                            AlertDialog dialog1 = builder.create();
                            dialog1.show();
                    return true;

                default:
            }
            // Any other menu item is left unhandled here.
            return false;
        }
    }

    /**
     * Accepts a typed change only when the resulting number lies between the two bounds,
     * inclusive.
     */
    class InputFilterMinMax implements InputFilter {

        private int min, max;

        public InputFilterMinMax(int min, int max) {
            this.min = min;
            this.max = max;
        }

        public InputFilterMinMax(String min, String max) {
            this.min = Integer.parseInt(min);
            this.max = Integer.parseInt(max);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // The candidate is the whole current text with the new characters appended,
                // regardless of cursor position. With "15" present, typing "0" gives 150 and is
                // kept, while typing "1" gives 151 and is dropped. On an empty field, "0" gives 0
                // and is dropped.
                int input = Integer.parseInt(dest.toString() + source.toString());
                if (isInRange(min, max, input))
                    return null;
            } catch (NumberFormatException nfe) {
            }
            // Returning null keeps the change and returning an empty string discards it; the
            // change is also discarded when the text does not parse as an int.
            return "";
        }

        private boolean isInRange(int a, int b, int c) {
            // The bounds may come in either order: (1,150) and (150,1) accept the same values.
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }
    }


    @Override
    public int getItemCount() {
        return planList.size();
    }

}
