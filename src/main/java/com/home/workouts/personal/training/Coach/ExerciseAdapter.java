/*
 * Adapts a list of exercises to RecyclerView cards, each showing a name and the first image of the
 * exercise's asset folder. Binding and counting read filteredList, not exerciseList; both start as
 * the same list. setList, or the YourFilterClass built over the original list with this adapter,
 * swaps in another list to show. A caller that uses setList must also notify the adapter, since
 * setList only replaces the reference.
 */
package com.home.workouts.personal.training.Coach;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.home.workouts.personal.training.MainActivity.Exercise;
import com.home.workouts.personal.training.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ExerciseAdapter extends RecyclerView.Adapter<ExerciseAdapter.ExViewHolder>{
    private Context mContext;
    private List<Exercise> exerciseList;
    /**
     * The list actually displayed; it is package-visible so the hosting fragment can map a tapped
     * position back to the shown exercise.
     */
    List<Exercise> filteredList;

    public void setList(List<Exercise> list){
        this.filteredList = list;
    }

    /**
     * Delegates to the filter created in the constructor, which works over the list passed in at
     * construction.
     */
    public void filterList(String text){
        this.filter.filter(text);
    }
    YourFilterClass filter;

    public class ExViewHolder extends RecyclerView.ViewHolder {
        public TextView tvnameEx;
        public ImageView imgICON;

        public ExViewHolder(View view) {
            super(view);
            tvnameEx = (TextView) view.findViewById(R.id.tv_nameExercise);
            imgICON = (ImageView) view.findViewById(R.id.img_iconExercise);
        }
    }


    public ExerciseAdapter(Context mContext, List<Exercise> exerciseList) {
        this.mContext = mContext;
        this.exerciseList = exerciseList;
        this.filteredList = exerciseList;

        this.filter = new YourFilterClass(exerciseList, this);
    }

    @Override
    public ExViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.exercise_card, parent, false);

        return new ExViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ExViewHolder holder, int position) {
        Exercise exercise = filteredList.get(position);
        holder.tvnameEx.setText(exercise.getNameExercise());


        String urlIMG = "file:///android_asset/"+exercise.getPathExercise()+"/1.png";
        Picasso.with(mContext).load(urlIMG).into(holder.imgICON);
    }

    @Override
    public int getItemCount() {
        // Counts the displayed list, so the item count follows whatever setList or the filter last
        // set.
        return filteredList.size();
    }
}
