/*
 * Builds the main workout-plan screen from database_fix.sqlite as two lists. The main list holds
 * mainextra rows with inmain=1 and the extras list holds rows with inextra=1; each is expanded
 * into the matching plan rows for the current language. onCreateView fills and binds the main
 * list, then showExtras builds the second list, and xuLyShowMore makes a card toggle its
 * visibility. Both lists use WorkoutPlanAdapter, so tapping a row opens that plan and tapping its
 * star flips the favorite flag stored in mainextra.
 */
package com.home.workouts.personal.training.WorkoutPlan;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.home.workouts.personal.training.MainActivity.CustomGridLayoutManager;
import com.home.workouts.personal.training.MainActivity.LanguageReturn;
import com.home.workouts.personal.training.R;

import java.util.ArrayList;
import java.util.List;

public class ShowPlanFragment extends Fragment {
    private List<Song> mSongs;
    private WorkoutPlanAdapter mSongAdapter;
    private RecyclerView rvSongs;
    /**
     * Tracks whether the extras list is shown. It starts false for each new fragment instance and
     * is flipped by every tap on the show-more card.
     */
    boolean isShow = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show_plan, container, false);
        getActivity().setTitle(getString(R.string.setting_workout));
        rvSongs = (RecyclerView) view.findViewById(R.id.rv_songs_workout);
        mSongs = new ArrayList<>();
        SQLiteDatabase database = getActivity().openOrCreateDatabase("database_fix.sqlite", Context.MODE_PRIVATE, null);
        mSongs.clear();
        String wherecl = "inmain LIKE ?";
        // Sorting mainextra by fav descending puts favorited plans first; for example, rows with
        // fav 1, 0, 1 are read in the order 1, 1, 0.
        Cursor cursor1 = database.query("mainextra", new String[]{"id", "arrayid", "fav"}, wherecl, new String[]{1 + ""}, null, null, "fav" + " DESC");
        while (cursor1.moveToNext()) {
            String ids = cursor1.getString(0);
            int array_id = cursor1.getInt(1);
            // Read once per mainextra row, so every plan row found for this id gets the same star.
            int fav = cursor1.getInt(2);

            String wherecla = " lang LIKE ? AND IDPlan LIKE ?";
            Cursor cursor = database.query("plan", new String[]{"IDPlan", "NamePlan", "Column2", "Code"}, wherecla, new String[]{(new LanguageReturn(getActivity()).getLanguage()), ids}, null, null, null);
            while (cursor.moveToNext()) {
                String des = cursor.getString(2);
                String idplan = cursor.getString(0);
                String code = cursor.getString(3);

                boolean isFav;
                if (fav > 0) {
                    isFav = true;
                } else {
                    isFav = false;
                }
                if (des == null) {
                    des = "";
                }
                String name;
                // low array ids name a built-in category, higher ones keep their stored name
                if (array_id > 10) {
                    name = cursor.getString(1);
                } else {
                    // An arrayid from 0 to 10 indexes td_category_name, so 2 shows its third
                    // entry. An index past the end of the array throws.
                    name = getResources().getStringArray(R.array.td_category_name)[array_id];
                }
                Song song = new Song(0, name, des, idplan, code, isFav);
                mSongs.add(song);
            }
            cursor.close();
        }
        cursor1.close();
        database.close();


        mSongAdapter = new WorkoutPlanAdapter(getActivity(), mSongs);
        rvSongs.setAdapter(mSongAdapter);
        // Vertical scrolling is switched off so this list does not scroll on its own. The extras
        // list below is set up the same way.
        CustomGridLayoutManager linearLayoutManager = new CustomGridLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvSongs.setLayoutManager(linearLayoutManager);

        showExtras(view);
        return view;
    }

    private void showExtras(View view) {
        // This local name shadows the field: it refers to the separate rv_showMore list, not the
        // main one.
        final RecyclerView rvSongs = (RecyclerView) view.findViewById(R.id.rv_showMore);
        List<Song> listMore = new ArrayList<>();

        SQLiteDatabase database = getActivity().openOrCreateDatabase("database_fix.sqlite", Context.MODE_PRIVATE, null);
        listMore.clear();
        String wherecl = "inextra LIKE ?";
        // Uses the same favorites-first order as the main list. Names here always come from
        // NamePlan, without the category array lookup.
        Cursor cursor1 = database.query("mainextra", new String[]{"id", "arrayid", "fav"}, wherecl, new String[]{1 + ""}, null, null, "fav" + " DESC");
        while (cursor1.moveToNext()) {
            String ids = cursor1.getString(0);
            int fav = cursor1.getInt(2);

            String wherecla = " lang LIKE ? AND IDPlan LIKE ?";
            Cursor cursor = database.query("plan", new String[]{"IDPlan", "NamePlan", "Column2", "Code"}, wherecla, new String[]{(new LanguageReturn(getActivity()).getLanguage()), ids}, null, null, null);
            while (cursor.moveToNext()) {
                String des = cursor.getString(2);
                String idplan = cursor.getString(0);
                String code = cursor.getString(3);

                boolean isFav;
                if (fav > 0) {
                    isFav = true;
                } else {
                    isFav = false;
                }

                if (des == null) {
                    des = "";
                }
                String name = cursor.getString(1);

                Song song = new Song(0, name, des, idplan, code, isFav);
                listMore.add(song);
            }
            cursor.close();
        }
        cursor1.close();
        database.close();


        WorkoutPlanAdapter adapter = new WorkoutPlanAdapter(getActivity(), listMore);
        rvSongs.setAdapter(adapter);
        CustomGridLayoutManager linearLayoutManager = new CustomGridLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvSongs.setLayoutManager(linearLayoutManager);

        // The toggle captures this list, so only the extras list is shown or hidden.
        xuLyShowMore(view, rvSongs);
    }

    private void xuLyShowMore(View view, final RecyclerView rvSongs) {
        CardView card_showmore = (CardView) view.findViewById(R.id.card_showmore);


        card_showmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips between VISIBLE and GONE, and GONE also frees the list's layout space. The
                // first tap makes the list visible because isShow starts false.
                if (isShow) {
                    isShow = false;
                    rvSongs.setVisibility(View.GONE);
                } else {
                    isShow = true;
                    rvSongs.setVisibility(View.VISIBLE);

                }
            }
        });
    }
}
