/*
 * Lists the user's plans as cards and lets each one be opened, renamed, given a new rest time or
 * deleted. onBindViewHolder fills a card from its Plan plus two lookups keyed by the plan's
 * IDPlan: the exercise row count in Plan.sqlite and the rest time in myplan3. A tap on any card
 * part except the overflow icon puts a Frag_show_your_create in the host activity, with the plan's
 * id, rest time, name and a description as arguments. The overflow icon opens a popup menu whose
 * handler writes the change to myplan3, updates planList at the tapped position and redraws the
 * list.
 */
package com.home.workouts.personal.training.YourPlan;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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

import java.util.ArrayList;
import java.util.List;

public class PlanAdapter extends RecyclerView.Adapter<PlanAdapter.MyViewHolder> {

    private Context mContext;
    private List<Plan> planList;


    /**
     * Holds one card's views; the card and its title, date, thumbnail and overflow all share this
     * listener, which tells them apart by view id.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView title, count, datecreate, thumbnail;
        public ImageView overflow;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            count = (TextView) view.findViewById(R.id.count);
            datecreate = (TextView) view.findViewById(R.id.datecreate);
            thumbnail = (TextView) view.findViewById(R.id.thumbnail);
            overflow = (ImageView) view.findViewById(R.id.overflow);
            view.setOnClickListener(this);
            thumbnail.setOnClickListener(this);
            title.setOnClickListener(this);
            overflow.setOnClickListener(this);
            datecreate.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            if (v.getId() == overflow.getId()){
                // getAdapterPosition is read at click time, so the position reflects removals made
                // before the click.
                showPopupMenu(overflow,getAdapterPosition());
            }else {
                // The adapter's Context must be a YourPlanActivity; any other context throws
                // ClassCastException here.
                YourPlanActivity myActivity = (YourPlanActivity) mContext;
                Fragment fragment = new Frag_show_your_create();
                FragmentManager fragmentManager = myActivity.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                final int idPlan = planList.get(getAdapterPosition()).getIdPlan();
                Plan plan = planList.get(getAdapterPosition());
                // Two lines: the work title followed by the plan name, then the rest label with
                // getReps and the seconds label.
                String s = mContext.getString(R.string.work_title)+" "+plan.getName()+"\n"+mContext.getString(R.string.td_rest)+": "+plan.getReps()+" "+mContext.getString(R.string.td_seconds);
                Bundle bundle = new Bundle();
                bundle.putInt("IDPLANSELECT",idPlan);
                // getReps must hold a plain integer string, otherwise parseInt throws
                // NumberFormatException and the fragment is never shown.
                bundle.putInt("RESTTIMESELECT",Integer.parseInt(plan.getReps()));
                bundle.putString("DescribePlan",s);
                bundle.putString("YourNamePlan2",planList.get(getAdapterPosition()).getName());
                fragment.setArguments(bundle);
                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                transaction.replace(R.id.frag_show, fragment);
                // Putting the transaction on the back stack lets Back return to the plan list with
                // the reverse animations given above.
                transaction.addToBackStack("1");
                transaction.commit();
            }


        }
    }


    public PlanAdapter(Context mContext, List<Plan> planList) {
        this.mContext = mContext;
        this.planList = planList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.plan_card, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Plan plan = planList.get(position);
        // Cards are numbered from 1 by list position, not by plan id.
        holder.title.setText(mContext.getString(R.string.work_title)+" "+ (position+1) + " : " + plan.getName());
        holder.datecreate.setText(plan.getDateCreate());

        // Both databases are opened and closed inside every bind, so each bind runs two queries.
        SQLiteDatabase database = mContext.openOrCreateDatabase("Plan.sqlite", Context.MODE_PRIVATE, null);
        SQLiteDatabase database_rest_time = mContext.openOrCreateDatabase("myplan3", Context.MODE_PRIVATE, null);
        // LIKE without wildcards matches the whole value, so "3" matches IDPlan 3 but not 13; only
        // the count of returned rows is used.
        Cursor cursor = database.query("Sheet1", new String[]{"ID"},
                "IDPlan LIKE ?", new String[]{"" + plan.getIdPlan()}, null, null, null);
        String s;
        List<String> list = new ArrayList<>();
        list.clear();
        while (cursor.moveToNext()) {
            s = cursor.getString(0);
            list.add(s);
        }
        cursor.close();
        database.close();

        Cursor cursor2 = database_rest_time.query("Sheet1", new String[]{"Resttime"},
                "IDPlan LIKE ?", new String[]{"" + plan.getIdPlan()}, null, null, null);
        String resttimex = "";
        // If several rows match, the last one's rest time is kept; if none match, the text shows
        // an empty value.
        while (cursor2.moveToNext()) {
            resttimex = cursor2.getString(0);
        }
        cursor2.close();
        database_rest_time.close();

        holder.count.setText(list.size()+ " " + mContext.getString(R.string.td_exercise)  +"\n"+mContext.getString(R.string.td_rest)+ " "+resttimex +": "+ mContext.getString(R.string.td_seconds));
        // The name must not be empty, or charAt(0) throws StringIndexOutOfBoundsException; the
        // rename dialog refuses empty input.
        char kitu1 = plan.getName().charAt(0);
        holder.thumbnail.setText(String.valueOf(kitu1));
    }

    /**
     * Showing popup menu when tapping on 3 dots
     */
    private void showPopupMenu(View view,int pos) {

        // inflate menu
        PopupMenu popup = new PopupMenu(mContext, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_album, popup.getMenu());
        // The position is fixed when the menu opens and is used by whichever action is chosen.
        popup.setOnMenuItemClickListener(new MyMenuItemClickListener(pos));
        popup.show();
    }

