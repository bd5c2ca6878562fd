/*
 * Filters an exercise list for ThemHoacXoaBaiTapAdapter. performFiltering hands the list and the
 * query to YourFilterClass.locTheoTen. publishResults then gives the result's values to the
 * adapter as its new list and redraws it. Each query filters the list given to the constructor,
 * not the previous result.
 */
package com.home.workouts.personal.training.YourPlan;

import android.widget.Filter;

import com.home.workouts.personal.training.Coach.YourFilterClass;
import com.home.workouts.personal.training.MainActivity.Exercise;

import java.util.List;

public class YourFilter extends Filter {
    private List<Exercise> exerciseList;
    private ThemHoacXoaBaiTapAdapter adapter;

    public YourFilter(List<Exercise> exerciseList, ThemHoacXoaBaiTapAdapter adapter) {
        this.exerciseList = exerciseList;
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        return YourFilterClass.locTheoTen(exerciseList, constraint);
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // results.values is cast without a check, so it must hold a List of Exercise.
        adapter.setList((List<Exercise>) results.values);
        adapter.notifyDataSetChanged();
    }
}
