/*
 * Shows every saved challenge from the Challenge table in Plan.sqlite, highest day first, each
 * with its name looked up in database_fix.sqlite for the current language, in a vertical
 * RecyclerView. khaibaovaAnhXa must run before prepareListChallenge because it creates the list
 * and the adapter that the query fills. The list is cleared and refilled on every load, and
 * onResume reloads it so a day finished elsewhere shows on return.
 */
package com.home.workouts.personal.training.Challenge;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.home.workouts.personal.training.MainActivity.LanguageReturn;
import com.home.workouts.personal.training.R;

import java.util.ArrayList;
import java.util.List;

public class Frag_Challenge extends Fragment {
    public Frag_Challenge() {

    }

    private RecyclerView recyclerView;
    private Challenge_Adapter adapter;
    private List<Challenge> challengeList;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_chalenge,container,false);
        khaibaovaAnhXa(view);
        prepareListChallenge();
        getActivity().setTitle(getString(R.string.day_challenge));
        return view;
    }
    private void prepareListChallenge (){
        SQLiteDatabase myDatabase=getActivity().openOrCreateDatabase("Plan.sqlite",Context.MODE_PRIVATE,null);
        SQLiteDatabase myDatabase2=getActivity().openOrCreateDatabase("database_fix.sqlite",Context.MODE_PRIVATE,null);
        // Sorted by day descending, so the challenge with the most progress comes first.
        Cursor cursor=myDatabase.query("Challenge",new String[]{"idchallenge","day","datecreate"},null,null,null,null,"day DESC");
        challengeList.clear();
        while (cursor.moveToNext()){
            int id=cursor.getInt(0);
            int day=cursor.getInt(1);
            String datecreate=cursor.getString(2);
            // One name query runs per challenge row, matching its id and the app's current
            // language.
            Cursor cursorname=myDatabase2.query("challenge",new String[]{"namechallenge"},"idchallenge LIKE ? AND lang LIKE ?",new String[]{id+"",new LanguageReturn(getActivity()).getLanguage()},null,null,null);
            cursorname.moveToFirst();
            String name=cursorname.getString(0);
            cursorname.close();
            // A missing creation date becomes an empty string before the Challenge is built.
            if (datecreate==null) datecreate="";
            Challenge mchallenge=new Challenge(day,name,datecreate,id);
            challengeList.add(mchallenge);
        }
        cursor.close();
        myDatabase.close();
        myDatabase2.close();
        // The adapter holds the same list instance, so only a notify is needed after refilling it.
        adapter.notifyDataSetChanged();
    }

    private void khaibaovaAnhXa(View view) {
        recyclerView=(RecyclerView)view.findViewById(R.id.list_Challenge);
        challengeList=new ArrayList<>();
        adapter=new Challenge_Adapter(getActivity(), challengeList);
        // One column with edge spacing of 6 dp puts equal gaps around every card.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, dpToPx(6), true));
        recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);

        recyclerView.setLayoutManager(linearLayoutManager);
    }
    private class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            // Example with spanCount 1 and spacing 18 px: the only column is 0, so left is 18 and
            // right is 18; only the first item gets an 18 px top, and every item gets an 18 px
            // bottom, so cards are one spacing apart.
            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, the outer sides get no space and only the gaps between columns
                // and rows do.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Converts using the display density; e.g. 6 dp on a 3.0 density screen gives 18 px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }
    @Override
    public void onResume() {
        super.onResume();
        prepareListChallenge();
    }
}
