/*
 * Starts a workout session for the plan given in the intent. It first writes a new session row to
 * myplan5.sqlite, then looks up the plan's first exercise in Plan.sqlite. It then places
 * DoingBREAK in the container with rest index 0, a total time of 0, the plan id, that exercise and
 * the break length.
 */
package com.home.workouts.personal.training.DoingExercise;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.home.workouts.personal.training.MainActivity.caiDatConfirgution;
import com.home.workouts.personal.training.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DoingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new caiDatConfirgution(getApplicationContext()).okSetting();
        setContentView(R.layout.activity_doing);

        Intent intent = getIntent();
        String idPlan = intent.getStringExtra("id_your_plan");
        // A missing break extra gives 15.
        int breakTime = intent.getIntExtra("breat_time_your_plan", 15);
        String namePlan = intent.getStringExtra("younameplan");

        themBuoiTap(idPlan, namePlan);

        Fragment fragment = new DoingBREAK();
        Bundle bundle = new Bundle();
        bundle.putInt("STTREST", 0);
        bundle.putInt("TotalTime", 0);
        bundle.putString("id2plan", idPlan);
        bundle.putInt("idExerciseCurrent", layBaiTapDauTien(idPlan));
        bundle.putInt("break2", breakTime);
        fragment.setArguments(bundle);
        // every start is a new session, also Fragment_End's "do it again" (recreate()):
        // commitNow drops the restored fragment before it builds its view
        getSupportFragmentManager().beginTransaction().replace(R.id.fragdo, fragment).commitNow();
    }

    // the session's row in Sheet2; DoingBREAK, DoingPLAY and Fragment_End update the last row
    private void themBuoiTap(String idPlan, String namePlan) {
        // The start time is stored as HH:mm in 24-hour form and the date as MM/dd/yyyy, both in
        // the default locale.
        Date now = Calendar.getInstance().getTime();
        ContentValues contentValues = new ContentValues();
        contentValues.put("nameplan", namePlan);
        contentValues.put("timestart", new SimpleDateFormat("HH:mm").format(now));
        contentValues.put("date", new SimpleDateFormat("MM/dd/yyyy").format(now));
        contentValues.put("idplan", idPlan);
        SQLiteDatabase database = openOrCreateDatabase("myplan5.sqlite", MODE_PRIVATE, null);
        // Inserted before the first fragment starts, so the fragments that update the last row
        // find this session's row.
        database.insert("Sheet2", null, contentValues);
        database.close();
    }

    // the first exercise, read as DoingPLAY reads the plan's list
    private int layBaiTapDauTien(String idPlan) {
        String table;
        // Plan ids above 500 are read from Sheet_Plan and all others from Sheet1; for example
        // "501" uses Sheet_Plan and "12" uses Sheet1.
        if (Integer.parseInt(idPlan) > 500) {
            table = "Sheet_Plan";
        } else {
            table = "Sheet1";
        }
        SQLiteDatabase database = openOrCreateDatabase("Plan.sqlite", MODE_PRIVATE, null);
        // LIKE with no wildcards matches the id text exactly, ignoring ASCII case.
        Cursor cursor = database.query(table, new String[]{"ID"}, "IDPlan LIKE ?",
                new String[]{idPlan}, null, null, null);
        // Stays 0 when the plan has no rows.
        int idExercise = 0;
        if (cursor.moveToFirst()) {
            idExercise = cursor.getInt(0);
        }
        cursor.close();
        database.close();
        return idExercise;
    }
}
