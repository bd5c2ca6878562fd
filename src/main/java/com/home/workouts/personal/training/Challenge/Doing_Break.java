/*
 * Shows a 15-second rest screen between challenge exercises. It looks up the next exercise for the
 * current challenge day and slot in two SQLite databases, plays that exercise's asset frames as an
 * animation, and counts down with a progress bar plus spoken or sound cues. When the countdown
 * ends or skip is tapped, it replaces itself with Doing_Play, passing on the same idCha, stt and
 * toTalTime arguments. The countdown timer, frame handler and TextToSpeech engine are shared
 * fields that the lifecycle callbacks and exit paths stop. Arguments must be read and views bound
 * before prepareTextImage runs, and prepareTextImage must set path before the animation starts.
 */
package com.home.workouts.personal.training.Challenge;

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
import java.util.Calendar;

public class Doing_Break extends Fragment {
    private ImageView imgGIF;
    TextView txtButton;
    ProgressBar mProgressBar;
    TextView txt_cd_break;
    TextView txt_nameExercise;
    /**
     * Read from the arguments by layDuLieu: idCha selects the challenge rows, stt selects the
     * exercise column, and totalTime is only handed on to Doing_Play.
     */
    private int idCha;
    private int totalTime;
    private int stt;

    /**
     * Filled by prepareTextImage: path is the asset folder of animation frames, while action and
     * des are the exercise name and description in the current language.
     */
    private String path;
    private String action;
    private String des;

    private InterstitialAd mInterstitialAd;

    /**
     * Last rounded seconds value shown. onTick compares against it so the display and progress
     * change once per second, not on every 100 ms tick.
     */
    int secondsLeft;
    private CountDownTimer countDownTimer;

    /**
     * File names inside the path asset folder. mTime is the 1-based index of the frame being
     * shown, and timeDelayGIF is the pause between frames in milliseconds.
     */
    private String[] ArrayGIF;

    private Handler mDemnguocHandler;
    private int mTime;
    private int timeDelayGIF;
    private DemNguocRunnable mDemnguocRun;
    private TextView txtDes;
    private ImageView imgOpenDes;

    /**
     * One step per change of the displayed second, plus one in onFinish.
     */
    int progress = 0;

