/*
 * Runs the rest period between two exercises of a workout plan. It reads the plan id, the current
 * exercise id, the plan position and the break length from its arguments. It then loads that
 * exercise's asset path, reps and sound count from Plan.sqlite, and its localized name and
 * description from database_fix.sqlite. It plays the exercise's image frames from assets, can
 * speak a rest announcement, and counts the break down. When the countdown ends or skip is tapped,
 * it replaces itself with DoingPLAY, passing the same plan state on. The back key opens a quit
 * dialog that writes the session record into myplan5.sqlite and then shows an interstitial ad or
 * finishes the activity.
 */
package com.home.workouts.personal.training.DoingExercise;

import static android.content.Context.MODE_PRIVATE;

import android.content.ContentValues;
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
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.home.workouts.personal.training.Coach.Frag_YoutubeView;
import com.home.workouts.personal.training.MainActivity.ChoiNhacTheoYC;
import com.home.workouts.personal.training.MainActivity.LanguageReturn;
import com.home.workouts.personal.training.MainActivity.VideoID;
import com.home.workouts.personal.training.R;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Fields set in onCreateView are shared by the timer, the frame runnable, the dialog and the
 * lifecycle callbacks, so prepareListExercise must fill exercise before anything reads it.
 */
public class DoingBREAK extends Fragment {
    /**
     * Cancelled by the video button, by onDetach, and by the skip button when a speech engine
     * exists.
     */
    private CountDownTimer countDownTimer;
    /**
     * breakTimeGet is the rest length in seconds; totalTime is only passed on to DoingPLAY and
     * into the quit record.
     */
    private int breakTimeGet, totalTime;
    private int idExerciseDangPlay;
    private int idPlanGet;
    private ExerciseDangPlay exercise;
    private TextToSpeech tts;
    private ImageView imgGIF;
    TextView txtButton;
    /**
     * File names listed under the exercise's asset folder, used as animation frames.
     */
    private String[] ArrayGIF;
    /**
     * One-based index of the frame last shown by DemNguocRunnable.
     */
    private int mTime;
    private Handler mDemnguocHandler;
    private DemNguocRunnable mDemnguocRun;
    TextView txt_cd_break;
    /**
     * Goes up by one for each new rounded second seen by the timer, plus once more when it
     * finishes.
     */
    int progress = 0;
    /**
     * Last rounded second shown, used to detect when the displayed second changes.
     */
    int secondsLeft;
    ProgressBar mProgressBar;
    TextView txt_nameExercise;
    /**
     * Position of the exercise in the plan; 0 selects the first-exercise announcement and feeds
     * the quit percentage.
     */
    private int sttBAITAP;
    private boolean isSoundOn;
    /**
     * Milliseconds between animation frames, set by ShowAnhFromAsset.
     */
    private int timeDelayGIF;
    private boolean isScreen;
    private ImageView imgOpenDes;
    private TextView txtDes;
    /**
     * Whether the description text is visible, mirrored in the "onOFF" preference.
     */
    boolean isOn;
    private InterstitialAd mInterstitialAd;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //get view
        View view = inflater.inflate(R.layout.frag_doing_break, container, false);
        //xu ly khi nhan back
        xuLyKhiNhanPhimBack(view);
        // Both settings are stored as strings; only the exact value "true" turns them on, and a
        // missing key defaults to "true".
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("YourPlan", MODE_PRIVATE);
        String soundOn = sharedPreferences.getString("isSoundOn", "true");
        if(soundOn.equals("true")){
            isSoundOn = true;
        }else{
            isSoundOn = false;
        }
        //get khoa man hinh
        String screenOn = sharedPreferences.getString("isScreen","true");
        if(screenOn.equals("true")){
            isScreen = true;
        }else{
            isScreen =false;
        }
        // The flag is added to the activity's window and is not cleared in this fragment.
        if (isScreen){
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        //show quang cao full man hinh
        mInterstitialAd = new InterstitialAd(FacebookSdk.getApplicationContext());
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ads_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        // Set ad listener
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Closing the ad ends the activity, the same outcome as quitting when no ad is
                // loaded.
                getActivity().finish();
            }
        });
        //khai bao + anh xa
        khaiBaoVaAnhXa(view);
        //get data from arguments
        Bundle bundle = getArguments();
        // Missing keys fall back to position -1, total 0 and a 15 second break; idExerciseCurrent
        // falls back to 0.
        sttBAITAP = bundle.getInt("STTREST", -1);
        totalTime = bundle.getInt("TotalTime", 0);
        // The plan id arrives as a string, and a non-numeric value makes parseInt throw.
        idPlanGet = Integer.parseInt(bundle.getString("id2plan", "0"));
        idExerciseDangPlay = bundle.getInt("idExerciseCurrent");
        breakTimeGet = bundle.getInt("break2", 15);
        // Expects at least one matching row; with several rows, the last one processed becomes
        // exercise.
        prepareListExercise();
        //play Text
        if (breakTimeGet > 6) {
            String textPlay;
            if (sttBAITAP == 0) {
                textPlay = getString(R.string.td_tts_have_a_rest) + ". "
                        + getString(R.string.td_exercise) + ": " + exercise.getNameExercise();
            } else {
                textPlay = getString(R.string.td_have_a_rest) + ". "
                        + getString(R.string.td_the_next) + ": " + exercise.getNameExercise();
            }
            playTTS(textPlay);
        }

        //xu ly khi bam vao youtube
        xulyVideoGuide(view);
        //process show gif
        ShowAnhFromAsset(imgGIF, exercise.getPathExercise());
        //show name and des
        txt_nameExercise.setText(exercise.getNameExercise());
        txtDes.setText(exercise.getDesExercise());
        getActivity().setTitle(exercise.getNameExercise());

        //process
        mProgressBar.setMax(breakTimeGet + 1);
        progress = 0;
        mProgressBar.setProgress(progress);
        // Starting at 0 makes the first tick always count as a new second, unless the break itself
        // is 0.
        secondsLeft = 0;
        // Ticks come every 100 ms, but the label and progress change only when the rounded second
        // changes.
        countDownTimer = new CountDownTimer(breakTimeGet * 1000, 100) {

            public void onTick(long millisUntilFinished) {
                if (Math.round(((float) millisUntilFinished) / 1000.0f) != secondsLeft) {
                    progress++;
                    mProgressBar.setProgress(progress);
                    secondsLeft = Math.round(((float) millisUntilFinished) / 1000.0f);
                    txt_cd_break.setText(secondsLeft + " " + getString(R.string.td_seconds));
                    // For the last three seconds and zero, English plays prerecorded sounds
                    // through ChoiNhacTheoYC, which is given the sound flag. Other languages speak
                    // the number, or the start text at zero, through TTS.
                    if (secondsLeft < 4) {
                        String language = new LanguageReturn(getActivity()).getLanguage();
                        if(language.equals("en")){
                            ChoiNhacTheoYC.startPlayingSound(getActivity(), secondsLeft, isSoundOn);
                        }else{
                            if (secondsLeft > 0){
                                playTTS(secondsLeft + "");
                            }else{
                                playTTS(getString(R.string.start));
                            }
                        }
                        if (secondsLeft == 0) {
                            txt_cd_break.setText(getString(R.string.start));
                        } else {
                            txt_cd_break.setText(secondsLeft + " " + getString(R.string.td_seconds));
                        }
                    }
                }
            }

            // Finishing moves on to the exercise exactly as the skip button does.
            public void onFinish() {
                progress++;
                mProgressBar.setProgress(progress);
                txt_cd_break.setText(getString(R.string.start));
                StartDoingPlayFragment();
            }
        }.start();
        //process start bt
        txtButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skip moves on at once. The speech engine is stopped and released, and the timer
                // cancelled, when a speech engine exists.
                StartDoingPlayFragment();
                if(tts != null){
                    tts.stop();
                    tts.shutdown();
                    countDownTimer.cancel();
                }
            }
        });

        return view;
    }

    /**
     * The video button cancels the countdown, the animation and any open dialog, then shows the
     * YouTube fragment in the same container. Because the transaction goes on the back stack,
     * going back recreates this fragment's view. That runs onCreateView again and restarts the
     * countdown from the full break.
     */
    private void xulyVideoGuide(View view) {
        ImageView img = (ImageView) view.findViewById(R.id.videoGuide);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    countDownTimer.cancel();
                    mDemnguocHandler.removeCallbacksAndMessages(null);
                    if (myAlertDialog != null && myAlertDialog.isShowing()) {
                        myAlertDialog.cancel();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                String path = exercise.getPathExercise();
                // VideoID derives the video id from the exercise's asset path.
                VideoID videoID = new VideoID(path);
                String id_video = videoID.getPath();
                Frag_YoutubeView fragment = new Frag_YoutubeView();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                Bundle b = new Bundle();
                b.putString("videoid", id_video);
                b.putString("nameExericse", exercise.getNameExercise());
                b.putString("des", exercise.getDesExercise());
                fragment.setArguments(b);
                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                transaction.replace(R.id.fragdo, fragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
    }

    private void xuLyKhiNhanPhimBack(View view) {
        // The root view must be focusable and focused, or it receives no key events.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // The flag alternates on each back key event that reaches the view. One event
                    // builds and shows a fresh dialog, and the next only resets the flag. Both are
                    // consumed, so the activity's default back handling never runs here.
                    if (chuaTaoDialog) {
                        myAlertDialog = taoMotAlertDialog();
                        myAlertDialog.show();
                        chuaTaoDialog = false;
                    } else {
                        chuaTaoDialog = true;
                    }
                    return true;
                }

                return false;
            }
        });
    }

    /**
     * The dialog currently shown, if any, so the video button and lifecycle callbacks can close
     * it.
     */
    AlertDialog myAlertDialog;
    private boolean chuaTaoDialog = true;

    /**
     * The dialog cannot be dismissed by tapping outside, so the user must pick Cancel, which only
     * closes it, or Quit.
     */
    private AlertDialog taoMotAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.td_tip_exit_work);
        builder.setCancelable(false);

        builder.setNegativeButton(R.string.cancel, null);

        builder.setPositiveButton(R.string.quit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Quit gathers one session record: plan name, end time, date, duration, completion
                // percentage, plan id and a feel of 0.
                ContentValues contentValues = new ContentValues();

                SQLiteDatabase db = getActivity().openOrCreateDatabase("myplan3", MODE_PRIVATE, null);
                // The plan name is looked up by the id string; if several rows match, the last one
                // wins, and with no match nameplan is left unset.
                Cursor cursorPlan = db.query("Sheet1", new String[]{"NamePlan"}, "IDPlan LIKE ?", new String[]{getArguments().getString("id2plan")}, null, null, null);
                while (cursorPlan.moveToNext()) {
                    String namePlan = cursorPlan.getString(0);
                    contentValues.put("nameplan", namePlan);
                }
                cursorPlan.close();
                db.close();

                //get time
                SimpleDateFormat df = new SimpleDateFormat("HH:mm");
                String datehhmm = df.format(Calendar.getInstance().getTime());
                contentValues.put("timeend", datehhmm);

                SQLiteDatabase database = getActivity().openOrCreateDatabase("myplan5.sqlite", MODE_PRIVATE, null);
                // The last row of Sheet2 is taken as the current session, so that table is
                // expected to hold at least one row.
                Cursor cursor = database.query("Sheet2", new String[]{"idcheck"}, null, null, null, null, null);
                cursor.moveToLast();
                String idcheck = cursor.getString(0);
                cursor.close();

                //get date
                SimpleDateFormat dateformat = new SimpleDateFormat("MM/dd/yyyy");
                String date = dateformat.format(Calendar.getInstance().getTime());

                //get percentage
                SQLiteDatabase database2 = getActivity().openOrCreateDatabase("Plan.sqlite", MODE_PRIVATE, null);
                String table;
                // Plan ids above 500 live in Sheet_Plan and the others in Sheet1, the same rule
                // used by prepareListExercise.
                if (idPlanGet > 500) {
                    table = "Sheet_Plan";
                } else {
                    table = "Sheet1";
                }
                Cursor cursor1 = database2.query(table, new String[]{"Action"}, "IDPlan LIKE ?", new String[]{idPlanGet + ""}, null, null, null);
                List<String> exerciseActions = new ArrayList<>();
                while (cursor1.moveToNext()) {
                    String id = cursor1.getString(0);
                    exerciseActions.add(id);
                }
                cursor1.close();
                int soBaiTapTrongPlan = exerciseActions.size();
                database2.close();

                contentValues.put("date", date);
                contentValues.put("duration", totalTime + "");
                // Integer division truncates: position 2 of 3 exercises gives 66, position 3 of 10
                // gives 30. The plan needs at least one row here.
                contentValues.put("percentage", sttBAITAP * 100 / soBaiTapTrongPlan);
                contentValues.put("idplan", getArguments().getString("id2plan"));
                contentValues.put("feel", 0);

                // Overwrites the session row whose idcheck matches the last row read above.
                database.update("Sheet2", contentValues, "idcheck LIKE ?", new String[]{idcheck});
                database.close();



                try{
                    if (myAlertDialog != null && myAlertDialog.isShowing()) {
                        myAlertDialog.dismiss();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                dialog.dismiss();
                // A loaded ad is shown, and its close listener finishes the activity; otherwise
                // the activity finishes at once.
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }else{
                    getActivity().finish();
                }


            }
        });
        AlertDialog dialog = builder.create();
        return dialog;
    }

    /**
     * Visibility starts from the "onOFF" preference, where any value above 0 shows the text. Each
     * tap flips it and commits the new value synchronously.
     */
    private void xuLyShowDes() {
        final SharedPreferences sharePre = getActivity().getSharedPreferences("YourPlan", MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharePre.edit();

        int onOFF = sharePre.getInt("onOFF", 1);
        if (onOFF > 0) {
            isOn = true;
        } else {
            isOn = false;
        }
        if (isOn) {
            txtDes.setVisibility(View.VISIBLE);
        } else {
            txtDes.setVisibility(View.GONE);
        }

        imgOpenDes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOn) {
                    txtDes.setVisibility(View.GONE);
                    editor.putInt("onOFF", 0);
                    isOn = false;
                    editor.commit();
                } else {
                    txtDes.setVisibility(View.VISIBLE);
                    editor.putInt("onOFF", 1);
                    isOn = true;
                    editor.commit();
                }
            }
        });

    }

    private void khaiBaoVaAnhXa(View view) {
        mProgressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        txt_cd_break = (TextView) view.findViewById(R.id.txt_cd_break);
        txt_nameExercise = (TextView) view.findViewById(R.id.txtNameExercise_Break);
        imgGIF = (ImageView) view.findViewById(R.id.img_IMGGIF);
        txtButton = (TextView) view.findViewById(R.id.textButtonSkip);
        txtDes = (TextView) view.findViewById(R.id.desCriptxt);
    }

    /**
     * Looks up the exercise by both exercise id and plan id. Reps and numsound must parse as
     * integers. The name and description come from the row for the current language, which must
     * exist because the cursor is read after moveToFirst without a check.
     */
    private void prepareListExercise() {
        SQLiteDatabase database = getActivity().openOrCreateDatabase("Plan.sqlite", MODE_PRIVATE, null);
        SQLiteDatabase database2 = getActivity().openOrCreateDatabase("database_fix.sqlite",MODE_PRIVATE,null);

        String table;
        if (idPlanGet > 500) {
            table = "Sheet_Plan";
        } else {
            table = "Sheet1";
        }
        Cursor cursor = database.query(table, new String[]{"Path", "ID", "Reps", "numsound"}, "ID LIKE ? AND IDPlan LIKE ?",
                new String[]{idExerciseDangPlay + "", idPlanGet + ""},
                null, null, null);
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            int id = cursor.getInt(1);
            String rep = cursor.getString(2);
            String numsound = cursor.getString(3);

            Cursor cursor1 = database2.query("exercise",new String[]{"name","des"},"id LIKE ? AND lang LIKE ?",new String[]{idExerciseDangPlay + "", new LanguageReturn(getActivity()).getLanguage()},null,null,null);
            cursor1.moveToFirst();
            String action = cursor1.getString(0);
            String des = cursor1.getString(1);
            cursor1.close();

            exercise = new ExerciseDangPlay(id, Integer.parseInt(rep), Integer.parseInt(numsound), action, path, des);
        }
        cursor.close();
        database.close();
        database2.close();
    }

    /**
     * Hands the same total time, plan position (as STTPLAY), exercise id, break length and plan id
     * to DoingPLAY. Allowing state loss lets the timer's onFinish commit even after the activity
     * has saved its state.
     */
    private void StartDoingPlayFragment() {
        Fragment newFragment = new DoingPLAY();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
        transaction.replace(R.id.fragdo, newFragment);

        Bundle bd = new Bundle();
        bd.putInt("TotalTime", totalTime);
        bd.putInt("STTPLAY", sttBAITAP);
        bd.putInt("idExerciseCurrent", exercise.getIdExercise());
        bd.putInt("break2", breakTimeGet);
        bd.putString("id2plan", idPlanGet + "");
        newFragment.setArguments(bd);

        transaction.commitAllowingStateLoss();

    }

    /**
     * Shows one frame per run and reposts itself every timeDelayGIF milliseconds until the
     * handler's callbacks are removed.
     */
    private class DemNguocRunnable implements Runnable {
        private ImageView img;
        private String pathGIF;

        public DemNguocRunnable(ImageView img, String pathGIF) {
            this.img = img;
            this.pathGIF = pathGIF;
        }

        @Override
        public void run() {
            mTime++;
            // With four listed files, mTime goes 1, 2, 3 and then back to 1, so the frames at
            // indexes 0 to 2 are shown in turn.
            if (mTime == ArrayGIF.length) {
                mTime = 1;
            }
            String path = pathGIF + "/" + ArrayGIF[mTime - 1];
            InputStream stream = null;
            Bitmap bm = null;
            // If opening or decoding fails, bm stays null and the image view is given null.
            try {
                stream = getActivity().getAssets().open(path);
                bm = BitmapFactory.decodeStream(stream);
            } catch (Exception e) {
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Exception e) {
                    }
                }
            }
            img.setImageBitmap(bm);
            // Reposts through the field, which ShowAnhFromAsset sets to this runnable.
            mDemnguocHandler.postDelayed(mDemnguocRun, timeDelayGIF);

        }
    }

    /**
     * Each call releases any previous engine and creates a new one. Speech only starts in onInit,
     * once the engine is ready. The language comes from the resources' locale; an unsupported
     * language is logged, but speaking is still attempted.
     */
    private void playTTS(String stringToPlay) {
        if (isSoundOn) {
            if (tts != null) {
                tts.shutdown();
            }
            tts = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {

                    if (status == TextToSpeech.SUCCESS) {
                        int result = tts.setLanguage(getResources().getConfiguration().locale);

                        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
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
     * QUEUE_FLUSH drops anything still queued, so each new phrase cuts off the previous one. The
     * four-argument speak overload is used from Lollipop onward.
     */
    private void speak(String text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
        } else {
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    /**
     * Two specific exercise folders get a 200 ms frame delay and all others 700 ms. If listing
     * fails, ArrayGIF stays empty. A new handler is created on every call, and the first frame
     * appears after one delay.
     */
    private void ShowAnhFromAsset(ImageView img, String uRLAnhGIF) {

        ArrayGIF = new String[0];

        if (uRLAnhGIF.equals("actionimg/high_knees") || uRLAnhGIF.equals("actionimg/jumping_jacks")) {
            timeDelayGIF = 200;
        } else {
            timeDelayGIF = 700;
        }

        AssetManager assetManager = getActivity().getAssets();
        try {
            ArrayGIF = assetManager.list(uRLAnhGIF);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        mDemnguocHandler = new Handler();

        mDemnguocRun = new DemNguocRunnable(img, uRLAnhGIF);
        mTime = 0;
        mDemnguocHandler.removeCallbacks(mDemnguocRun);
        // run first
        mDemnguocHandler.postDelayed(mDemnguocRun, timeDelayGIF);

    }

    /**
     * Stops the dialog, the frame callbacks and the countdown when the fragment leaves its
     * activity. Exceptions are caught, for example when the handler or timer was never created.
     */
    @Override
    public void onDetach() {

        try {
            if (myAlertDialog != null && myAlertDialog.isShowing()) {
                myAlertDialog.cancel();
            }
            mDemnguocHandler.removeCallbacksAndMessages(null);
            countDownTimer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }


        super.onDetach();
    }

    /**
     * Releases the speech engine and dismisses any dialog still showing.
     */
    @Override
    public void onDestroy() {

        try {
            if (myAlertDialog != null && myAlertDialog.isShowing()) {
                myAlertDialog.dismiss();
            }
            if (tts != null) {
                tts.shutdown();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
