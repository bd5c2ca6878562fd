/*
 * Draws Summary entries as item_summary rows for the day list. It keeps the caller's list
 * reference, so changes the fragment makes in place show after notifyDataSetChanged. getView
 * reuses recycled rows through a ViewHolder kept in the row's tag, then fills the texts, formats
 * the duration as mm:ss and picks a star string by feeling level.
 */
package com.home.workouts.personal.training.Summary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.home.workouts.personal.training.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SummaryAdapter extends BaseAdapter {
    private List<Summary> summaryList;
    private Context mContext;
    private LayoutInflater inflater = null;
    /**
     * Six five-character strings indexed by feeling level 0 to 5; entry k differs from entry 0 in
     * its first k characters.
     */
    private String[] Star = new String[]{"\u2729\u2729\u2729\u2729\u2729",
            "\u272D\u2729\u2729\u2729\u2729", "\u272D\u272D\u2729\u2729\u2729", "\u272D\u272D\u272D\u2729\u2729",
            "\u272D\u272D\u272D\u272D\u2729", "\u272D\u272D\u272D\u272D\u272D"};

    public SummaryAdapter(List<Summary> summaryList, Context mContext) {
        this.summaryList = summaryList;
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return summaryList.size();
    }

    @Override
    public Object getItem(int position) {
        return summaryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Items have no stable id, so the position stands in for it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no recycled view, and its holder is stored as
        // the tag so later reuse skips the findViewById calls.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_summary, null);
            holder = new ViewHolder();
            holder.txtNamePlan = (TextView) convertView.findViewById(R.id.planName);
            holder.txtTimeDate = (TextView) convertView.findViewById(R.id.timeDate);
            holder.txtPercentage_completed = (TextView) convertView.findViewById(R.id.round);
            holder.txtDuration = (TextView) convertView.findViewById(R.id.duration);
            holder.txtTimeEnd = (TextView) convertView.findViewById(R.id.endTime);
            holder.txtTimeStart = (TextView) convertView.findViewById(R.id.startTime);
            holder.txtFeeling_level = (TextView) convertView.findViewById(R.id.feelingLevel);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Summary item = (Summary) getItem(position);
        if (item != null) {
            holder.txtTimeStart.setText(item.getTimeStart());
            holder.txtTimeDate.setText(item.getDate());
            holder.txtTimeEnd.setText(item.getTimeEnd());
            holder.txtNamePlan.setText(item.getNamePlanSummary());
            // Same conversion as the fragment: 65000 ms gives 1 minute and 65 - 60 = 5 seconds,
            // "01:05".
            String s = String.format("%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(item.getDuration()),
                    TimeUnit.MILLISECONDS.toSeconds(item.getDuration())
                            - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(item.getDuration())));
            holder.txtDuration.setText(mContext.getString(R.string.duration)+" : "+s);
            holder.txtPercentage_completed.setText(item.getPercentage_completed());
            // A feeling level outside 0 to 5 throws ArrayIndexOutOfBoundsException here.
            holder.txtFeeling_level.setText(Star[item.getFeeling_level()]);
        }
        return convertView;
    }

    /**
     * Caches one row's views; the feeling level is shown as star text.
     */
    class ViewHolder {
        TextView txtNamePlan;
        TextView txtTimeStart;
        TextView txtTimeEnd;
        TextView txtTimeDate;
        TextView txtDuration;
        TextView txtPercentage_completed;
        TextView txtFeeling_level;
    }
}