    /**
     * Flips on every back-key event so that a press and its release together open the dialog only
     * once.
     */
    private boolean chuaTaoDialog = true;
    private boolean isSoundOn;
    private TextToSpeech tts;
    private boolean isScreen;
    boolean isOn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_doing_break, container, false);

        // Loaded up front so it is ready if the user quits through the back dialog; closing the ad
        // finishes the activity.
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ads_id));

        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Begin loading your interstitial.
        mInterstitialAd.loadAd(adRequest);

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                getActivity().finish();
            }
        });

        xuLyKhiNhanPhimBack(view);
        //Get State Sound
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("YourPlan", Context.MODE_PRIVATE);
        // Settings are stored as the strings "true" or "false". A missing key counts as on, and
        // any value other than "true" counts as off.
        if (sharedPreferences.getString("isSoundOn", "true").equals("true")) {
            isSoundOn = true;
        } else {
            isSoundOn = false;
        }

        //GIU MAN HINH
        if (sharedPreferences.getString("isScreen", "true").equals("true")) {
            isScreen = true;
        } else {
            isScreen = false;
        }
        if (isScreen) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // Order matters: arguments first, then view binding, because prepareTextImage writes into
        // txtDes and txt_nameExercise and sets the path that ShowAnhFromAsset reads.
        layDuLieu();
        khaiBaoVaAnhXa(view);
        prepareTextImage();
        ShowAnhFromAsset(imgGIF, path);

        // A max of 16 matches the rounded seconds 15 down to 0 that onTick can show. The extra
        // step from onFinish just leaves the bar full.
        mProgressBar.setMax(16);
        progress = 0;
        mProgressBar.setProgress(progress);

        secondsLeft = 0;
        countDownTimer = new CountDownTimer(15000, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                // With 100 ms ticks the remaining time is rounded to whole seconds. For example,
                // 14 460 ms rounds to 14, so the second step happens when the value first rounds
                // to 14 rather than at the 14 000 ms mark.
                if (Math.round((float) millisUntilFinished / 1000.0f) != secondsLeft) {
                    // update progress
                    progress++;
                    mProgressBar.setProgress(progress);
                    secondsLeft = Math.round((float) millisUntilFinished / 1000.0f);
                    txt_cd_break.setText(secondsLeft + getString(R.string.td_seconds));
                    // Only for the last three seconds. English uses ChoiNhacTheoYC sounds keyed by
                    // the second, while other languages speak the number, or the start string at
                    // zero.
                    if (secondsLeft < 4) {
                        String lang = new LanguageReturn(getActivity()).getLanguage();
                        if (lang.equals("en")) {
                            ChoiNhacTheoYC.startPlayingSound(getActivity(), secondsLeft, isSoundOn);

                        } else {
                            if (secondsLeft > 0) playTTS("" + secondsLeft);
                            else playTTS(getString(R.string.start));
                        }
                        if (secondsLeft == 0) txt_cd_break.setText(R.string.start);
                        else
                            txt_cd_break.setText(secondsLeft + getString(R.string.td_seconds));
                    }
                }
            }

            @Override
            public void onFinish() {
                //update progress
                progress++;
                mProgressBar.setProgress(progress);
                txt_cd_break.setText(R.string.start);
                StartDoingPlayFragment();
            }
        }.start();

        // Skipping replaces the fragment at once. Replacing it pauses this fragment, and its
        // onPause cancels the timer and the frame handler.
        txtButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartDoingPlayFragment();
                if (tts != null) {
                    tts.stop();
                    tts.shutdown();
                    countDownTimer.cancel();
                }
            }
        });

        // Announces the rest and names the next exercise, so it must come after prepareTextImage
        // has set action.
        String stringToPlay = getString(R.string.td_have_a_rest) + ". " + getString(R.string.td_the_next) + " : " + action;
        playTTS(stringToPlay);

        xulyVideoGuide(view);
        return view;
    }

    /**
     * Opens the guide video for the upcoming exercise. The countdown and animation stop first; the
     * try block keeps a failure there from blocking navigation.
     */
    private void xulyVideoGuide(View view) {
        ImageView img = (ImageView) view.findViewById(R.id.videoGuide);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    countDownTimer.cancel();
                    mDemnguocHandler.removeCallbacksAndMessages(null);
                } catch (Exception e) {
                    Log.e("Exexepcion", e.toString());
                }
                // VideoID turns the exercise's asset path into the video id that Frag_YoutubeView
                // expects.
                String videoID = new VideoID(path).getPath();
                Fragment fragment = new Frag_YoutubeView();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                Bundle b = new Bundle();
                b.putString("videoid", videoID);
                b.putString("nameExericse", action);
                b.putString("des", des);
                fragment.setArguments(b);
                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                transaction.replace(R.id.frag_challenactivity, fragment);
                // Because this is on the back stack, returning from the video rebuilds this
                // fragment's view through onCreateView, which starts a fresh 15-second countdown.
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

    }

    /**
     * Keys must match the sender's spelling exactly, including "toTalTime"; a missing int key
     * yields 0.
     */
    private void layDuLieu() {
        Bundle bundle = getArguments();

        idCha = bundle.getInt("idCha");
        totalTime = bundle.getInt("toTalTime");
        stt = bundle.getInt("stt");

    }

    /**
     * Passes the same three arguments forward. This transaction is not added to the back stack, so
     * the rest screen is replaced outright.
     */
    private void StartDoingPlayFragment() {
        Fragment fragment = new Doing_Play();
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
        Bundle bundle = new Bundle();
        bundle.putInt("idCha", idCha);
        bundle.putInt("stt", stt);
        bundle.putInt("toTalTime", totalTime);
        fragment.setArguments(bundle);
        transaction.replace(R.id.frag_challenactivity, fragment);
        transaction.commit();
    }

    /**
     * Finds the next exercise. It reads the challenge's day and today columns, takes the exercise
     * id from column "id" + stt of DetailChallenge, then reads the frame path, name and
     * description from database_fix.sqlite.
     */
    private void prepareTextImage() {
        SQLiteDatabase myDatabase = getActivity().openOrCreateDatabase("Plan.sqlite",
                Context.MODE_PRIVATE, null);
        Cursor cc = myDatabase.query("Challenge", new String[]{"day", "today"},
                "idchallenge LIKE ?", new String[]{idCha + ""}, null, null, null);
        // Expects a matching challenge row, since the cursor values are read without checking
        // whether it has any rows.
        cc.moveToFirst();
        int currentDay = cc.getInt(0);
        String today = cc.getString(1);

        SimpleDateFormat dateformat = new SimpleDateFormat("MM/dd/yyyy");
        Calendar calendar = Calendar.getInstance();
        String today2 = dateformat.format(calendar.getTime());

        // When today equals the current date in MM/dd/yyyy, the stored day has already moved on,
        // so the previous day is used. For example, day 5 with today equal to the current date
        // reads day 4's rows.
        if (today2.equals(today)) {
            currentDay--;
        }

        cc.close();


        // The column is chosen by slot: stt 3 reads column id3 from the row for that day and
        // challenge.
        Cursor c = myDatabase.query("DetailChallenge", new String[]{"id" + stt},
                "day LIKE ? AND idchallenge LIKE ?",
                new String[]{"" + currentDay, "" + idCha}, null, null, null);

        c.moveToFirst();
        int idExercise = c.getInt(0);
        c.close();


        myDatabase.close();

        SQLiteDatabase database = getActivity().openOrCreateDatabase("database_fix.sqlite",
                Context.MODE_PRIVATE, null);

        Cursor cursor = database.query("Sheet1", new String[]{"Path"},
                "ID LIKE ?", new String[]{"" + idExercise}, null, null, null);
        cursor.moveToFirst();
        path = cursor.getString(0);
        cursor.close();

        // Name and description are matched on both the exercise id and the current language code
        // from LanguageReturn.
        Cursor cursor1 = database.query("exercise", new String[]{"name", "des"},
                "id LIKE ? AND lang LIKE ?", new String[]{"" + idExercise, new LanguageReturn(getActivity()).getLanguage()}, null, null, null);
        cursor1.moveToFirst();
        action = cursor1.getString(0);
        des = cursor1.getString(1);
        cursor1.close();

        database.close();
        txtDes.setText(des);
        txt_nameExercise.setText(action);
        getActivity().setTitle(action);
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
     * Sets the frame speed by folder: the two listed folders step every 200 ms and all others
     * every 700 ms. It lists the frame files and starts the repeating frame runnable. If listing
     * throws IOException, ArrayGIF stays empty.
     */
    private void ShowAnhFromAsset(ImageView img, String uRLAnhGIF) {

        ArrayGIF = new String[0];
        if (uRLAnhGIF.equals("actionimg/high_knees") || uRLAnhGIF.equals("actionimg/jumping_jacks"))
            timeDelayGIF = 200;
        else timeDelayGIF = 700;
        AssetManager assetManager = getActivity().getAssets();
        try {
            ArrayGIF = assetManager.list(uRLAnhGIF);

        } catch (IOException e) {
            e.printStackTrace();
        }

        mDemnguocHandler = new Handler();
        mDemnguocRun = new DemNguocRunnable(img, uRLAnhGIF);
        mTime = 0;
        // Removes any earlier post of this runnable so only one frame loop runs at a time.
        mDemnguocHandler.removeCallbacks(mDemnguocRun);
        mDemnguocHandler.postDelayed(mDemnguocRun, timeDelayGIF);
    }

    /**
     * Final cleanup. The try swallows errors such as the handler or timer never having been
     * created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (tts != null) {
                tts.stop();
                tts.shutdown();
            }
            mDemnguocHandler.removeCallbacksAndMessages(null);
            countDownTimer.cancel();
        } catch (Exception e) {

        }
    }

    /**
     * Does nothing when sound is off. Each call shuts down the previous engine and creates a new
     * one; the text is spoken later, in onInit, after the engine is ready.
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
                        // Uses the app's configured locale. An unsupported or missing language is
                        // only logged, and speaking is still attempted.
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
     * QUEUE_FLUSH drops any unfinished utterance, so a newer cue cuts off an older one. API 21 and
     * up use the four-argument overload.
     */
    private void speak(String text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
        } else {
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        }
    }


    /**
     * Cancels the countdown, frames and speech when the fragment leaves its activity. Engine
     * errors during shutdown are ignored.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            mDemnguocHandler.removeCallbacksAndMessages(null);
            countDownTimer.cancel();
        } catch (Exception e) {
            Log.e("Exercise", e.toString());
        }
        if (tts != null) {
            try {
                tts.stop();
                tts.shutdown();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Stops the countdown and the animation whenever the fragment leaves the foreground, including
     * when it is replaced by Doing_Play or the video screen.
     */
    @Override
    public void onPause() {
        try {
            countDownTimer.cancel();
            mDemnguocHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            Log.e("Exercise", e.toString());
        }

        super.onPause();
    }

    /**
     * The root view has to be focusable and focused, or it never receives the back-key events this
     * listener handles.
     */
    private void xuLyKhiNhanPhimBack(View view) {
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // The key listener fires for both press and release, so the flag toggles to show the dialog once
                    if (chuaTaoDialog) {
                        AlertDialog myAlertDialog = taoMotAlertDialog();
                        myAlertDialog.show();
                        chuaTaoDialog = false;
                    } else {
                        chuaTaoDialog = true;
                    }

                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Builds the quit dialog, which only its buttons can close. Quit calls onPause to stop the
     * timers, then shows the interstitial if it has loaded (closing it finishes the activity) or
     * finishes the activity directly.
     */
    private AlertDialog taoMotAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setMessage(R.string.td_tip_exit_work);
        builder.setCancelable(false);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.quit, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                onPause();
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    getActivity().finish();
                }
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();

        return dialog;
    }

    /**
     * Shows one frame per run and reposts itself with timeDelayGIF, so the loop keeps going until
     * handler callbacks are removed.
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
            // Advances through the frame files and wraps mTime back to 1 when it reaches the array
            // length.
            if (mTime == ArrayGIF.length) {
                mTime = 1;
            }
            String path = pathGIF + "/" + ArrayGIF[mTime - 1];
            InputStream stream = null;

            Bitmap bm = null;
            try {
                // Any open or decode error leaves bm null, which clears the image for that frame
                // while the loop carries on.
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
            mDemnguocHandler.postDelayed(mDemnguocRun, timeDelayGIF);
        }
    }
}
