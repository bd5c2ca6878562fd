/*
 * Checks the settings screen. The sound checkbox and the language spinner each write to the
 * "YourPlan" preferences, and a reminder time is scheduled as a daily alarm. The reminder test
 * follows that alarm from the time picker, to AlarmManager, to the notification posted when its
 * PendingIntent fires.
 */
package com.home.workouts.personal.training.MainActivity;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.home.workouts.personal.training.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingAndReminderTest {
    /**
     * Robolectric gives each test a fresh application, so these fields see empty preferences at
     * the start of every test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences share = app.getSharedPreferences("YourPlan", 0);

    @Test
    public void switchingSoundOffStoresFalse() {
        SettingAndReminderActivity activity = Robolectric.buildActivity(SettingAndReminderActivity.class).setup().get();
        CheckBox sound = activity.findViewById(R.id.chk_sound);
        // The box is checked when no sound value is stored.
        assertTrue(sound.isChecked());
        sound.performClick();
        // The click's listener stores the string "false", not a boolean.
        assertEquals("false", share.getString("isSoundOn", null));
    }

    @Test
    public void chosenLanguageIsStoredAndApplied() {
        SettingAndReminderActivity activity = Robolectric.buildActivity(SettingAndReminderActivity.class).setup().get();
        Spinner spinner = activity.findViewById(R.id.spinner_language);
        // The spinner has 18 languages, and position 1 is French.
        assertEquals(18, spinner.getCount());
        spinner.setSelection(1);
        // The idle lets the spinner's selection listener run, because a spinner reports a
        // selection through a posted callback.
        ShadowLooper.idleMainLooper();

        assertEquals("fr", share.getString("NAME_SAVE_SEND", null));
        assertEquals("French", share.getString("DES_SAVE_SEND", null));
        assertEquals("fr", new LanguageReturn(app).getLanguage());
        // The application's resources now resolve in French, as the framework's cancel string
        // shows.
        assertEquals("Annuler", app.getString(android.R.string.cancel));
    }

    @Test
    public void reminderSchedulesDailyAlarmWhoseFiringPostsNotification() throws Exception {
        // The ReSe extra set to "Reminder" makes the screen open the time picker as soon as it is
        // built.
        Intent open = new Intent(app, SettingAndReminderActivity.class).putExtra("ReSe", "Reminder");
        Robolectric.buildActivity(SettingAndReminderActivity.class, open).setup();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.updateTime(7, 30);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        // The alarm repeats once a day.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        long wait = alarm.getTriggerAtMs() - System.currentTimeMillis();
        // The trigger is the next 07:30, and it always lies within one day from now.
        assertTrue(wait > 0 && wait <= AlarmManager.INTERVAL_DAY);

        // The PendingIntent is fired directly instead of moving the clock on, and the idle
        // delivers the broadcast.
        alarm.operation.send();
        ShadowLooper.idleMainLooper();
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals(app.getString(R.string.tip_reminder_alert), shadowOf(posted.get(0)).getContentText());
        // Tapping the notification opens the splash screen.
        Intent opens = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());
    }
}
