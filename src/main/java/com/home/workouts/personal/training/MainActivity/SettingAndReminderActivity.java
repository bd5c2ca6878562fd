/*
 * Binds two checkboxes, a language spinner and a reminder button to the shared preferences.
 * Picking a time saves it, schedules the daily alarm and updates the button label. Picking another
 * language saves it, runs caiDatConfirgution again and recreates the screen.
 */
package com.home.workouts.personal.training.MainActivity;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TimePicker;

import com.home.workouts.personal.training.R;

import java.util.Arrays;
import java.util.Calendar;

/*
 * Settings kept in preferences "YourPlan": isSoundOn and isScreen ("true"/"false"), the language
 * (NAME_SAVE_SEND code, DES_SAVE_SEND name) and the time of the daily reminder (reminder_hour,
 * reminder_minute), which AlarmReceiver turns into a notification. Opened with extra "ReSe" =
 * "Reminder", it asks for the reminder's time at once.
 */
public class SettingAndReminderActivity extends AppCompatActivity {

    private SharedPreferences share;
    private Button btnReminder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new caiDatConfirgution(getApplicationContext()).okSetting();
        setContentView(R.layout.activity_setting_and_reminder);
        setTitle(R.string.main_settings);
        share = getSharedPreferences("YourPlan", Context.MODE_PRIVATE);

        xulyCheckBox((CheckBox) findViewById(R.id.chk_sound), "isSoundOn");
        xulyCheckBox((CheckBox) findViewById(R.id.chk_screen), "isScreen");
        xulyLanguage();

        btnReminder = (Button) findViewById(R.id.btn_reminder);
        hienThiGioNhacNho();
        btnReminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chonGioNhacNho();
            }
        });
        // The check on savedInstanceState keeps the picker from reopening after rotation, or after
        // the recreate() that a language change causes.
        if (savedInstanceState == null && "Reminder".equals(getIntent().getStringExtra("ReSe"))) {
            chonGioNhacNho();
        }
    }

    private void xulyCheckBox(CheckBox checkBox, final String key) {
        // A missing key counts as "true", so both options start on. The state is read before the
        // listener is attached, so setting it does not write it back.
        checkBox.setChecked(share.getString(key, "true").equals("true"));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // commit() writes at once, so a screen opened right after sees the new value.
                share.edit().putString(key, isChecked ? "true" : "false").commit();
            }
        });
    }

    private void xulyLanguage() {
        Spinner spinner = (Spinner) findViewById(R.id.spinner_language);
        // SplashActivity.nameList and SplashActivity.language are read as parallel arrays, where
        // index i holds the display name and the code of the same language.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, SplashActivity.nameList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        final String current = new LanguageReturn(this).getLanguage();
        // indexOf gives -1 for a code not in the list, and Math.max turns that into the first
        // entry. Passing false skips the animation.
        spinner.setSelection(Math.max(0, Arrays.asList(SplashActivity.language).indexOf(current)), false);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner reports its first selection after layout. Returning for the current
                // language keeps that report, and any reselection, from saving and recreating in
                // an endless loop.
                if (SplashActivity.language[position].equals(current)) return;
                share.edit().putString("NAME_SAVE_SEND", SplashActivity.language[position])
                        .putString("DES_SAVE_SEND", SplashActivity.nameList[position]).commit();
                new caiDatConfirgution(getApplicationContext()).okSetting();
                // recreate() runs onCreate again, which calls okSetting before the layout is
                // inflated.
                recreate();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void hienThiGioNhacNho() {
        // The value -1 marks that no reminder has been set yet.
        int hour = share.getInt("reminder_hour", -1);
        if (hour < 0) {
            btnReminder.setText(R.string.setting_reminder_none);
        } else {
            // For example, 7 and 5 display as "07:05".
            btnReminder.setText(String.format("%02d:%02d", hour, share.getInt("reminder_minute", 0)));
        }
    }

    private void chonGioNhacNho() {
        Calendar now = Calendar.getInstance();
        // With no saved time, the picker opens at the current time.
        int hour = share.getInt("reminder_hour", now.get(Calendar.HOUR_OF_DAY));
        int minute = share.getInt("reminder_minute", now.get(Calendar.MINUTE));
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                share.edit().putInt("reminder_hour", hourOfDay).putInt("reminder_minute", minute).commit();
                datNhacNho(hourOfDay, minute);
                hienThiGioNhacNho();
            }
        }, hour, minute, true).show();
    }

    // a daily alarm at hour:minute (the next one still to come) that wakes AlarmReceiver
    private void datNhacNho(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // For example, at 21:30 a pick of 08:00 is already past today, so the first alarm falls
        // tomorrow at 08:00. A time equal to now also moves to tomorrow.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) flags |= PendingIntent.FLAG_IMMUTABLE;
        // The same request code and target give the same PendingIntent each time, so setRepeating
        // replaces the earlier alarm instead of adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, AlarmReceiver.class), flags);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Since API 19, repeating alarms are inexact, so the reminder can come somewhat later than
        // the chosen minute.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        // Android 13 shows the notification only once the user allows it
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(this,
                Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            // The alarm is already set whatever the user answers, and the result of this request
            // is not handled here.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
        }
    }
}
