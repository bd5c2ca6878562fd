/*
 * Runs one exercise of a challenge day. It reads the day and the exercise from Plan.sqlite, and
 * the frame folder, sound code, name and description from database_fix.sqlite. It then animates
 * the asset frames through a Handler loop while a self-restarting CountDownTimer adds elapsed time
 * to totalTime. Skip either opens Doing_Break with stt+1 and the running totalTime, or, at the
 * last exercise, records the finished day and opens Frag_End_Challenge. The runnable and the timer
 * share the Handler and isPlaying, so pause, onPause and onDetach cancel both; prepareExercise
 * must run before xulySEEKBAR and ShowAnhFromAsset, which read the action, path and rep1 it fills.
 */
package com.home.workouts.personal.training.Challenge;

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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.home.workouts.personal.training.MainActivity.ChoiNhacTheoYC;
import com.home.workouts.personal.training.MainActivity.LanguageReturn;
import com.home.workouts.personal.training.R;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class Doing_Play extends Fragment {
    private ImageView imgDoing,imgOpenDes;
    private TextView txtPauseResume,txtRep,txtNameDoing,txtTimeRemaining,txtSkipinDoing,txtDes;
    private SeekBar seekBar;
    private CardView cardViewSeekBar;
    /**
     * stt is this exercise's index within the day, nummex the day's exercise count from numex, id1
     * the exercise id, idCha the challenge id, and totalTime the elapsed milliseconds carried
     * across exercises and breaks.
     */
    private int rep1,timeDelayGIF,stt,nummex,id1,idCha,currentDay,totalTime;
    private boolean isPlaying=true,isScreen,isSoundOn;
    /**
     * Ones and tens digits of the exercise's numsound value, split in prepareExercise.
     */
    int numSound1,numSound2;
    private int mTime;
    private String action,path;
    private String[] ArrayGIF;
    private CountDownTimer countDownTimer;
    private DemNguocRunnable mDemnguocRun;
    private Handler mDemnguocHandler;
    private TextToSpeech tts;
    private InterstitialAd mInterstitialAd;
    /**
     * Flips on every back key event, so the quit dialog opens on alternate events; the listener
     * does not check the key action, and one press delivers a down and an up event.
     */
    private boolean chuaTaoDialog=true;
    boolean isOn;

    public Doing_Play() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.frag_doing_play,container,false);
        xuLyKhiNhanPhimBack(view);
        SharedPreferences sharedPreferences=getActivity().getSharedPreferences("YourPlan",Context.MODE_PRIVATE);
        // Both settings are stored as the strings "true" or "false"; a missing key counts as on.
        if (sharedPreferences.getString("isSoundOn","true").equals("true")){
            isSoundOn=true;
        }else isSoundOn=false;

        if(sharedPreferences.getString("isScreen","true").equals("true")){
            isScreen=true;
        }else isScreen=false;
        // The flag is set on the activity window, so it stays in effect after this fragment is
        // replaced.
        if (isScreen)
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        layDuLieuTuFragmentTruoc();
        khaibaovaAnhxa(view);
        prepareExercise();
        xulySEEKBAR(view);
        demnguocthoiGian();
        mDemnguocHandler=new Handler();
        ShowAnhFromAsset(imgDoing,path);
        txtSkipinDoing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example with numex 5: at stt 4 the skip opens a break that comes back with stt
                // 5, and at stt 5 it ends the day.
                if (stt < nummex)
                StartDoingBREAK_02();
                else End_Doing_Challenge();
            }
        });
        txtPauseResume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing cancels the timer and every pending Handler callback, which stops both
                // the clock and the frame loop, and shows the paused label in place of the time.
                if (isPlaying){
                    txtTimeRemaining.setText(getString(R.string.pause_low));
                    Toast.makeText(getActivity(),R.string.pause_low,Toast.LENGTH_SHORT).show();
                    txtPauseResume.setText("\u25ba");

                    isPlaying=false;
                    try {
                        countDownTimer.cancel();
                        mDemnguocHandler.removeCallbacksAndMessages(null);
                    }catch (Exception e){
                        Log.e("Exexepcion",e.toString());
                    }

                }else {
                    // Resuming starts a fresh 100-second timer that keeps adding to the stored
                    // totalTime, and ShowAnhFromAsset resets the frame counter so the animation
                    // restarts from its first frame.
                    demnguocthoiGian();
                    Toast.makeText(getActivity(),R.string.td_ready,Toast.LENGTH_SHORT).show();
                    txtPauseResume.setText("||");
                    isPlaying=true;
                    ShowAnhFromAsset(imgDoing,path);
                }
            }
        });
        //for ads
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ads_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        // The ad is shown only from the quit dialog, so closing it ends the activity just as
        // quitting without an ad would.
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                getActivity().finish();
            }
        });
        return view;
    }

    private void layDuLieuTuFragmentTruoc(){
        // The arguments must be set by the caller; the key "toTalTime" must match the exact
        // spelling StartDoingBREAK_02 writes, or Bundle.getInt returns 0.
        Bundle bundle=getArguments();
        totalTime=bundle.getInt("toTalTime");
        stt=bundle.getInt("stt");
        idCha=bundle.getInt("idCha");
    }

    private void khaibaovaAnhxa(View view){
        imgDoing=(ImageView)view.findViewById(R.id.imgDoingPlay);
        txtRep=(TextView)view.findViewById(R.id.txtRepTotal);
        txtNameDoing=(TextView)view.findViewById(R.id.txtnameDoingPlay);
        txtPauseResume=(TextView)view.findViewById(R.id.txtPauseResumeDoing);
        txtTimeRemaining=(TextView)view.findViewById(R.id.txtTimeRemaining);
        txtSkipinDoing=(TextView)view.findViewById(R.id.txtSkipinDoing);
        txtSkipinDoing.setText(">>>");
        cardViewSeekBar=(CardView)view.findViewById(R.id.cardViewSeekBar);
        txtDes=(TextView)view.findViewById(R.id.desCriptxt);
    }

    //lấy kp từ csdl, rep1 tập,
    private void prepareExercise(){
        // The Challenge row gives the saved day and the date that day was last completed, which
        // End_Doing_Challenge writes in the same MM/dd/yyyy form.
        SQLiteDatabase myDatabase=getActivity().openOrCreateDatabase("Plan.sqlite",Context.MODE_PRIVATE,null);
        Cursor cursor4=myDatabase.query("Challenge",new String[]{"day","today"},"idchallenge LIKE ?",new String[]{idCha+""},null,null,null);
        cursor4.moveToFirst();
        currentDay=cursor4.getInt(0);
        String datehientai2=cursor4.getString(1);
        SimpleDateFormat dfformcha = new SimpleDateFormat("MM/dd/yyyy");
        String datehientai=dfformcha.format(Calendar.getInstance().getTime());
        // If the day was already completed today, the saved day has already moved forward, so step
        // back to repeat the same day; e.g. day 5 saved with today's date loads day 4.
        if (datehientai2!=null)
        if (datehientai2.equals(datehientai)) currentDay=currentDay-1;
        cursor4.close();
//Cursor lấy id, rep của bài tập stt
        Cursor cursor3=myDatabase.query("DetailChallenge",new String[]{"id"+stt,"rep"+stt,"numex"},"idchallenge LIKE ? AND day LIKE ?",new String[]{idCha+"",currentDay+""},null,null,null);
        // The column names are built from stt, so stt 3 reads id3 and rep3 from the row for this
        // challenge and day.
        cursor3.moveToFirst();
        id1=cursor3.getInt(0);
        rep1=cursor3.getInt(1);
        nummex=cursor3.getInt(2);
        cursor3.close();
        myDatabase.close();

    //cursor lấy đường dẫn ảnh và số âm thanh
        SQLiteDatabase database=getActivity().openOrCreateDatabase("database_fix.sqlite",Context.MODE_PRIVATE,null);
        // Sheet1 maps the exercise id to its asset frame folder and a two-digit sound code.
        Cursor cursor=database.query("Sheet1",new String[]{"Path","numsound"},"ID LIKE ?",new String[]{id1+""},null,null,null,null);
        cursor.moveToFirst();
        path =cursor.getString(0);
        int sound=cursor.getInt(1);
        cursor.close();
    //cursor2 lấy tên bt để ghi kp
        Cursor cursor2=database.query("exercise",new String[]{"name","des"},"id LIKE ? AND lang LIKE ?",new String[]{id1+"",new LanguageReturn(getActivity()).getLanguage()},null,null,null);
        // The name and description come in the app's current language; the name also keys the
        // speed setting in xulySEEKBAR.
        cursor2.moveToFirst();
        action=cursor2.getString(0);
        String des=cursor2.getString(1);
        cursor2.close();

    //xử lý âm thanh phát ra
        numSound1=sound%10;
        // Example: a sound code of 37 gives numSound1 7 and numSound2 3.
        numSound2=sound/10;
        database.close();
        txtNameDoing.setText(action);
        txtDes.setText(des);
    }

    /**
     * The slider runs from 0 to 100 and is stored per exercise under its name, defaulting to 50.
     * Each change is committed at once, and the runnable reads the progress on every frame, so a
     * change applies from the next frame.
     */
    private void xulySEEKBAR(View view){
        SharedPreferences sharePre=getActivity().getSharedPreferences("YourPlan",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharePre.edit();
        seekBar=(SeekBar)view.findViewById(R.id.seek_bar_time);
        seekBar.setMax(100);
        int time=sharePre.getInt(action,50);
        seekBar.setProgress(time);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                seekBar.setProgress(progress);
                editor.putInt(action,progress);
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

    //với những bt nhanh chóng ( repeat nhiều như high_knees ) thì delay giữa các khung hình ngắn hơn
//và ngược lại.
    private void ShowAnhFromAsset(ImageView imgDoing, String link) {
        // Chooses the base frame delay from the folder path: fast repetitive moves get 180 ms,
        // held positions get 500 ms and hide the speed slider, and all others get 800 ms.
        txtRep.setText(rep1 +" "+ getString(R.string.td_reps));
        ArrayGIF=new String[]{};

        if (link.equals("actionimg/high_knees") || link.equals("actionimg/jumping_jacks")){
            timeDelayGIF=180;
        }else if (link.equals("actionimg/plank") || link.equals("actionimg/bridge") || link.equals("actionimg/straight_arm_plank") ||link.equals("actionimg/right_side_plank") ||link.equals("actionimg/left_side_plank") ||link.equals("actionimg/wall_sit")){
            timeDelayGIF=500;
            cardViewSeekBar.setVisibility(View.GONE);
        }
        else timeDelayGIF=800;

        AssetManager assetManager=getActivity().getAssets();
        try {
            // The folder listing gives the frame file names the runnable cycles through; on
            // failure the array stays empty.
            ArrayGIF=assetManager.list(link);
        } catch (IOException e) {
            e.printStackTrace();
        }

        mDemnguocRun =new DemNguocRunnable(imgDoing,link);
        mTime=0;
        mDemnguocHandler.removeCallbacks(mDemnguocRun);
        // The first frame appears after one base delay, and the runnable reschedules itself from
        // then on.
        mDemnguocHandler.postDelayed(mDemnguocRun, timeDelayGIF);
    }

    private class DemNguocRunnable implements Runnable {
        private ImageView img;
        private String pathGIF;
        public DemNguocRunnable(ImageView imgv,String pathGIF) {
            this.img = imgv;
            this.pathGIF=pathGIF;
        }
        @Override
        public void run() {
            // Scales the base delay by 1.25 at progress 0 down to 0.75 at 100; e.g. 800 ms at the
            // default 50 gives 800 ms, and at 100 gives 600 ms.
            int time=(int)Math.round(timeDelayGIF*(1.25-seekBar.getProgress()*0.005));
            mTime++;
            // The counter counts from 1 up to one below the list length and then wraps back to 1;
            // with 5 files, entries 0 to 3 are shown in turn.
            if(mTime==ArrayGIF.length)mTime=1;
            String nameImg=pathGIF +"/"+ ArrayGIF[mTime-1];
            InputStream imageStream = null;
            Bitmap bitmap = null;
            try
            {
                // If opening or decoding fails, bitmap stays null and the image is cleared for
                // this frame.
                imageStream = getActivity().getAssets().open(nameImg);
                bitmap = BitmapFactory.decodeStream(imageStream);
            }
            catch (Exception ex)
            {

            }
            finally
            {
                if (imageStream != null)
                {
                    try
                    {
                        imageStream.close();
                    }
                    catch (Exception ex)
                    {

                    }
                }
            }
            img.setImageBitmap(bitmap);
            // The field holds this same instance, so the loop continues until the Handler's
            // callbacks are removed.
            mDemnguocHandler.postDelayed(mDemnguocRun, time);
        }
    }

    private void End_Doing_Challenge() {
        // English plays a sound through ChoiNhacTheoYC.startSpecial, and other languages speak the
        // completion strings through text-to-speech.
        if (new LanguageReturn(getActivity()).getLanguage().equals("en"))
        ChoiNhacTheoYC.startSpecial(getActivity(),3,isSoundOn);
        else playTTS(getString(R.string.complete)+". "+getString(R.string.congratulations));
        try {
            mDemnguocHandler.removeCallbacksAndMessages(null);
            countDownTimer.cancel();
        }catch (Exception e){
        }
        SQLiteDatabase myDatabase=getActivity().openOrCreateDatabase("Plan.sqlite",Context.MODE_PRIVATE,null);
        SimpleDateFormat dfformcha = new SimpleDateFormat("MM/dd/yyyy");
        String datehientai=dfformcha.format(Calendar.getInstance().getTime());

        //cập nhật timedoing và date của ngày hiện tại.
        ContentValues values3=new ContentValues();
        values3.put("datedone",datehientai);
        values3.put("timedoing",totalTime);
        // Records on this day's rows the completion date and the total time built up across all
        // exercises and breaks.
        myDatabase.update("DetailChallenge",values3,"day LIKE ? AND idchallenge LIKE ?",new String[]{currentDay+"",idCha+""});

        Cursor cursor=myDatabase.query("Challenge",new String[]{"today"},"idchallenge LIKE ?",new String[]{idCha+""},null,null,null);
        cursor.moveToFirst();
        String datehientai2=cursor.getString(0);
        // The day advances only if it has not already advanced today and is capped at 30; e.g.
        // currentDay 29 becomes 30, and 30 stays 30. Because prepareExercise stepped back on a
        // same-day repeat, redoing a day does not advance it twice.
        if (datehientai2==null){
            ContentValues values=new ContentValues();
            if (currentDay>29) values.put("day",30);
            else values.put("day",currentDay+1);
            values.put("today",datehientai);
            myDatabase.update("Challenge",values,"idchallenge LIKE ?",new String[]{idCha+""});
        }
        if (datehientai2!=null)
        if (!datehientai2.equals(datehientai)){
            ContentValues values=new ContentValues();
            if (currentDay>29) values.put("day",30);
            else values.put("day",currentDay+1);
            values.put("today",datehientai);
            myDatabase.update("Challenge",values,"idchallenge LIKE ?",new String[]{idCha+""});
        }
        myDatabase.close();
        Bundle bundle = new Bundle();
        bundle.putInt("idCha",idCha);
        // The end screen only needs the challenge id; it gets no totalTime, which has already been
        // written to the database.
        Fragment fragment=new Frag_End_Challenge();
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction=getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.enter_from_right,R.anim.exit_to_left,R.anim.enter_from_left,R.anim.exit_to_right);
        fragmentTransaction.replace(R.id.frag_challenactivity,fragment);
        fragmentTransaction.commit();
    }
    /**
     * Passes the next index and the running totalTime so the break and the next exercise continue
     * the same clock.
     */
    private void StartDoingBREAK_02() {
        final Fragment fragment;
        fragment=new Doing_Break();
        FragmentManager fragmentManager=getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putInt("stt",stt+1);
        bundle.putInt("idCha",idCha);
        bundle.putInt("toTalTime",totalTime);
        fragment.setArguments(bundle);
        fragmentTransaction.setCustomAnimations(R.anim.enter_from_right,R.anim.exit_to_left,R.anim.enter_from_left,R.anim.exit_to_right);
        fragmentTransaction.replace(R.id.frag_challenactivity,fragment,"START_DOING_CHALLENGE");
        fragmentTransaction.commit();
    }

    private void demnguocthoiGian(){
        // Counts up rather than down: each one-second tick adds 1000 ms to totalTime, and onFinish
        // starts a new timer so the clock keeps running; e.g. totalTime 125000 shows 02:05.
        countDownTimer = new CountDownTimer(100000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                totalTime=totalTime+1000;
                String hms = String.format("%02d:%02d",  TimeUnit.MILLISECONDS.toMinutes(totalTime), TimeUnit.MILLISECONDS.toSeconds(totalTime)- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(totalTime)));
                txtTimeRemaining.setText(hms);
            }
            @Override
            public void onFinish() {
                demnguocthoiGian();
            }
        }.start();
    }

    /**
     * Stops the frame loop and the timer so neither calls getActivity or updates views after
     * detaching.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            mDemnguocHandler.removeCallbacksAndMessages(null);
            countDownTimer.cancel();
        }catch (Exception e){
            Log.e("Exercise",e.toString());
        }
    }

    /**
     * Leaves the screen paused with isPlaying false, so the user's next tap on the pause button
     * resumes it; the quit dialog also calls this to stop both loops before leaving.
     */
    @Override
    public void onPause() {
        txtPauseResume.setText("\u25ba");
        isPlaying=false;
        try {
            countDownTimer.cancel();
            mDemnguocHandler.removeCallbacksAndMessages(null);
        }catch (Exception e){
            Log.e("Exercise",e.toString());
        }
        super.onPause();
    }
    private void xuLyKhiNhanPhimBack(View view) {

        // The view must be focusable and focused to receive the back key through its key listener.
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
                    } else chuaTaoDialog = true;
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * The dialog cannot be cancelled by touching outside it; the negative button only closes it,
     * and quitting shows the interstitial if it has loaded, otherwise finishes the activity
     * directly.
     */
    private AlertDialog taoMotAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.td_tip_exit_work);
        builder.setCancelable(false);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.quit, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                onPause();
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }else getActivity().finish();
                dialog.dismiss();

            }
        });

        AlertDialog alertDialog = builder.create();
        return alertDialog;
    }

    private void playTTS(final String sttPlay){
        // Each call builds a new TextToSpeech and speaks only after initialisation succeeds, using
        // the device's primary locale; an unsupported language is only logged and speaking is
        // still attempted.
        if (isSoundOn) {
            final Context context = getActivity();
            tts = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    final Locale locale;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        locale = context.getResources().getConfiguration().getLocales().get(0);
                    } else {
                        locale = context.getResources().getConfiguration().locale;
                    }
                    if (status == TextToSpeech.SUCCESS) {
                        int result = tts.setLanguage(locale);
                        if (result == TextToSpeech.LANG_MISSING_DATA
                                || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                            Log.e("TTS", "This Language is not supported");
                        }

                        speak(sttPlay);
                    } else {
                        Log.e("TTS", "Initilization Failed!");
                    }
                }
            });
        }
    }

    private void speak(String s) {

        // From API 21 the four-argument speak is used with a null utterance id; older versions use
        // the three-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tts.speak(s, TextToSpeech.QUEUE_FLUSH, null, null);

        } else {
            tts.speak(s, TextToSpeech.QUEUE_FLUSH, null);
        }
    }
}
