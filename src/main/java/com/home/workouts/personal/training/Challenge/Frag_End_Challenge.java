/*
 * Shows the summary of one challenge: a 30-cell day grid, the challenge's localized name and a
 * list of per-day completion records. onCreateView reads "idCha" from the fragment arguments
 * before anything else, because both loaders query by it. xuLy30Day then fills the grid and the
 * name, and xulyListView30 fills the list. Each loader opens its own database connection and
 * closes it before returning. The close label finishes the whole hosting activity rather than
 * popping this fragment.
 */
package com.home.workouts.personal.training.Challenge;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.home.workouts.personal.training.MainActivity.LanguageReturn;
import com.home.workouts.personal.training.MainActivity.NonScrollListView;
import com.home.workouts.personal.training.R;
import com.home.workouts.personal.training.Summary.Day30;
import com.home.workouts.personal.training.Summary.ExpandableHeightGridView;

import java.util.ArrayList;
import java.util.List;

public class Frag_End_Challenge extends Fragment {

    private int idCha;
    /**
     * Current day of the challenge, read from the Challenge table in xuLy30Day and used to decide
     * which grid cells count as done; the local variable of the same name in xulyListView30
     * shadows it.
     */
    private int day;

    public Frag_End_Challenge() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.frag_end_challenge, container, false);
        TextView txtclose = (TextView) rootView.findViewById(R.id.txtClose);
        txtclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends the activity itself, so any fragments on its back stack are dropped along
                // with it.
                getActivity().finish();
            }
        });
        // The arguments must carry "idCha" before the view is created, and this assignment must
        // come before the two loader calls below.
        idCha=getArguments().getInt("idCha");
        xuLy30Day(rootView);
        xulyListView30(rootView);
        return rootView;
    }

    /**
     * Binds the adapter to an empty list first, then fills that same list object from
     * DetailChallenge and notifies the adapter; the adapter holds the list reference, so filling
     * it in place is what updates the view.
     */
    private void xulyListView30(View rootView) {
        List<DayDone> dayDoneList=new ArrayList<>();
        NonScrollListView mListView = (NonScrollListView) rootView.findViewById(R.id.listViewEnd);
        Day30TongKetAdapter adapter = new Day30TongKetAdapter(getActivity(),dayDoneList);
        mListView.setAdapter(adapter);
        SQLiteDatabase db = getActivity().openOrCreateDatabase("Plan.sqlite",
                Context.MODE_PRIVATE, null);
        Cursor c;
        int day;
        String datedone;
        int timedoing;
        // The id is bound as text to LIKE with no wildcards, so it matches only an equal value:
        // idCha 3 matches "3" but not "13".
        c = db.query("DetailChallenge", new String[]{"day", "datedone","timedoing"}, "idchallenge LIKE ?",
                new String[]{idCha + ""}, null, null, null);
        dayDoneList.clear();
        while (c.moveToNext()) {
            day=c.getInt(0);
            datedone=c.getString(1);
            timedoing=c.getInt(2);
            dayDoneList.add(new DayDone(day,datedone,timedoing));
        }
        c.close();
        db.close();
        // Needed because rows were added after setAdapter; without it the list could stay empty on
        // screen.
        adapter.notifyDataSetChanged();
    }

    /**
     * Marks grid day i as done when i is below the stored day, then shows the challenge name
     * looked up for the current language.
     */
    private void xuLy30Day(View rootView) {
        List<Day30> day30List=new ArrayList<>();
        ExpandableHeightGridView gridView = (ExpandableHeightGridView) rootView.findViewById(R.id.gridViewEnd);
        gridView.setExpanded(true);
        DayListAdapter dayListAdapter = new DayListAdapter(getActivity(),day30List);
        SQLiteDatabase db = getActivity().openOrCreateDatabase("Plan.sqlite",
                Context.MODE_PRIVATE, null);
        Cursor c;
        c = db.query("Challenge", new String[]{"day", "namechallenge"}, "idchallenge LIKE ?",
                new String[]{idCha + ""}, null, null, null);
        // Expects a Challenge row for idCha; with none, the cursor has no row to read from.
        c.moveToFirst();
        day = c.getInt(0);
        c.getString(1);

        c.close();
        db.close();
        // Builds exactly 30 entries, days 1 to 30; with a stored day of 8, days 1–7 are done and
        // days 8–30 are not.
        for (int i = 1; i < 31; i++) {
            if (i < day) {
                day30List.add(new Day30(true, i));
            } else {
                day30List.add(new Day30(false, i));
            }
        }
        // The adapter is attached only after the list is complete, so no notify call is needed
        // here.
        gridView.setAdapter(dayListAdapter);
        // The display name comes from a separate database, database_fix.sqlite, filtered by both
        // the challenge id and the language code from LanguageReturn.
        SQLiteDatabase db2 = getActivity().openOrCreateDatabase("database_fix.sqlite",
                Context.MODE_PRIVATE, null);
        Cursor c2;
        String nameChallenge;
            c2 = db2.query("challenge", new String[]{"namechallenge"},
                    "idchallenge LIKE ? AND lang LIKE ?",
                    new String[]{idCha + "", new LanguageReturn(getActivity()).getLanguage()}, null, null, null);
        c2.moveToFirst();
        nameChallenge = c2.getString(0);
        c2.close();
        db2.close();
        TextView txtNameChan = (TextView) rootView.findViewById(R.id.nameChale);
        txtNameChan.setText(nameChallenge);

    }


}