    /**
     * Click listener for popup menu items
     */
    class MyMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
        private int pos;
        public MyMenuItemClickListener(int pos){
            this.pos = pos;
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {

            final Plan plan = planList.get(pos);
            // Opened before the switch and shared by the dialog callbacks; each write path closes
            // it after its update or delete.
            final SQLiteDatabase database3 = mContext.openOrCreateDatabase("myplan3", Context.MODE_PRIVATE, null);

            switch (menuItem.getItemId()) {
                case R.id.action_add_favourite: {

                    final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
                    LayoutInflater inflater = LayoutInflater.from(mContext);
                    View dialogView = inflater.inflate(R.layout.newnamedialog, null);
                    dialogBuilder.setView(dialogView);
                    final EditText edt = (EditText) dialogView.findViewById(R.id.edit);
                    dialogBuilder.setTitle(R.string.work_title);
                    // The null listener is replaced after show(), since getButton returns the
                    // button only once the dialog is shown. A listener attached this way keeps the
                    // dialog open on empty input.
                    dialogBuilder.setPositiveButton("OK", null);
                    final AlertDialog dialog = dialogBuilder.create();
                    dialog.show();
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (edt.getText() != null) {
                                if (edt.getText().toString().length() > 0) {
                                    int i = plan.getIdPlan();

                                    String name = edt.getText().toString();
                                    String date = plan.getDateCreate();
                                    String rest = plan.getReps();

                                    ContentValues contentValues = new ContentValues();
                                    contentValues.put("IDPlan", "" + plan.getIdPlan());
                                    contentValues.put("NamePlan", edt.getText().toString());
                                    contentValues.put("Resttime", plan.getReps());
                                    contentValues.put("Datecreate", date);
                                    // All four columns are rewritten, three with their current
                                    // values, so only NamePlan actually changes.
                                    database3.update("Sheet1", contentValues, "IDPlan LIKE ?", new String[]{"" + i});
                                    database3.close();
                                    // The replacement Plan keeps id, reps and date, but its
                                    // description becomes "".
                                    planList.set(pos,new Plan(i,name,rest,date,""));
                                    notifyDataSetChanged();
                                    dialog.dismiss();
                                } else {
                                    Toast.makeText(mContext, R.string.blanck, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                    return true;
                }
                case R.id.action_editrest: {

                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
                    LayoutInflater inflater = LayoutInflater.from(mContext);
                    final View dlView = inflater.inflate(R.layout.newnamedialog, null);

                    dialogBuilder.setView(dlView);
                    final EditText edtime = (EditText) dlView.findViewById(R.id.edit);
                    // Limits typing to 1 through 120; see InputFilterMinMax.
                    edtime.setFilters(new InputFilter[]{new InputFilterMinMax("1", "120")});
                    dialogBuilder.setTitle(R.string.td_rest);
                    dialogBuilder.setPositiveButton("OK", null);
                    final AlertDialog dialog = dialogBuilder.create();
                    dialog.show();
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (edtime.getText() != null) {
                                if (edtime.getText().toString().length() > 0) {
                                    int i = plan.getIdPlan();

                                    String rest = edtime.getText().toString();
                                    String date = plan.getDateCreate();
                                    String name = plan.getName();

                                    ContentValues contentValues = new ContentValues();
                                    contentValues.put("IDPlan", "" + plan.getIdPlan());
                                    contentValues.put("Resttime", edtime.getText().toString());
                                    contentValues.put("NamePlan", plan.getName());
                                    contentValues.put("Datecreate", date);

                                    database3.update("Sheet1", contentValues, "IDPlan LIKE ?", new String[]{"" + i});
                                    database3.close();

                                    // The new rest time goes into the Plan's reps slot, the same
                                    // field the card click parses as RESTTIMESELECT.
                                    planList.set(pos,new Plan(i,name,rest,date,""));
                                    notifyDataSetChanged();
                                    dialog.dismiss();
                                } else {
                                    Toast.makeText(mContext, R.string.blanck, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                    return true;
                }

                case R.id.action_play_next: {

                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle(R.string.delete_tip);
                    // Delete sits on the neutral button and Cancel on the positive one; nothing is
                    // removed unless Delete is pressed.
                    builder.setNeutralButton(R.string.delete, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Removes every myplan3 row matching this plan's IDPlan, then drops
                            // the list item at the captured position.
                            database3.delete("Sheet1", "IDPlan LIKE ?",
                                    new String[]{"" + plan.getIdPlan()});
                            database3.close();
                            planList.remove(pos);
                            notifyDataSetChanged();
                        }
                    });
                    builder.setPositiveButton(R.string.cancel, null);

                    AlertDialog dialog = builder.create();
                    dialog.show();
                    return true;
                }
                default:
            }
            // Reached only for items not handled above, telling PopupMenu the click was not
            // consumed.
            return false;
        }
    }


    @Override
    public int getItemCount() {
        return planList.size();
    }

    /**
     * Rejects any keystroke whose resulting number would fall outside the range given by min and
     * max.
     */
    class InputFilterMinMax implements InputFilter {

        private int min;
        private int max;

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
                // Parses the current text with the new characters appended: "12" plus a typed "0"
                // gives 120, which is accepted for 1..120, while "121" or a lone "0" returns ""
                // and the keystroke is dropped. A deletion has an empty source, so the current
                // text is checked and usually passes. Non-numeric text lands in the catch and is
                // rejected.
                int input = Integer.parseInt(dest.toString() + source.toString());
                if (isInRange(min, max, input))
                    return null;
            } catch (NumberFormatException nfe) {
            }
            return "";
        }

        private boolean isInRange(int min, int max, int value) {
            // Accepts the bounds in either order, so (120, 1) behaves like (1, 120).
            return max > min ? value >= min && value <= max : value >= max && value <= min;
        }
    }
}
