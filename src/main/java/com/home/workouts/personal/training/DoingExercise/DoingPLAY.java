/*
 * Runs the screen for one exercise of a workout plan while the user performs it. onCreateView
 * reads the sound and keep-screen settings and the fragment arguments, then loads the current
 * exercise and the plan's exercise count from SQLite. It then starts two main-thread loops: a
 * CountDownTimer that adds one second to the carried-over elapsed time on each tick, and a Handler
 * runnable that cycles the exercise's asset frames at a speed set by a seek bar. Pausing, onPause,
 * onDetach and onDestroy cancel both loops, and resuming restarts them. Skip swaps in a rest
 * fragment for the next exercise, or an end fragment after the last one; Back opens a quit dialog
 * that writes a session summary.
 */
package com.home.workouts.personal.training.DoingExercise;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.home.workouts.personal.training.MainActivity.ChoiNhacTheoYC;
import com.home.workouts.personal.training.MainActivity.LanguageReturn;
import com.home.workouts.personal.training.R;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DoingPLAY extends Fragment {
    private InterstitialAd mInterstitialAd;
    private TextView txtDes;
    private ImageView imgDoing;
    private TextView txtRep;
    private TextView txtNameDoing;
    private TextView txtPauseResume;
    private TextView txtTimeRemaining;
    private TextView txtSkipinDoing;
    /**
     * Built by prepareListExercise; it must be set before xulySEEKBAR and the text setup in
     * onCreateView, which both read it.
     */
    private ExerciseDangPlay exercise;
    /**
     * Count of rows stored for this plan; it decides when the last exercise is reached and is the
     * divisor of the saved percentage.
     */
    private int soBaiTapTrongPlan;
    /**
     * Elapsed workout time in milliseconds, taken from the arguments, grown by 1000 on each timer
     * tick and passed on to the next fragment.
     */
    private int totalTime;
    /**
     * Zero-based position of this exercise in the plan, read from "STTPLAY" (-1 when absent).
     */
    private int sttBAITAP;
    private boolean isScreen;
    /**
     * Runs DemNguocRunnable for the frame animation; clearing its callbacks is how pausing stops
     * the animation.
     */
    private Handler mDemnguocHandler;
    private DemNguocRunnable mDemnguocRun;
    private CountDownTimer countDownTimer;
    private boolean isPlaying = true;
    /**
     * Plan ids above 500 select table Sheet_Plan, all others Sheet1, in both queries of this
     * fragment.
     */
    private int idPlanGet;
    private int idExerciseDangPlay;
    /**
     * Rest length passed through unchanged to the next fragment; defaults to 15 when the argument
     * is missing.
     */
    private int breakTimeGet;
    private ImageView imgOpenDes;
    private CardView cardViewSeekBar;
    private boolean isSoundOn;
    private TextToSpeech tts;
    private SeekBar seekBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_doing_play, container, false);
        khaiBaovaAnhXa(view);
        // get Sound OFF/ON
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("YourPlan", Context.MODE_PRIVATE);
        // The settings are stored as the strings "true"/"false". A missing key counts as on, and
        // any value other than "true" counts as off.
        String soundOn = sharedPreferences.getString("isSoundOn", "true");
        if (soundOn.equals("true")) {
            isSoundOn = true;
        } else isSoundOn = false;

        // get sCREEN OFF/ON
        String screenOn = sharedPreferences.getString("isScreen", "true");
        if (screenOn.equals("true")) {
            isScreen = true;
        } else isScreen = false;
        if (isScreen) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // Xử lý khi kích nút back
        xuLyKhiNhanPhimBack(view);

        // The plan id arrives as a string and the other values as ints. Integer.parseInt throws
        // NumberFormatException for a non-numeric id.
        final Bundle bundle = getArguments();
        sttBAITAP = bundle.getInt("STTPLAY", -1);
        totalTime = bundle.getInt("TotalTime", 0);
        idPlanGet = Integer.parseInt(bundle.getString("id2plan", "0"));
        idExerciseDangPlay = bundle.getInt("idExerciseCurrent");
        breakTimeGet = bundle.getInt("break2", 15);

        // Must run before xulySEEKBAR and the exercise getters below, because both use the
        // exercise this loads.
        prepareListExercise();
        xulySEEKBAR(view);

        // numsound is split into its units and tens digits; for example 23 gives numSound1 = 3 and
        // numSound2 = 2.
        numSound1 = exercise.getNumsound() % 10;
        numSound2 = exercise.getNumsound() / 10;

        txtNameDoing.setText(exercise.getNameExercise());
        txtDes.setText(exercise.getDesExercise());
        getActivity().setTitle(exercise.getNameExercise());
        txtRep.setText(exercise.getRep() + " " + getString(R.string.td_reps));
        // Starts the frame animation. For hold exercises it also hides the speed card.
        ShowAnhFromAsset(imgDoing, exercise.getPathExercise());
        // Starts the elapsed-time display, which continues from the time carried in rather than
        // from zero.
        demnguocthoiGian();
        txtSkipinDoing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartDoingBREAK();

            }
        });
        txtPauseResume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing cancels the timer and removes every pending Handler callback. Resuming
                // creates a fresh timer, and ShowAnhFromAsset reloads the frames and posts a new
                // runnable, because the old one was removed.
                if (isPlaying) {
                    Toast.makeText(getActivity(), getString(R.string.pause_low), Toast.LENGTH_SHORT).show();
                    txtTimeRemaining.setText(getString(R.string.pause_low));
                    txtPauseResume.setText("\u25BA");
                    isPlaying = false;
                    try {
                        countDownTimer.cancel();
                        mDemnguocHandler.removeCallbacksAndMessages(null);
                    } catch (Exception ex) {
                        Log.e("Exexepcion", ex.toString());
                    }

                } else {
                    demnguocthoiGian();
                    Toast.makeText(getActivity(), getString(R.string.start), Toast.LENGTH_SHORT).show();
                    txtPauseResume.setText("||");
                    isPlaying = true;
                    ShowAnhFromAsset(imgDoing, exercise.getPathExercise());
                }
            }
        });
        // The ad is requested up front so that it may already be loaded when the user quits
        // through the back dialog.
        mInterstitialAd = new InterstitialAd(FacebookSdk.getApplicationContext());
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ads_id));

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                getActivity().finish();
            }
        });
        return view;
    }

    /**
     * Animation speed is stored per exercise, keyed by the exercise name in the "YourPlan"
     * preferences, in the range 0..100 with a default of 50. DemNguocRunnable reads the bar on
     * every frame, so a change applies at once.
     */
    private void xulySEEKBAR(View view) {
        final SharedPreferences sharePre = getActivity().getSharedPreferences("YourPlan", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharePre.edit();
        seekBar = (SeekBar) view.findViewById(R.id.seek_bar_time);
        seekBar.setMax(100);
        int timeX = sharePre.getInt(exercise.getNameExercise(), 50);
        seekBar.setProgress(timeX);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                seekBar.setProgress(progress);
                // commit writes synchronously on each progress change, so the value is saved
                // before the user leaves the screen.
                editor.putInt(exercise.getNameExercise(), progress);
                editor.commit();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * The timer lasts 100 s with 1 s ticks, and onFinish starts a new one, so counting runs until
     * cancel is called. Example: totalTime 125000 gives 2 minutes and 125 - 120 = 5 seconds, shown
     * as "02:05". Minutes do not wrap at 60, so 3,600,000 ms shows as "60:00".
     */
    private void demnguocthoiGian() {
        countDownTimer = new CountDownTimer(100000, 1000) {
            public void onTick(long millisUntilFinished) {
                totalTime = totalTime + 1000;
                String hms = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(totalTime),
                        TimeUnit.MILLISECONDS.toSeconds(totalTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(totalTime)));
                txtTimeRemaining.setText(hms);
            }

            public void onFinish() {
                demnguocthoiGian();
            }
        }.start();

    }

    /**
     * With zero-based positions, sttBAITAP > count - 2 means this is the last exercise. For 5
     * exercises, position 4 leads to the end screen, while position 3 leads to a rest before the
     * exercise at position 4.
     */
    private void StartDoingBREAK() {
        if (sttBAITAP > soBaiTapTrongPlan - 2) {
            // For English a prerecorded sound is played through ChoiNhacTheoYC; other languages
            // speak the localized completion text through TextToSpeech.
            if (new LanguageReturn(getActivity()).getLanguage().equals("en")) {
                ChoiNhacTheoYC.startSpecial(getActivity(), 3, isSoundOn);
            } else {
                playTTS(getString(R.string.complete) + ". " + getString(R.string.congratulations));
            }
            // The end fragment gets the total time, the rest length and the plan id as a string,
            // the same keys this fragment reads.
            Bundle bundle = new Bundle();
            bundle.putInt("TotalTime", totalTime);
            bundle.putInt("break2", breakTimeGet);
            bundle.putString("id2plan", idPlanGet + "");

            Fragment fragment2 = new Fragment_End();
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
            fragment2.setArguments(bundle);
            transaction.replace(R.id.fragdo, fragment2);
            transaction.commit();

        } else {
            Fragment newFragment = new DoingBREAK();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);

            Bundle bundle = new Bundle();
            // Collects the plan's exercise IDs in query order, and the index in this list is taken
            // as the position in the plan. The next exercise's ID is the entry at sttBAITAP + 1.
            List<Integer> list = new ArrayList<>();
            SQLiteDatabase database = getActivity().openOrCreateDatabase("Plan.sqlite", Context.MODE_PRIVATE, null);
            Cursor cursor;
            list.clear();
            String table;
            if (idPlanGet > 500) {
                table = "Sheet_Plan";
            } else table = "Sheet1";
            // LIKE with no wildcards matches the plan id's text form exactly, so it works as an
            // equality test here.
            cursor = database.query(table,
                    new String[]{"ID"},
                    "IDPlan LIKE ?",
                    new String[]{idPlanGet + ""}, null, null, null);
            while (cursor.moveToNext()) {
                int idExercise = cursor.getInt(0);
                list.add(idExercise);
            }
            cursor.close();
            database.close();

            bundle.putInt("TotalTime", totalTime);
            // The rest fragment receives the next position and that exercise's ID, plus the
            // running time, the rest length and the plan id.
            bundle.putInt("STTREST", sttBAITAP + 1);
            bundle.putInt("idExerciseCurrent", list.get(sttBAITAP + 1));
            bundle.putInt("break2", breakTimeGet);
            bundle.putString("id2plan", idPlanGet + "");

            newFragment.setArguments(bundle);
            transaction.replace(R.id.fragdo, newFragment);
            transaction.commit();
        }
    }

    /**
     * Plan.sqlite supplies the plan row (asset path, reps, numsound), and database_fix.sqlite
     * supplies the name and description for the exercise id in the current language code. If
     * several plan rows match, the one read last is kept.
     */
    private void prepareListExercise() {
        SQLiteDatabase database = getActivity().openOrCreateDatabase("Plan.sqlite", Context.MODE_PRIVATE, null);
        SQLiteDatabase database2 = getActivity().openOrCreateDatabase("database_fix.sqlite", Context.MODE_PRIVATE, null);
        Cursor cursor;

        String table;
        if (idPlanGet > 500) {
            table = "Sheet_Plan";
        } else table = "Sheet1";

        cursor = database.query(table,
                new String[]{"Path", "ID", "Reps", "numsound"},
                "ID LIKE ? AND IDPlan LIKE ?",
                new String[]{idExerciseDangPlay + "", idPlanGet + ""}, null, null, null);
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            int id = cursor.getInt(1);
            String rep = cursor.getString(2);
            String numsound = cursor.getString(3);
            // A row for the app's current language is read with moveToFirst, so the name and
            // description follow the selected language.
            Cursor cursor2 = database2.query("exercise",
                    new String[]{"name", "des"},
                    "id LIKE ? AND lang LIKE ?",
                    new String[]{idExerciseDangPlay + "", new LanguageReturn(getActivity()).getLanguage()}, null, null, null);
            cursor2.moveToFirst();
            String action = cursor2.getString(0);
            String des = cursor2.getString(1);
            cursor2.close();

            // Reps and numsound are stored as text and parsed to int here.
            exercise = new ExerciseDangPlay(id, Integer.parseInt(rep), Integer.parseInt(numsound), action, path, des);
        }
        cursor.close();

        List<String> exerciseActions = new ArrayList<>();
        exerciseActions.clear();
        // The Action values are gathered only so that their number can give the plan's exercise
        // count.
        cursor = database.query(table,
                new String[]{"Action"},
                "IDPlan LIKE ?",
                new String[]{idPlanGet + ""}, null, null, null);
        while (cursor.moveToNext()) {
            String id = cursor.getString(0);
            exerciseActions.add(id);
        }
        cursor.close();
        soBaiTapTrongPlan = exerciseActions.size();
        database.close();
        database2.close();
    }

    /**
     * Binds the views used by every other method; onCreateView calls it before anything touches
     * them.
     */
    private void khaiBaovaAnhXa(View view) {
        cardViewSeekBar = (CardView) view.findViewById(R.id.cardViewSeekBar);
        txtDes = (TextView) view.findViewById(R.id.desCriptxt);
        imgDoing = (ImageView) view.findViewById(R.id.imgDoingPlay);
        txtRep = (TextView) view.findViewById(R.id.txtRepTotal);
        txtNameDoing = (TextView) view.findViewById(R.id.txtnameDoingPlay);
        txtPauseResume = (TextView) view.findViewById(R.id.txtPauseResumeDoing);
        txtTimeRemaining = (TextView) view.findViewById(R.id.txtTimeRemaining);
        txtSkipinDoing = (TextView) view.findViewById(R.id.txtSkipinDoing);

    }

    /**
     * The path names an asset folder of frame images. Each file is decoded into a Bitmap in the
     * order assetManager.list returns, and files that fail to open or decode are left out. The
     * base frame delay is 180 ms for two fast moves, 500 ms for hold exercises and 800 ms
     * otherwise.
     */
    private void ShowAnhFromAsset(ImageView img, String uRLAnhGIF) {
        String[] ArrayGIF = new String[0];
        final List<Bitmap> list = new ArrayList<>();
        int timeDelayGIF;

        if (uRLAnhGIF.equals("actionimg/high_knees") || uRLAnhGIF.equals("actionimg/jumping_jacks")) {
            timeDelayGIF = 180;
        } else if (uRLAnhGIF.equals("actionimg/plank") || uRLAnhGIF.equals("actionimg/bridge") || uRLAnhGIF.equals("actionimg/straight_arm_plank") || uRLAnhGIF.equals("actionimg/right_side_plank") || uRLAnhGIF.equals("actionimg/left_side_plank") || uRLAnhGIF.equals("actionimg/wall_sit")) {
            timeDelayGIF = 500;
            // Hold exercises hide the speed control card.
            cardViewSeekBar.setVisibility(View.GONE);
        } else
            timeDelayGIF = 800;

        AssetManager assetManager = getActivity().getAssets();
        try {
            // If listing fails, ArrayGIF stays an empty array and no frames load.
            ArrayGIF = assetManager.list(uRLAnhGIF);
        } catch (IOException e) {
            e.printStackTrace();
        }

        for (int i = 0; i < ArrayGIF.length; i++) {
            InputStream stream = null;
            try {
                stream = getActivity().getAssets().open(uRLAnhGIF + "/" + ArrayGIF[i]);
                Bitmap bm = BitmapFactory.decodeStream(stream);
                list.add(bm);

            } catch (Exception ex) {
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Exception e2) {
                    }
                }
            }
        }

        // A new Handler and runnable replace the fields on each call. The first frame appears
        // after the base delay.
        mDemnguocHandler = new Handler();
        mDemnguocRun = new DemNguocRunnable(img, list, timeDelayGIF);
        mDemnguocHandler.removeCallbacks(mDemnguocRun);
        mDemnguocHandler.postDelayed(mDemnguocRun, timeDelayGIF);
    }

    /**
     * Stops both loops. The catch covers the case where either object was never created.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            mDemnguocHandler.removeCallbacksAndMessages(null);
            countDownTimer.cancel();
        } catch (Exception ex) {
            Log.e("Exercise", ex.toString());
        }

    }

    /**
     * Leaving the screen puts it in the paused state, so the user must press resume to continue.
     * The button shows the play symbol to match.
     */
    @Override
    public void onPause() {
        txtPauseResume.setText("\u25BA");
        isPlaying = false;
        try {
            countDownTimer.cancel();
            mDemnguocHandler.removeCallbacksAndMessages(null);

        } catch (Exception ex) {
            Log.e("Exercise", ex.toString());
        }
        super.onPause();
    }

    /**
     * Stops both loops again in case the fragment is destroyed without onDetach or onPause having
     * stopped them.
     */
    @Override
    public void onDestroy() {
        try {
            mDemnguocHandler.removeCallbacksAndMessages(null);
            countDownTimer.cancel();

        } catch (Exception ex) {
            Log.e("Exercise", ex.toString());
        }
        super.onDestroy();
    }

    boolean isOn;

    /**
     * Units and tens digits of the exercise's numsound value, set in onCreateView.
     */
    int numSound1, numSound2;

    /**
     * Alternates on every Back key event: one press reaches onKey as a down and an up event, so
     * only every other event opens the dialog.
     */
    private boolean chuaTaoDialog = true;

    private void xuLyKhiNhanPhimBack(View view) {
        // A View only receives key events when it is focused, so the root view is made focusable
        // and takes focus.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (chuaTaoDialog) {
                        AlertDialog myAlertDialog = taoMotAlertDialog();
                        myAlertDialog.show();
                        chuaTaoDialog = false;
                    } else
                        chuaTaoDialog = true;

                    // Back is always consumed here, so the activity's default back handling never
                    // runs from this view.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Cancel only closes the dialog. Quit records the session, then leaves through the ad or
     * finishes directly.
     */
    private AlertDialog taoMotAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Add the buttons
        builder.setMessage(R.string.td_tip_exit_work);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.quit, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                ContentValues contentValues = new ContentValues();

                // lấy tên plan để lưu
                SQLiteDatabase db = getActivity().openOrCreateDatabase("myplan3", Context.MODE_PRIVATE, null);
                Cursor cursorPlan = db.query("Sheet1",
                        new String[]{"NamePlan"},
                        "IDPlan LIKE ?",
                        new String[]{getArguments().getString("id2plan")}, null, null, null);
                while (cursorPlan.moveToNext()) {
                    String namePlan = cursorPlan.getString(0);
                    contentValues.put("nameplan", namePlan);
                }
                cursorPlan.close();
                db.close();

                // lưu thời gian kết thúc lên sqlite
                SimpleDateFormat df = new SimpleDateFormat("HH:mm");
                String datehhmm = df.format(Calendar.getInstance().getTime());
                contentValues.put("timeend", datehhmm);

                // lấy idcheck của bản ghi cuối cùng
                SQLiteDatabase database = getActivity().openOrCreateDatabase("myplan5.sqlite", Context.MODE_PRIVATE, null);
                // The last row of Sheet2 in query order is taken as the current session's record,
                // and it is updated by its idcheck.
                Cursor cursor = database.query("Sheet2", new String[]{"idcheck"}, null, null, null, null, null);
                cursor.moveToLast();
                String idcheck = cursor.getString(0);
                cursor.close();

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
                String date = simpleDateFormat.format(Calendar.getInstance().getTime());

                contentValues.put("date", date);
                contentValues.put("duration", totalTime + "");
                // Integer percentage of exercises before the current one. Position 2 of 5 gives 2
                // * 100 / 5 = 40.
                contentValues.put("percentage", sttBAITAP * 100 / soBaiTapTrongPlan);
                contentValues.put("idplan", getArguments().getString("id2plan"));
                contentValues.put("feel", 0);
                // luu len database
                database.update("Sheet2", contentValues, "idcheck LIKE ?", new String[]{idcheck});
                database.close();
                dialog.cancel();
                // A loaded ad finishes the activity in its onAdClosed; otherwise the activity is
                // finished here.
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else
                    getActivity().finish();

            }
        });
        AlertDialog dialog = builder.create();

        return dialog;
    }

    /**
     * Speaks only when sound is on and builds a new engine on each call. The text is spoken after
     * initialisation in the device locale, and an unsupported language is only logged before
     * speaking.
     */
    private void playTTS(final String stringToPlay) {
        if (isSoundOn) {
            final Context context = getActivity();
            tts = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status == TextToSpeech.SUCCESS) {
                        int result = tts.setLanguage(context.getResources().getConfiguration().locale);
                        if (result == TextToSpeech.LANG_MISSING_DATA
                                || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                            Log.e("TTS", "This Language is not supported");
                        }
                        speak(stringToPlay);
                    } else {
                        Log.e("TTS", "Initilization Failed!");
                    }

                }
            });
        }
    }

    /**
     * The four-argument speak exists from API 21. QUEUE_FLUSH drops anything already queued.
     */
    private void speak(String text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
        } else {
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    /**
     * Cycles the frame list on the image, posting itself again after each frame until the
     * Handler's callbacks are removed.
     */
    private class DemNguocRunnable implements Runnable {
        private List<Bitmap> listBitmap;
        int mTime = 0;
        private ImageView img;
        private int timeDelayGIF;

        public DemNguocRunnable(ImageView img, List<Bitmap> listBitMap, int timeDelay) {
            this.img = img;
            this.listBitmap = listBitMap;
            timeDelayGIF = timeDelay;
        }

        @Override
        public void run() {
            // The base delay is scaled by 1.25 - 0.005 × progress: 0 gives ×1.25, 50 gives ×1.0
            // and 100 gives ×0.75. For example, 800 ms at progress 100 becomes 600 ms.
            int timeX = (int) Math.round(timeDelayGIF * (1.25 - 0.005 * seekBar.getProgress()));
            // mTime is a one-based counter that resets to 1 when it reaches the list size, and
            // frame mTime - 1 is shown.
            mTime++;
            if (mTime == listBitmap.size())
                mTime = 1;
            img.setImageBitmap(listBitmap.get(mTime - 1));
            mDemnguocHandler.postDelayed(mDemnguocRun, timeX);
        }

    }

}
