/*
 * Binds Song items to workout_row views and handles taps on them. A tap on the star flips the
 * plan's favorite flag both in the list and in the mainextra table of database_fix.sqlite, then
 * redraws. A tap on the code, title or description replaces fragment_doing with a DoingWorkout for
 * that plan. The constructor's context is used for inflation, the database and fragment
 * transactions, so it must be a WPActivity.
 */
package com.home.workouts.personal.training.WorkoutPlan;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.home.workouts.personal.training.R;

import java.util.List;

public class WorkoutPlanAdapter extends RecyclerView.Adapter<WorkoutPlanAdapter.WorkoutViewHolder> {
        private LayoutInflater mLayoutInflater;
        private List<Song> mSongs;
        //khai bao bien context
        private Context mContext;
        public WorkoutPlanAdapter(Context context, List<Song> datas){
            mContext = context;
            // The list is kept by reference, so the star toggle also changes the caller's list.
            mSongs = datas;
            mLayoutInflater = LayoutInflater.from(context);
        }
        //ham tao view
        @Override
        public WorkoutViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View workoutView = mLayoutInflater.inflate(R.layout.workout_row,parent,false);
            return new WorkoutViewHolder(workoutView);
        }
    //ham ket noi view
        @Override
        public void onBindViewHolder(WorkoutViewHolder holder, int position) {
            Song song = mSongs.get(position);
            holder.tvCode.setText(song.getCode());
            holder.tvTitle.setText(song.getNamePlan());
            // Descriptions longer than 65 characters are cut: an 80-character one shows its first
            // 65 characters plus "...", 68 in all. getDes must not be null here.
            if (song.getDes().length() > 65) {
                holder.tvLyric.setText(song.getDes().substring(0, 65) + "...");
            } else {
                holder.tvLyric.setText(song.getDes());
            }
            // The star image follows isFav, so it redraws correctly after notifyDataSetChanged.
            if(song.isFav()){
                holder.img_addtoFavorit.setImageResource(R.drawable.star_like);
            }else{
                holder.img_addtoFavorit.setImageResource(R.drawable.star_unlike);
            }
        }
        @Override
        public int getItemCount() {
            return mSongs.size();
        }
        class WorkoutViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
            private ImageView img_addtoFavorit;
            private TextView tvCode, tvTitle, tvLyric;
            public WorkoutViewHolder(View itemView) {
                super(itemView);
                tvCode = (TextView) itemView.findViewById(R.id.tv_workout_code);
                tvTitle = (TextView) itemView.findViewById(R.id.tv_title_workout);
                tvLyric = (TextView) itemView.findViewById(R.id.tv_lyric_workout);
                img_addtoFavorit = (ImageView) itemView.findViewById(R.id.img_add_to_favorite);

                // Only these four views react to taps, not the whole row, and all of them go to
                // onClick below.
                tvTitle.setOnClickListener(this);
                tvCode.setOnClickListener(this);
                tvLyric.setOnClickListener(this);
                img_addtoFavorit.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // Compares view ids, so the star branch runs only for img_add_to_favorite; any
                // other registered view opens the plan.
                if (v.getId() == img_addtoFavorit.getId()) {
                    SQLiteDatabase sqLiteDatabase = mContext.openOrCreateDatabase("database_fix.sqlite", Context.MODE_PRIVATE, null);
                    ContentValues contentValues = new ContentValues();
                    Song song = mSongs.get(getAdapterPosition());
                    if (song.isFav()) {
                        song.setFav(false);
                        // fav is stored as 0 or 1, and the fragments treat any value above 0 as a
                        // favorite.
                        contentValues.put("fav", "0");
                    } else {
                        song.setFav(true);
                        contentValues.put("fav", "1");
                    }
                    mSongs.set(getAdapterPosition(), song);
                    // Updates the mainextra row whose id matches this plan id, the same key the
                    // fragments used to find the plan, so the star state holds after a reload.
                    sqLiteDatabase.update("mainextra", contentValues, "id" + " LIKE ?", new String[]{mSongs.get(getAdapterPosition()).getIDPlan()});
                    sqLiteDatabase.close();
                    notifyDataSetChanged();
                } else {
                    // Throws ClassCastException unless the adapter was built with a WPActivity
                    // context.
                    WPActivity mainActivity = (WPActivity) mContext;
                    Fragment newFragment = new DoingWorkout();

                    FragmentTransaction transaction = mainActivity.getSupportFragmentManager().beginTransaction();
                    Bundle bundle = new Bundle();
                    // These keys are exactly the ones DoingWorkout reads from its arguments.
                    bundle.putString("IDWorkout", mSongs.get(getAdapterPosition()).getIDPlan());
                    bundle.putString("Description", mSongs.get(getAdapterPosition()).getDes());
                    bundle.putString("YourNamePlan", mSongs.get(getAdapterPosition()).getNamePlan());

                    newFragment.setArguments(bundle);

                    transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                    transaction.replace(R.id.fragment_doing, newFragment);
                    transaction.addToBackStack("1");
                    // Commit the transaction
                    transaction.commit();
                }
            }
        }
    }
