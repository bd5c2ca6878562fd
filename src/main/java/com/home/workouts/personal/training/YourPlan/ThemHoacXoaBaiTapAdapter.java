/*
 * Lists catalog exercises with an add or remove icon and lets the user put each one into, or take
 * it out of, plan planDangXuLy. Each Exercise's getNumberSound value holds the icon's drawable id,
 * and updateList uses it to choose the action. Adding asks for repetitions, marks the exercise
 * selected in database_fix.sqlite and inserts a row into Plan.sqlite; removing clears the mark and
 * deletes the plan row. The adapter displays filteredList, which starts as the full exerciseList
 * and is swapped by setList; after each toggle the changed item is written into both lists.
 * Tapping a card anywhere but the icon opens that exercise in Frag_View_Exercise.
 */
package com.home.workouts.personal.training.YourPlan;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.home.workouts.personal.training.Coach.Frag_View_Exercise;
import com.home.workouts.personal.training.MainActivity.Exercise;
import com.home.workouts.personal.training.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ThemHoacXoaBaiTapAdapter extends RecyclerView.Adapter<ThemHoacXoaBaiTapAdapter.ExViewHolder> {
    private Context mContext;
    private List<Exercise> exerciseList;
    /**
     * Item last bound in onBindViewHolder, kept as a field and overwritten on each bind.
     */
    private Exercise exercise;
    /**
     * Handle to database_fix.sqlite, opened anew at each updateList call.
     */
    private SQLiteDatabase database;
    /**
     * Handle to Plan.sqlite, opened anew at each updateList call.
     */
    private SQLiteDatabase database2;
    /**
     * IDPlan value written to and matched in Plan.sqlite for this screen.
     */
    private int planDangXuLy;
    /**
     * Exercise being toggled by the latest updateList call; the dialog's OK handler reads it.
     */
    private Exercise e;
    private int soPlanDaTao;

    /**
     * List actually shown and indexed by position. It may be the same object as exerciseList or a
     * list given to setList.
     */
    List<Exercise> filteredList ;
    /**
     * Built once over the full list, with a reference to this adapter.
     */
    YourFilter filter;


    /**
     * Toggles the exercise at position in dataList, which the view holder passes as filteredList.
     * The icon id stored in the item decides the action: btn_add means add, and anything else
     * means remove.
     */
    public void updateList(List<Exercise> dataList, int position) {
        e = dataList.get(position);
        // Copy of the plan id, used by both branches below.
        soPlanDaTao = planDangXuLy;
        database = mContext.openOrCreateDatabase("database_fix.sqlite", Context.MODE_PRIVATE, null);
        database2 = mContext.openOrCreateDatabase("Plan.sqlite", Context.MODE_PRIVATE, null);
        // numberSound carries the add/delete button drawable of the exercise
        txtAddtobtnChange = e.getNumberSound();
        // Add path: nothing is written until OK is pressed with a non-empty value.
        if (txtAddtobtnChange == R.drawable.btn_add) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
            LayoutInflater inflater = LayoutInflater.from(mContext);
            final View dialogView = inflater.inflate(R.layout.addexercisedialog, null);
            dialogBuilder.setView(dialogView);
            final EditText edt = (EditText) dialogView.findViewById(R.id.edit);
            // Repetitions are limited to whole numbers from 1 to 150.
            edt.setFilters(new InputFilter[]{new InputFilterMinMax("1", "150")});
            dialogBuilder.setTitle(R.string.repetitions);
            dialogBuilder.setPositiveButton("OK", null);
            final AlertDialog dialog = dialogBuilder.create();
            dialog.show();
            // Set after show(), when getButton returns the button. This listener replaces the
            // default one, so an empty field leaves the dialog open and shows a toast.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (edt.getText() != null) {

                        if (edt.getText().toString().length() > 0) {
                            // The stored item will carry the delete icon, so the next tap on it
                            // removes the exercise.
                            txtAddtobtnChange =  R.drawable.btn_delete;

                            ContentValues selected = new ContentValues();
                            selected.put("selected", "1");
                            // Marks the catalog row with this ID as selected.
                            database.update("Sheet1", selected, "ID LIKE ?", new String[]{"" + e.getIdExercise()});

                            ContentValues e2 = new ContentValues();
                            e2.put("IDPlan", soPlanDaTao);
                            e2.put("ID", e.getIdExercise());
                            e2.put("Action", e.getNameExercise());

                            e2.put("Path", e.getPathExercise());
                            e2.put("Reps", edt.getText().toString());
                            e2.put("Des", e.getDesExercise());
                            // Reads numsound from the catalog row with the same ID so the new plan
                            // row carries the same value; the first row returned is used.
                            Cursor c = database.query("Sheet1", new String[]{"numsound"}, "ID LIKE ?", new String[]{"" + e.getIdExercise()}, null, null, null);
                            c.moveToFirst();
                            int soSound = c.getInt(0);
                            e2.put("numsound", soSound);
                            c.close();

                            // The new plan row holds the plan id, exercise ID, name, asset path,
                            // entered reps, description and numsound.
                            database2.insert("Sheet1", null, e2);


                            dialog.dismiss();
                            // Replaces the item with a copy whose icon field holds the new
                            // drawable, rather than changing the item in place.
                            Exercise myExericse = new Exercise(e.getIdExercise(), e.getNameExercise(), e.getDesExercise(), e.getPathExercise(), txtAddtobtnChange);
                            dataList.set(position, myExericse);
                            filteredList = dataList;
                            int index =-1;
                            // Finds the same exercise in the full list by ID, with the last match
                            // winning, so the icon change survives a later refilter. If no match
                            // is found, exerciseList is left unchanged.
                            for (int x = 0 ; x< exerciseList.size() ; x++){
                                if(exerciseList.get(x).getIdExercise() == myExericse.getIdExercise()){
                                    index = x;
                                }
                            }
                            if(index>=0){
                                exerciseList.set(index,myExericse);
                            }
                            notifyDataSetChanged();
                            database.close();
                            database2.close();
                        } else {
                            Toast.makeText(mContext, R.string.blanck, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

        } else {
            // Remove path: runs at once, without confirmation.
            ContentValues selected = new ContentValues();
            selected.put("selected", "0");
            database.update("Sheet1", selected, "ID LIKE ?", new String[]{"" + e.getIdExercise()});
            database.close();
            // The plan row is matched by plan id and exercise name, not by ID, so every row with
            // that name in this plan is deleted.
            database2.delete("Sheet1", "IDPlan LIKE ? AND Action LIKE ?", new String[]{"" + soPlanDaTao, e.getNameExercise()});
            database2.close();

            // Back to the add icon, so the next tap adds the exercise again.
            txtAddtobtnChange =  R.drawable.btn_add;
            Exercise myExericse = new Exercise(e.getIdExercise(), e.getNameExercise(), e.getDesExercise(), e.getPathExercise(), txtAddtobtnChange);
            dataList.set(position, myExericse);
            filteredList = dataList;
            int index =-1;
            for (int x = 0 ; x< exerciseList.size() ; x++){
                if(exerciseList.get(x).getIdExercise() == myExericse.getIdExercise()){
                    index = x;
                }
            }
            if(index>=0){
                exerciseList.set(index,myExericse);
            }
            notifyDataSetChanged();

        }

    }
    /**
     * Icon drawable id of the item currently being toggled; it is first read from the item, then
     * set to the new icon.
     */
    int txtAddtobtnChange ;
    public ThemHoacXoaBaiTapAdapter(Context mContext, List<Exercise> exerciseList, int planDangXuLy) {
        this.mContext = mContext;
        this.exerciseList = exerciseList;
        this.planDangXuLy = planDangXuLy;
        // filteredList starts as the very list passed in, so the full list is shown until setList
        // swaps it.
        this.filteredList = exerciseList;
        filter = new YourFilter(exerciseList,this);
    }

    @Override
    public ThemHoacXoaBaiTapAdapter.ExViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.exercise_createyourplan_card, parent, false);

        return new ThemHoacXoaBaiTapAdapter.ExViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ExViewHolder holder, int position) {
        exercise = filteredList.get(position);
        holder.tvnameEx.setText(exercise.getNameExercise());
        // The numberSound value is used as the drawable resource for the add/remove icon.
        holder.txtAddtoPlan.setImageResource(exercise.getNumberSound());

        // The thumbnail is the 1.png file inside the exercise's asset folder, loaded by Picasso.
        String urlIMG = "file:///android_asset/" + exercise.getPathExercise() + "/1.png";
        Picasso.with(mContext).load(urlIMG).into(holder.imgICON);

    }

    @Override
    public int getItemCount() {
        return filteredList.size();
    }

    /**
     * Only swaps the displayed list; the caller must notify the adapter for the view to refresh.
     */
    public void setList(List<Exercise> list){
        filteredList = list;
    }

    public class ExViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvnameEx;
        private ImageView imgICON;
        private ImageView txtAddtoPlan;
        public ExViewHolder(View itemView) {
            super(itemView);
            tvnameEx = (TextView) itemView.findViewById(R.id.tv_nameExercise);
            imgICON = (ImageView) itemView.findViewById(R.id.img_iconExercise);
            txtAddtoPlan = (ImageView) itemView.findViewById(R.id.txtaddtobttn);
            itemView.setOnClickListener(this);
            txtAddtoPlan.setOnClickListener(this);
            // Makes the icon take taps itself, so they reach this listener instead of the card.
            txtAddtoPlan.setClickable(true);
            txtAddtoPlan.setFocusable(true);

        }

        @Override
        public void onClick(View v) {
            // Icon taps toggle the item; any other tap on the card opens its details.
            if (v.getId()==txtAddtoPlan.getId()){
                updateList(filteredList,getAdapterPosition());
            }else {
                Exercise exercise = filteredList.get(getAdapterPosition());
                // The context must be a SelectExerciseYourPlan, since its fragment manager hosts
                // the detail fragment.
                SelectExerciseYourPlan myActivity = (SelectExerciseYourPlan) mContext;
                Fragment fragment = new Frag_View_Exercise();
                FragmentManager fragmentManager = myActivity.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.fragment_create_your_plan, fragment);
                // Passes the exercise's name, description and asset path, plus the WHERE_YOU_FROM
                // and showads values, to the detail fragment.
                Bundle bundle = new Bundle();
                bundle.putString("name", exercise.getNameExercise());
                bundle.putString("des", exercise.getDesExercise());
                bundle.putString("path", exercise.getPathExercise());
                bundle.putInt("WHERE_YOU_FROM", 1);
                bundle.putString("showads", "no");
                fragment.setArguments(bundle);

                // Added to the back stack so Back returns to this list.
                transaction.addToBackStack("s");
                transaction.commit();
            }
        }
    }


    /**
     * Accepts a change only when the current text with the new characters appended parses to a
     * number between the bounds, inclusive; otherwise the change is dropped.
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
                // With bounds 1 and 150, text "12" plus typed "5" gives 125 and is kept, while
                // "99" plus "9" gives 999 and is dropped. The cursor position is ignored.
                int input = Integer.parseInt(dest.toString() + source.toString());
                if (isInRange(min, max, input))
                    return null;
            } catch (NumberFormatException nfe) {
            }
            // An empty string rejects the change, while the null above keeps it.
            return "";
        }

        private boolean isInRange(int a, int b, int c) {
            // Accepts the bounds in either order.
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }
    }
}
