/*
 * Shows the end-of-workout screen: it formats the elapsed time passed in the fragment arguments,
 * stamps the last row of table Sheet2 in the private myplan5.sqlite database as finished, and lets
 * the user rate how the workout felt. The first save in ghiDuLieuVaoDataBase and each later rating
 * in updateDatabase find their row the same way, by taking the last idcheck the query returns, so
 * both aim at the same row. The other buttons restart the workout, open reminders, share the app
 * or start an email.
 */
package com.home.workouts.personal.training.DoingExercise;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.home.workouts.personal.training.MainActivity.SettingAndReminderActivity;
import com.home.workouts.personal.training.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class Fragment_End extends Fragment {
    private TextView txt_totalTime, txbtn_do_it_again, txbtn_reminder, txbtn_share, txbtn_feedback;
    /**
     * Rating written into the feel column on the first save; onCreateView sets it to 0, so a
     * freshly finished row holds 0 until a radio choice overwrites it with 1 to 5.
     */
    private int feelingLEVEL;
    //khoi tao quang cao
   InterstitialAd mInterstitialAd = null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment__end_doing, container, false);
        //ham khoi tao
        khoiTaoVaAnhXa(view);
        //ham bat su kien tren cacTextView
        batSuKienTrenCactxtButton();
        feelingLEVEL = 0;
        // Only attaches the listener; no rating is saved until the user changes the checked
        // button.
        onRadioButtonClicked(view);
        getActivity().setTitle(getString(R.string.congratulations));
        //ghi du lieu vao database
        ghiDuLieuVaoDataBase();
        return  view;
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Writes only the feel column of the last Sheet2 row, leaving the times, date and duration
     * from ghiDuLieuVaoDataBase as they are; the database is opened and closed on each call, so
     * every rating change is saved at once.
     */
    private void updateDatabase(int feelingNew) {
        SQLiteDatabase database = getActivity().openOrCreateDatabase("myplan5.sqlite", Context.MODE_PRIVATE, null);
        Cursor cursor = database.query("Sheet2", new String[]{"idcheck"}, null, null, null, null, null);
        // With no ORDER BY, the query order decides which row is last; Sheet2 must hold at least
        // one row, because on an empty result moveToLast fails and getString has no row to read.
        cursor.moveToLast();
        String idcheck = cursor.getString(0);
        cursor.close();
        ContentValues contentValues = new ContentValues();
        contentValues.put("feel", feelingNew);
        database.update("Sheet2", contentValues, "idcheck LIKE ?", new String[]{idcheck});
        database.close();
    }

    /**
     * Completes the last Sheet2 row with the end time as HH:mm, the date as MM/dd/yyyy, the
     * duration, percentage fixed at 100, the plan id from the id2plan argument and the current
     * feelingLEVEL.
     */
    private void ghiDuLieuVaoDataBase() {
        ContentValues contentValues = new ContentValues();
        SimpleDateFormat dateFormatHHMM = new SimpleDateFormat("HH:mm");
        String datehhmm = dateFormatHHMM.format(Calendar.getInstance().getTime());
        contentValues.put("timeend", datehhmm);

        SQLiteDatabase database = getActivity().openOrCreateDatabase("myplan5.sqlite", Context.MODE_PRIVATE, null);
        Cursor cursor = database.query("Sheet2", new String[]{"idcheck"}, null, null, null, null, null);
        cursor.moveToLast();
        String idcheck = cursor.getString(0);
        cursor.close();
        SimpleDateFormat dateFormatDayMonthYear = new SimpleDateFormat("MM/dd/yyyy");
        String date = dateFormatDayMonthYear.format(Calendar.getInstance().getTime());
        // TotalTime defaults to 0 when absent, but getArguments itself must be non-null, so the
        // fragment needs its arguments bundle before it is shown.
        int time = getArguments().getInt("TotalTime", 0);
        contentValues.put("date", date);
        // Stores the raw milliseconds as text, e.g. 125000 becomes "125000", not the mm:ss form
        // shown on screen.
        contentValues.put("duration", time + "");
        contentValues.put("percentage", 100);
        contentValues.put("idplan", getArguments().getString("id2plan"));
        contentValues.put("feel", feelingLEVEL);
        database.update("Sheet2", contentValues, "idcheck LIKE ?", new String[]{idcheck});
        database.close();
    }

    public void onRadioButtonClicked(View view) {
      RadioGroup radioGroup = view.findViewById(R.id.feel_level);
      radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(RadioGroup group, int checkedId) {
              // Maps the five buttons to ratings 1 to 5, e.g. feel_level2 saves 3; any other id,
              // such as -1 when the check is cleared, falls through and saves nothing.
              switch (checkedId)  {
                  case R.id.feel_level0:
                      updateDatabase(1);
                      break;
                  case R.id.feel_level1:
                      updateDatabase(2);
                      break;
                  case R.id.feel_level2:
                      updateDatabase(3);
                      break;
                  case R.id.feel_level3:
                      updateDatabase(4);
                      break;
                  case R.id.feel_level4:
                      updateDatabase(5);
                      break;
              }
          } });
    }

    private void batSuKienTrenCactxtButton() {
        txbtn_do_it_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // recreate rebuilds the activity on API 11 and up; older versions get the same
                // effect by finishing it and relaunching its original intent.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
                    getActivity().recreate();
                }
                else{
                    Intent intent = getActivity().getIntent();
                    getActivity().finish();
                    startActivity(intent);
                }
            }
        });
        txbtn_reminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent reminderIntent = new Intent(getActivity(), SettingAndReminderActivity.class);
                reminderIntent.putExtra("ReSe","Reminder");
                startActivity(reminderIntent);
            }
        });
        txbtn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The shared text is the tip string, a blank line, then a store page link built
                // from this app's package name.
                sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.tip_reminder_alert) +  "\n\n" + "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });
        txbtn_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A mailto URI with ACTION_SENDTO limits the choice to email apps; when none is
                // installed, the exception is logged and the tap does nothing else.
                String emailSend = "mailto:" + getString(R.string.email);
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse(emailSend));
                try {
                    startActivity(emailIntent);
                }
                catch(ActivityNotFoundException e){
                    Log.e("Exeption", e.toString());
                }

            }
        });
    }

    private void khoiTaoVaAnhXa(View view) {
        txt_totalTime = view.findViewById(R.id.txt_totalTime);
        int time = getArguments().getInt("TotalTime", 0);
        // Converts milliseconds to mm:ss, taking seconds as total seconds minus whole minutes in
        // seconds: 125000 ms gives 2 minutes and 125 - 120 = 5 seconds, shown as 02:05; 100
        // minutes or more prints three minute digits.
        String timeprocess = String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(time),
                TimeUnit.MILLISECONDS.toSeconds(time) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(time)));
        txt_totalTime.setText(getString(R.string.duration) + " : " + timeprocess);
        txbtn_do_it_again = view.findViewById(R.id.button_do_it_again);
        txbtn_reminder = view.findViewById(R.id.button_reminder);
        txbtn_share = view.findViewById(R.id.button_share);
        txbtn_feedback = view.findViewById(R.id.button_feedback);
        Button backToplan = view.findViewById(R.id.backToback);
        backToplan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Finishes the hosting activity, not just this fragment.
               getActivity().finish();
            }
        });
    }
}
