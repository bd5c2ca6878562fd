/*
 * Filters an exercise list by name for an ExerciseAdapter. Each search starts again from the full
 * list given to the constructor, not from the adapter's current rows, so a shorter query widens
 * the results again.
 */
package com.home.workouts.personal.training.Coach;

import android.widget.Filter;

import com.home.workouts.personal.training.MainActivity.Exercise;

import java.util.ArrayList;
import java.util.List;

public class YourFilterClass extends Filter {
    private List<Exercise> exerciseList;
    private ExerciseAdapter adapter;

    public YourFilterClass(List<Exercise> exerciseList, ExerciseAdapter adapter) {
        this.exerciseList = exerciseList;
        this.adapter = adapter;
    }

    // the exercises whose name holds the text (any case); an empty text keeps them all
    public static FilterResults locTheoTen(List<Exercise> list, CharSequence constraint) {
        String text = constraint == null ? "" : constraint.toString().toLowerCase();
        List<Exercise> ketQua = new ArrayList<>();
        for (Exercise exercise : list) {
            if (exercise.getNameExercise().toLowerCase().contains(text)) {
                ketQua.add(exercise);
            }
        }
        FilterResults results = new FilterResults();
        results.values = ketQua;
        results.count = ketQua.size();
        return results;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        // Filter runs this on a worker thread, so it only builds the result and leaves the adapter
        // alone.
        return locTheoTen(exerciseList, constraint);
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // Runs on the UI thread, where the adapter may be changed and redrawn.
        adapter.setList((List<Exercise>) results.values);
        adapter.notifyDataSetChanged();
    }
}
