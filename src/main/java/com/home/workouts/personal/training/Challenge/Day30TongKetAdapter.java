/*
 * Feeds a list of DayDone records to a list view. Each row shows the day number, the time spent as
 * minutes and seconds, and the date it was done. Inflated rows are reused through a ViewHolder
 * stored in the view tag, so findViewById runs only once per inflated view.
 */
package com.home.workouts.personal.training.Challenge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.home.workouts.personal.training.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class Day30TongKetAdapter extends BaseAdapter {

    private Context context;
    private List<DayDone> list = null;

    private LayoutInflater inflater = null;


    public Day30TongKetAdapter(Context context, List<DayDone> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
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
        // Every item reports id 0, so ids cannot be used to tell rows apart.
        return 0;
    }

    class ViewHolder {
        TextView txtDay, txtTimeDoing, txtDateDone;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new view is inflated only when there is none to recycle. Otherwise the cached holder
        // comes back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_challenge_summary, null);
            holder = new ViewHolder();
            holder.txtDay = convertView.findViewById(R.id.dayf);
            holder.txtTimeDoing = convertView.findViewById(R.id.timef);
            holder.txtDateDone = convertView.findViewById(R.id.datecreatef);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //set data out
        DayDone dayDone = (DayDone) getItem(position);

        if (dayDone != null) {
            holder.txtDay.setText(context.getString(R.string.dayx, dayDone.getDaydone()));

            int totalTime = dayDone.getTimedoing();
            // Treats timedoing as milliseconds. For example, 125000 gives 2 minutes, and 125 - 120
            // = 5 seconds, so it shows "02:05". A zero or negative time shows blank text.
            if (totalTime > 0) {
                String hms = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(totalTime),
                        TimeUnit.MILLISECONDS.toSeconds(totalTime) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(totalTime)));
                holder.txtTimeDoing.setText(hms);
            } else {
                holder.txtTimeDoing.setText("");
            }


            holder.txtDateDone.setText(dayDone.getDatedone());
        }

        return convertView;
    }


}
