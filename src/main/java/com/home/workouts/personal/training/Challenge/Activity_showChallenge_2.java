/*
 * Shows one 30-day challenge and starts its workout. It reads the challenge's current day from the
 * Challenge table in Plan.sqlite and fills a 30-cell grid, marking earlier days as done. It then
 * builds a text list of up to three exercises for the day to be played, looking each one up by id
 * and language in database_fix.sqlite. onCreate must call khaiBaoVaAnhXa before the other two,
 * because they write to the TextViews it binds. xuLy30Day must run before prepareTextAndDes,
 * because it sets the shared day field. Tapping the card records a start date if none exists and
 * swaps in the Doing_Break fragment.
 */
package com.home.workouts.personal.training.Challenge;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.home.workouts.personal.training.MainActivity.LanguageReturn;
import com.home.workouts.personal.training.MainActivity.caiDatConfirgution;
import com.home.workouts.personal.training.R;
import com.home.workouts.personal.training.Summary.Day30;
import com.home.workouts.personal.training.Summary.ExpandableHeightGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Activity_showChallenge_2 extends AppCompatActivity {

    private InterstitialAd mInterstitialAd;
    /**
     * Bound in khaiBaoVaAnhXa. Each is null until that method has run.
     */
    private TextView txtDayBig, txtDesDay, txtGOORTRY;


    /**
     * day is the challenge's current day, loaded from Challenge.day in xuLy30Day. idCha keys every
     * query and comes from the intent.
     */
    private int day, idCha;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_show_challenge);

        new caiDatConfirgution(getApplicationContext()).okSetting();
        String nameChallenge = getIntent().getStringExtra("NAME_SAVE_SEND");
        setTitle(nameChallenge);


        AdView avBanner = findViewById(R.id.av_banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        avBanner.loadAd(adRequest);
        // The banner is made visible only from onAdLoaded, so it is shown only once an ad has
        // actually loaded.
        avBanner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                avBanner.setVisibility(View.VISIBLE);
            }
        });

        // Falls back to 0 when the extra is missing. Every later query then matches only rows
        // whose idchallenge is 0.
        idCha = getIntent().getIntExtra("idCha", 0);

        // Views must be bound first. xuLy30Day must come before prepareTextAndDes, because it
        // fills the day field that prepareTextAndDes reads.
        khaiBaoVaAnhXa();
        xuLy30Day();
        prepareTextAndDes();
    }

    /**
     * Decides which day's exercises to show. It reads that day's up to three exercise ids and rep
     * counts, then joins each exercise's localized name and description into one text.
     */
    private void prepareTextAndDes() {
        SQLiteDatabase database = openOrCreateDatabase("Plan.sqlite", MODE_PRIVATE, null);
        // The "today" column is compared by plain string equality, so it must have been written
        // with this same MM/dd/yyyy pattern to match.
        SimpleDateFormat dateformat = new SimpleDateFormat("MM/dd/yyyy");
        String today = dateformat.format(Calendar.getInstance().getTime());
        Cursor cursor2 = database.query("Challenge", new String[]{"today"}, "idchallenge LIKE ?", new String[]{idCha + ""}, null, null, null);
        // Assumes a Challenge row exists for idCha. With no row, getString on the empty cursor
        // throws.
        cursor2.moveToFirst();
        String dateLastDone = cursor2.getString(0);
        cursor2.close();
        // A null "today" means the challenge was never played, so it counts as not done today.
        boolean doneToday = dateLastDone != null && dateLastDone.equals(today);
        // done today: the day played again is the one before (as Doing_Break and Doing_Play run it)
        int dayShown = doneToday ? day - 1 : day;
        Cursor cursor = database.query("DetailChallenge", new String[]{"id1", "rep1", "id2", "rep2", "id3", "rep3"}, "idchallenge LIKE ? AND day LIKE ?", new String[]{idCha + "", dayShown + ""}, null, null, null);

        cursor.moveToFirst();
        // An id column left null means that exercise slot is empty, and the matching block below
        // is skipped.
        String id1 = cursor.getString(0);
        String rep1 = cursor.getString(1);
        String id2 = cursor.getString(2);
        String rep2 = cursor.getString(3);
        String id3 = cursor.getString(4);
        String rep3 = cursor.getString(5);

        cursor.close();


        // Switches the action label to the restart text when today's session is already finished.
        if (doneToday) {
            txtGOORTRY.setText(R.string.td_restart);
            txtGOORTRY.setTextSize(20);
        }
        database.close();


        // Each entry is "name : reps" followed by its description. The first two entries end with
        // a dashed separator line, and the third has none.
        String finalText = "";
        if (id1 != null) {

            // Opens and closes its own connection for each exercise. The exercise must exist for
            // the current language, or getString on the empty cursor throws.
            SQLiteDatabase data = openOrCreateDatabase("database_fix.sqlite", MODE_PRIVATE, null);
            Cursor c = data.query("exercise", new String[]{"name", "des"}, "id LIKE ? AND lang LIKE ?", new String[]{id1, new LanguageReturn(this).getLanguage()}, null, null, null);
            c.moveToFirst();

            String action = c.getString(0);
            String des = c.getString(1);
            c.close();
            data.close();

            finalText += action + " : " + rep1 + " " + getString(R.string.td_reps) + "\n" + des + "\n---------------------------------------------------\n";


        }
        if (id2 != null) {
            SQLiteDatabase data = openOrCreateDatabase("database_fix.sqlite", MODE_PRIVATE, null);
            Cursor c = data.query("exercise", new String[]{"name", "des"}, "id LIKE ? AND lang LIKE ?", new String[]{id2, new LanguageReturn(this).getLanguage()}, null, null, null);
            c.moveToFirst();

            String action = c.getString(0);
            String des = c.getString(1);
            c.close();
            data.close();

            finalText += action + " : " + rep2 + " " + getString(R.string.td_reps) + "\n" + des + "\n---------------------------------------------------\n";

        }

        if (id3 != null) {
            SQLiteDatabase data = openOrCreateDatabase("database_fix.sqlite", MODE_PRIVATE, null);
            Cursor c = data.query("exercise", new String[]{"name", "des"}, "id LIKE ? AND lang LIKE ?", new String[]{id3, new LanguageReturn(this).getLanguage()}, null, null, null);
            c.moveToFirst();

            String action = c.getString(0);
            String des = c.getString(1);
            c.close();
            data.close();
            finalText += action + " : " + rep3 + " " + getString(R.string.td_reps) + "\n" + des;
        }


        txtDesDay.setText(finalText);
    }

    /**
     * Binds the three TextViews and makes the card4 view start the workout when tapped.
     */
    private void khaiBaoVaAnhXa() {
        CardView txtGo = findViewById(R.id.card4);

        txtGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNewFragment();

            }
        });

        txtDayBig = (TextView) findViewById(R.id.txtDayBig);
        txtDesDay = (TextView) findViewById(R.id.txtDesDay);
        txtGOORTRY = (TextView) findViewById(R.id.txtTryAgainOrGo);

    }

    /**
     * Records the start date first, so the date is stored before the workout fragment appears. It
     * then opens Doing_Break with toTalTime 0 and stt 1 for this challenge. The transaction is not
     * added to the back stack.
     */
    private void startNewFragment() {
        ghiDuLieuVaoDatabase();

        Fragment fragment1 = new Doing_Break();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putInt("toTalTime", 0);
        bundle.putInt("stt", 1);
        bundle.putInt("idCha", idCha);
        fragment1.setArguments(bundle);
        ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
// Replace the contents of the container with the new fragment
        ft.replace(R.id.frag_challenactivity, fragment1);

// Complete the changes added above
        ft.commit();

    }

    /**
     * Stamps datecreate with today's date only while it is still null. Later starts keep the first
     * date, until a reset in Challenge_Adapter clears it.
     */
    private void ghiDuLieuVaoDatabase() {
        SQLiteDatabase database = openOrCreateDatabase("Plan.sqlite", MODE_PRIVATE, null);
        Cursor cursor = database.query("Challenge", new String[]{"datecreate"}, "idchallenge LIKE ?", new String[]{idCha + ""}, null, null, null);
        cursor.moveToFirst();
        String datecreate = cursor.getString(0);
        if (datecreate == null) {
//            ghi ngay hom nay vao.
            SimpleDateFormat dateformat = new SimpleDateFormat("MM/dd/yyyy");
            String today = dateformat.format(Calendar.getInstance().getTime());

            ContentValues cv = new ContentValues();
            cv.put("datecreate", today);
            database.update("Challenge", cv, "idchallenge LIKE ?", new String[]{idCha + ""});
        }
        cursor.close();
        database.close();


    }

    /**
     * Builds the 30-day grid and the big day label from the stored current day, and stores that
     * day in the day field.
     */
    private void xuLy30Day() {

        List<Day30> list = new ArrayList<>();
        ExpandableHeightGridView gridview = (ExpandableHeightGridView) findViewById(R.id.gridView);
        gridview.setExpanded(true);
        // The adapter holds this same list object, so the items added by the loop below are
        // already visible to it when setAdapter runs.
        DayListAdapter adapter = new DayListAdapter(this, list);


// lay day from db
        SQLiteDatabase database = openOrCreateDatabase("Plan.sqlite", MODE_PRIVATE, null);
        Cursor cursor = database.query("Challenge", new String[]{"day"}, "idchallenge LIKE ?", new String[]{idCha + ""}, null, null, null);
        cursor.moveToFirst();
        // Like the other queries, this assumes the challenge row exists; an empty cursor makes
        // getInt throw.
        day = cursor.getInt(0);
        cursor.close();
        database.close();

// gan day vao show

        for (int i = 1; i < 31; i++) {
            if (i < day) list.add(new Day30(true, i));
            else list.add(new Day30(false, i));
        }
        gridview.setAdapter(adapter);

        txtDayBig.setText(getString(R.string.dayx, day));


    }

}
