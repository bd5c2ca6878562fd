/*
 * Builds a workout history screen: a month calendar, the sessions recorded in the Sheet2 table for
 * one chosen day with their total time, per-day totals for the last seven days, and a 30-day grid
 * flagging days with any record. onCreateView binds the views, opens the shared database, wires
 * the adapter to listSummary, then loads today's sessions and builds the 7-day and 30-day views,
 * all of which query that database and so must run after it opens. Tapping a calendar day reloads
 * the list through docDulieuToday, which refills the shared list in place. Days are matched as
 * MM/dd/yyyy text, and durations are summed as milliseconds and shown as mm:ss.
 */
package com.home.workouts.personal.training.Summary;

import android.app.Fragment;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.home.workouts.personal.training.Challenge.DayListAdapter;
import com.home.workouts.personal.training.MainActivity.LanguageReturn;
import com.home.workouts.personal.training.MainActivity.NonScrollListView;
import com.home.workouts.personal.training.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class Fragment_Summary extends Fragment {

    /**
     * Opened in onCreateView and closed in onDetach; every query method here reads through it.
     */
    private SQLiteDatabase database;
    private NonScrollListView listView;
    /**
     * The same list instance is handed to the adapter, so it is only cleared and refilled, never
     * replaced, or the adapter would keep showing the old list.
     */
    private List<Summary> listSummary;
    /**
     * Category names indexed 0 to 4 by docDulieuToday for fixed plan ids, so the resource array
     * needs at least five entries.
     */
    private String[] arrayID;
    private SummaryAdapter adapter;
    /**
     * Round counter for consecutive rows of the same plan; reset to 1 at the start of each load.
     */
    private int roundNumber;
    private TextView txtDuration;
    private TextView txtMonYearDisplay;
    private CompactCalendarView compactCalendarView;
    private ImageView imgSelectDate;
    private SimpleDateFormat dateFormatForMonth = new SimpleDateFormat("MMM - yyyy",
            Locale.getDefault());


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_summary, container, false);
        // Loaded before any docDulieuToday call, which reads it.
        arrayID = getResources().getStringArray(R.array.td_category_name);
        // Views must be bound before the calendar is read on the next lines.
        khoiTaoVaAnhXa(view);
        getActivity().setTitle(dateFormatForMonth.format(compactCalendarView.getFirstDayOfCurrentMonth()));
        txtMonYearDisplay.setText(dateFormatForMonth.format(compactCalendarView.getFirstDayOfCurrentMonth()));
        // Must be open before the initial load and the 7-day and 30-day queries below.
        database = getActivity().openOrCreateDatabase("myplan5.sqlite", Context.MODE_PRIVATE, null);
        listSummary = new ArrayList<>();
        adapter = new SummaryAdapter(listSummary, getActivity());
        listView.setAdapter(adapter);
        compactCalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
                getActivity().setTitle(dateFormatForMonth.format(dateClicked));
                // Formats the tapped day as the same zero-padded MM/dd/yyyy text stored in the
                // date column, so the LIKE with no wildcards matches that day only.
                SimpleDateFormat dateformat = new SimpleDateFormat("MM/dd/yyyy");
                String dayClicked = dateformat.format(dateClicked);
                docDulieuToday(dayClicked);
            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                getActivity().setTitle(dateFormatForMonth.format(firstDayOfNewMonth));
                // Only the title and header change on scroll; the list keeps showing the last
                // loaded day.
                String format = new SimpleDateFormat("MMM yyyy").format(firstDayOfNewMonth);
                txtMonYearDisplay.setText(format);

            }
        });

        // Initial load shows today's sessions before the user taps any day.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateformat = new SimpleDateFormat("MM/dd/yyyy");
        String today = dateformat.format(calendar.getTime());
        docDulieuToday(today);
        StaticFor7days(view);
        xuly30Days(view);
        return view;
    }

    /**
     * Fills 30 Day30 entries oldest first, one query per day from 29 days ago to today, flagged
     * true when Sheet2 has at least one row with that day's date text. Example: i = -29 gives
     * dayNumber 1 and i = 0 gives dayNumber 30.
     */
    private void xuly30Days(View view) {
        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
        List<Day30> list = new ArrayList<>();
        ExpandableHeightGridView gridview = (ExpandableHeightGridView) view.findViewById(R.id.gridView);
        gridview.setExpanded(true);
        // The adapter keeps this list reference, and the list is fully filled before setAdapter
        // runs below.
        DayListAdapter adapter = new DayListAdapter(getActivity(), list);
        for (int i = -29; i < 1; i++) {
            // A fresh Calendar each pass keeps the offset relative to now instead of accumulating.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_YEAR, i);
            String today = df.format(calendar.getTime());
            // All columns are fetched only so the row count can be tested.
            Cursor cursor = database.query("Sheet2", null, "date LIKE ?",
                    new String[]{today}, null, null, null, null);
            if (cursor.getCount() > 0) {
                list.add(new Day30(true, i + 30));
            } else {
                list.add(new Day30(false, i + 30));
            }
            cursor.close();
        }
        gridview.setAdapter(adapter);
    }

    /**
     * Shows total workout time for each of the last seven days. The loop runs oldest first, so in
     * both lists index 6 is today, 5 yesterday and 0 six days ago.
     */
    private void StaticFor7days(View view) {
        TextView day0 = (TextView) view.findViewById(R.id.day0);
        TextView day1 = (TextView) view.findViewById(R.id.day1);
        TextView day2 = (TextView) view.findViewById(R.id.day2);
        TextView day3 = (TextView) view.findViewById(R.id.day3);
        TextView day4 = (TextView) view.findViewById(R.id.day4);
        TextView day5 = (TextView) view.findViewById(R.id.day5);
        TextView day6 = (TextView) view.findViewById(R.id.day6);

        TextView time0 = (TextView) view.findViewById(R.id.time0);
        TextView time1 = (TextView) view.findViewById(R.id.time1);
        TextView time2 = (TextView) view.findViewById(R.id.time2);
        TextView time3 = (TextView) view.findViewById(R.id.time3);
        TextView time4 = (TextView) view.findViewById(R.id.time4);
        TextView time5 = (TextView) view.findViewById(R.id.time5);
        TextView time6 = (TextView) view.findViewById(R.id.time6);
        List<String> dayList = new ArrayList<>();
        List<String> timeList = new ArrayList<>();
        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
        SimpleDateFormat fd = new SimpleDateFormat("MM/dd");
        for (int i = -6; i < 1; i++) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_YEAR, i);
            String today = df.format(calendar.getTime());
            String dayto = fd.format(calendar.getTime());
            dayList.add(dayto);
            Cursor cursor = database.query("Sheet2",
                    new String[]{"duration"}, "date LIKE ?",
                    new String[]{today}, null, null, null, null);
            // Sum of this day's durations in milliseconds; stays 0 when the day has no rows, which
            // shows as "00:00".
            int totalDayTime = 0;
            while (cursor.moveToNext()) {
                int duration = cursor.getInt(0);
                totalDayTime = totalDayTime + duration;
            }
            // Whole minutes, then the seconds left over. Example: 125000 ms gives 2 minutes and
            // 125 - 120 = 5 seconds, "02:05"; minutes are not capped at 60, so 3725000 ms gives
            // "62:05".
            String s = String.format("%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(totalDayTime),
                    TimeUnit.MILLISECONDS.toSeconds(totalDayTime)
                            - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(totalDayTime)));
            timeList.add(s);
            cursor.close();
        }
        // The two newest slots get fixed labels instead of dates, so only dayList indices 4 down
        // to 0 are shown as MM/dd.
        day0.setText(R.string.today);
        day1.setText(R.string.yesterday);
        day2.setText(dayList.get(4));
        day3.setText(dayList.get(3));
        day4.setText(dayList.get(2));
        day5.setText(dayList.get(1));
        day6.setText(dayList.get(0));
        // Times run newest first: time0 is today (index 6) and time6 is six days ago (index 0).
        time0.setText(timeList.get(6));
        time1.setText(timeList.get(5));
        time2.setText(timeList.get(4));
        time3.setText(timeList.get(3));
        time4.setText(timeList.get(2));
        time5.setText(timeList.get(1));
        time6.setText(timeList.get(0));
    }

    /**
     * Loads every Sheet2 row whose date equals the given text, sorted by plan id so repeats of one
     * plan sit together. It resolves each plan's display name, numbers rounds, replaces the list
     * contents, refreshes the adapter and sets the day's total time label.
     */
    private void docDulieuToday(String today) {
        // Used only for the fallback name lookup and closed at the end of this method.
        SQLiteDatabase database2 = getActivity().openOrCreateDatabase("database_fix.sqlite", Context.MODE_PRIVATE, null);
        // Read by index below: 0 duration, 2 timestart, 3 timeend, 4 percentage, 5 feel, 7 idplan,
        // 8 date; changing this column order shifts those reads.
        Cursor cursor = database.query("Sheet2",
                new String[]{"duration", "nameplan", "timestart",
                        "timeend", "percentage", "feel",
                        "idcheck", "idplan", "date"}, "date LIKE ?",
                new String[]{today}, null, null, "idplan ASC", null);
        int totalTime = 0;

        // Cleared first so only the chosen day's rows appear; a day with no rows leaves the list
        // empty and the total at "00:00".
        listSummary.clear();
        roundNumber = 1;

        while (cursor.moveToNext()) {
            int idPlan, duration;
            String timestart, timeend, percentage;
            int feel;
            idPlan = cursor.getInt(7);
            duration = cursor.getInt(0);
            totalTime = totalTime + duration;
            String nameplan = "";
            timestart = cursor.getString(2);
            timeend = cursor.getString(3);
            percentage = cursor.getString(4);
            feel = cursor.getInt(5);
            // Ids below 1000 take their name from the first matching Sheet1 row in myplan3, opened
            // and closed for each row; a plan deleted since has no row and keeps an empty name. An
            // id of exactly 1000 enters neither branch and keeps an empty name.
            if (idPlan < 1000)
            {
                SQLiteDatabase database3 = getActivity().openOrCreateDatabase("myplan3", Context.MODE_PRIVATE, null);
                Cursor cursor3 = database3.query("Sheet1", new String[]{"NamePlan"}, "IDPlan LIKE ?",
                        new String[]{"" + idPlan}, null, null, null);
                if (cursor3.moveToFirst())
                    nameplan = cursor3.getString(0);
                cursor3.close();
                database3.close();
            }
            if (idPlan > 1000)
            {
                // Built-in plans take their names from the category string array
                switch (idPlan)
                {
                    case 1009:
                        nameplan = arrayID[2];
                        break;
                    case 1010:
                        nameplan = arrayID[4];
                        break;
                    case 1007:
                        nameplan = arrayID[1];
                        break;
                    case 1013:
                        nameplan = arrayID[0];
                        break;
                    case 1005:
                        nameplan = arrayID[3];
                        break;
                    default:
                        // Other ids are looked up in the plan table by id and by the language
                        // LanguageReturn gives, taking the first match.
                        Cursor cursor1 = database2.query("plan",
                                new String[]{"NamePlan"},
                                "IDPlan LIKE ? AND lang LIKE ?",
                                new String[]{"" + idPlan, new LanguageReturn(getActivity()).getLanguage()}, null, null, null);
                        cursor1.moveToFirst();
                        nameplan = cursor1.getString(0);
                        cursor1.close();
                        break;

                }
            }
            String date = cursor.getString(8);
            // The round number is 1 for the first row, rises while the plan id repeats the
            // previous entry's, and resets when it changes. Example: ids 1005, 1005, 1009 give
            // rounds 1, 2, 1.
            if (listSummary.size() > 0) {
                if (idPlan == listSummary.get(listSummary.size() - 1).getIdplan()) {
                    roundNumber = roundNumber + 1;
                } else roundNumber = 1;
            }
            // The percentage slot carries a ready-made label, such as the round string followed by
            // " 2: 80%", not a bare number.
            listSummary.add(new Summary(nameplan, timestart, timeend, duration,
                    getString(R.string.round) + " " + roundNumber + ": " + percentage + "%", feel, idPlan, date));
        }
        cursor.close();
        // A single notify after all rows are added redraws the list once.
        adapter.notifyDataSetChanged();
        String s = String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(totalTime),
                TimeUnit.MILLISECONDS.toSeconds(totalTime)
                        - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(totalTime)));
        txtDuration.setText(s);
        database2.close();
    }

    /**
     * Binds the views and sets up the calendar to start weeks on Monday, draw the day header and
     * use three-letter day names.
     */
    private void khoiTaoVaAnhXa(View view) {
        txtDuration = (TextView) view.findViewById(R.id.timeduration);
        listView = (NonScrollListView) view.findViewById(R.id.listPlanofDay);
        txtMonYearDisplay = (TextView) view.findViewById(R.id.txtMonYearDisplay);
        compactCalendarView = (CompactCalendarView) view.findViewById(R.id.compactcalendar_view);
        compactCalendarView.setFirstDayOfWeek(Calendar.MONDAY);
        compactCalendarView.setShouldDrawDaysHeader(true);
        compactCalendarView.setUseThreeLetterAbbreviation(true);
    }

    /**
     * Closes the database opened in onCreateView.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        database.close();
    }
}
