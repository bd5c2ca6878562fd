/*
 * Lists challenges in a RecyclerView. Started challenges, whose day is above 1, get a green name,
 * the days left, the start date and an overflow button. Tapping anywhere else on a row opens
 * Activity_showChallenge_2 with that challenge's id and name. The overflow popup either resets
 * progress in Plan.sqlite after a confirmation and then recreates the activity, or shows
 * Frag_End_Challenge in the same container. mContext must be an Activity, and it must be a
 * FragmentActivity for the progress action.
 */
package com.home.workouts.personal.training.Challenge;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.home.workouts.personal.training.R;

import java.util.List;

public class Challenge_Adapter extends RecyclerView.Adapter<Challenge_Adapter.MyViewHolder> {

    private Context mContext;
    private List<Challenge> challengeList;

    /**
     * Sends clicks from the row and from its child views to one handler. The overflow button is
     * told apart by its view id.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView txtnameChallenge, txtDayLeft_percentDone, txtdayNumber, txtDateCreate;
        private ImageView overflow;

        public MyViewHolder(View view) {
            super(view);
            txtnameChallenge = (TextView) view.findViewById(R.id.title);
            txtDayLeft_percentDone = (TextView) view.findViewById(R.id.count);
            txtdayNumber = (TextView) view.findViewById(R.id.thumbnail);
            txtDateCreate = (TextView) view.findViewById(R.id.datecreate);
            overflow = (ImageView) view.findViewById(R.id.overflow);

            // The same listener is set on the child views too, so a tap landing on any of them
            // also opens the challenge, unless it is on the overflow button.
            view.setOnClickListener(this);
            txtdayNumber.setOnClickListener(this);
            txtDayLeft_percentDone.setOnClickListener(this);
            overflow.setOnClickListener(this);
            txtDateCreate.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {

            if (v.getId() == overflow.getId()) {
                showPopupMenu(overflow, getAdapterPosition());
            } else {
                // Casting mContext to Activity throws ClassCastException if the adapter was built
                // with any other Context.
                Activity activity = (Activity) mContext;
                Intent myIntent = new Intent(mContext, Activity_showChallenge_2.class);
                // The extra keys must match the names Activity_showChallenge_2 reads in onCreate.
                myIntent.putExtra("idCha", challengeList.get(getAdapterPosition()).getId());
                myIntent.putExtra("NAME_SAVE_SEND", challengeList.get(getAdapterPosition()).getNameChallenge());
                mContext.startActivity(myIntent);
                activity.overridePendingTransition(R.animator.enter, R.animator.exit);
            }

        }
    }


    /**
     * Shows the reset_challenge menu anchored on the tapped view. The row position is passed to
     * the click listener.
     */
    private void showPopupMenu(View view, int pos) {
        // inflate menu
        PopupMenu popup = new PopupMenu(mContext, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.reset_challenge, popup.getMenu());
        popup.setOnMenuItemClickListener(new MyMenuItemClickListener(pos));
        popup.show();
    }

    /**
     * Click listener for popup menu items
     */
    class MyMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

        /**
         * The adapter position captured when the popup opened. It is later used to find the
         * challenge to reset or show.
         */
        private int pos;

        public MyMenuItemClickListener(int pos) {
            this.pos = pos;

        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                case R.id.action_reset:


                    // Resetting runs only on the positive button. The negative button does
                    // nothing, so the dialog just closes.
                    new AlertDialog.Builder(mContext)
                            .setTitle(R.string.td_reset_current_level)
                            .setMessage(R.string.delete_tip)
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    //cap nhat lai database


                                    SQLiteDatabase database = mContext.openOrCreateDatabase("Plan.sqlite", Context.MODE_PRIVATE, null);
                                    ContentValues contentValues = new ContentValues();
                                    contentValues.put("day", 1);
                                    contentValues.putNull("today");
                                    contentValues.putNull("datecreate");
                                    database.update("Challenge", contentValues, "idchallenge LIKE ?", new String[]{challengeList.get(pos).getId() + ""});


                                    ContentValues contentValues2 = new ContentValues();
                                    contentValues2.putNull("datedone");
                                    contentValues2.putNull("timedoing");

                                    database.update("DetailChallenge", contentValues2, "idchallenge LIKE ?", new String[]{challengeList.get(pos).getId() + ""});

                                    database.close();


                                    // The in-memory item is set to day 1 as well. recreate then
                                    // rebuilds the whole screen anyway.
                                    Challenge challenge = challengeList.get(pos);
                                    challenge.setDoneDay(1);
                                    challengeList.set(pos, challenge);
                                    notifyDataSetChanged();
                                    Activity activity = (Activity) mContext;
                                    activity.recreate();

                                }
                            })
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                    return true;
                // No return follows this case, so control falls into default and the method
                // returns false after the fragment is shown.
                case R.id.action_progress:
                    FragmentActivity activity = (FragmentActivity) mContext;
                    FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                    Bundle bundle = new Bundle();
                    bundle.putInt("idCha", challengeList.get(pos).getId());
                    Fragment fragment = new Frag_End_Challenge();
                    fragment.setArguments(bundle);
                    ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
// Replace the contents of the container with the new fragment
                    ft.replace(R.id.frag_challenactivity, fragment);

// Complete the changes added above
                    ft.addToBackStack(null);
                    ft.commit();
                default:
            }
            return false;
        }
    }

    public Challenge_Adapter(Context mContext, List<Challenge> challengeList) {
        this.mContext = mContext;
        this.challengeList = challengeList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_challenge, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Challenge challenge = challengeList.get(position);
        int doneDay = challenge.getDoneDay();
        holder.txtdayNumber.setText(mContext.getString(R.string.dayx, doneDay));


        // For example, doneDay 5 shows "26" followed by the days-left text. A doneDay of 1 or less
        // shows the ready state and hides the overflow menu.
        if (doneDay > 1) {
            holder.txtnameChallenge.setText(challenge.getNameChallenge());
            holder.txtnameChallenge.setTextColor(ContextCompat.getColor(mContext, R.color.green));

            holder.overflow.setVisibility(View.VISIBLE);
            holder.txtDateCreate.setVisibility(View.VISIBLE);
            holder.txtDayLeft_percentDone.setText((31 - doneDay) + " " + mContext.getString(R.string.td_days_left));
            holder.txtDayLeft_percentDone.setTextSize(14f);


            holder.txtDateCreate.setText(mContext.getString(R.string.date_started) + " " + challenge.getDatecreate());
            holder.txtdayNumber.setBackgroundResource(R.drawable.bg_blue);
            holder.txtdayNumber.setTextColor(ContextCompat.getColor(mContext, R.color.white));

        } else {
            holder.overflow.setVisibility(View.INVISIBLE);
            holder.txtnameChallenge.setText(challenge.getNameChallenge());
            holder.txtnameChallenge.setTextColor(ContextCompat.getColor(mContext, R.color.gray));

            holder.txtDateCreate.setVisibility(View.INVISIBLE);
            holder.txtdayNumber.setBackgroundResource(R.drawable.bg_xam);


            holder.txtDayLeft_percentDone.setText(R.string.td_ready_to_go);
            holder.txtdayNumber.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            holder.txtDayLeft_percentDone.setTextSize(12f);

        }

    }


    @Override
    public int getItemCount() {
        return challengeList.size();
    }


}
