/*
 * Binds a list of Day30 entries to an AdapterView with one TextView cell each. A cell is built
 * only when no recycled view is passed in, and getView fills it again from the entry at that
 * position every time it is called.
 */
package com.home.workouts.personal.training.Challenge;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.home.workouts.personal.training.R;
import com.home.workouts.personal.training.Summary.Day30;

import java.util.List;

/*
 * The 30-day grid of the challenge screens and of the history: one cell a day with its number,
 * green when the day is done (or has a workout), gray when not.
 */
public class DayListAdapter extends BaseAdapter {

    private Context context;
    private List<Day30> list;

    public DayListAdapter(Context context, List<Day30> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids only stay tied to a day while the list order
        // stays the same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every view this adapter returns is a TextView, so a recycled convertView can be cast
        // back without a check.
        TextView txtDay = (TextView) convertView;
        if (txtDay == null) {
            txtDay = new TextView(context);
            // Converts 40 dp to pixels; on a screen with density 2.0 the cell is 80 px tall.
            int height = (int) (40 * context.getResources().getDisplayMetrics().density);
            // Children of a list or grid need AbsListView.LayoutParams; the width fills the
            // column.
            txtDay.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            txtDay.setGravity(Gravity.CENTER);
            txtDay.setTextColor(ContextCompat.getColor(context, R.color.white));
        }
        // Text and color are set on every call, because a recycled cell still carries the day it
        // showed before.
        Day30 day30 = list.get(position);
        txtDay.setText(String.valueOf(day30.getDayNumber()));
        txtDay.setBackgroundColor(ContextCompat.getColor(context,
                day30.isTapLuyen() ? R.color.colorGreen : R.color.gray));
        return txtDay;
    }
}
