/*
 * Shows one exercise from its fragment arguments: the name, the description and an image animated
 * by cycling through the frame files of an asset folder. A Handler on the main thread drives the
 * animation, and a runnable reposts itself until onDestroyView removes it. Unless "showads" is
 * "no", an interstitial ad is loaded up front. The video button shows that ad if it is ready and
 * then replaces this fragment with Frag_YoutubeView, in the container chosen by WHERE_YOU_FROM.
 */
package com.home.workouts.personal.training.Coach;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.home.workouts.personal.training.MainActivity.VideoID;
import com.home.workouts.personal.training.R;

import java.io.IOException;
import java.io.InputStream;

public class Frag_View_Exercise extends Fragment {
    private ImageView imgGIF;
    /**
     * The frame file names listed from the asset folder, in the order AssetManager returns them.
     */
    private String[] ArrayGIF;
    /**
     * A 1-based frame counter that the runnable advances and wraps.
     */
    private int mTime;
    /**
     * Milliseconds between frames.
     */
    private int timeDelayGIF;
    private Handler mDemnguocHandler;
    private DemNguocRunnable mDemnguocRun;
    private InterstitialAd mInterstitialAd;

    public Frag_View_Exercise() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_view_exercise, container, false);
        imgGIF = (ImageView) view.findViewById(R.id.img_view_exercise);
        TextView txtName = (TextView) view.findViewById(R.id.txt_name_view_exercise);
        TextView txtDes = (TextView) view.findViewById(R.id.txt_des_view_exercise);
        Button btnVideo = (Button) view.findViewById(R.id.btn_video_view_exercise);

        Bundle bundle = getArguments();
        txtName.setText(bundle.getString("name"));
        txtDes.setText(bundle.getString("des"));
        ShowAnhFromAsset(imgGIF, bundle.getString("path"));

        // Any value other than "no", including a missing key, loads an ad.
        if (!"no".equals(bundle.getString("showads"))) {
            mInterstitialAd = new InterstitialAd(getActivity());
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ads_id));
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }

        btnVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mInterstitialAd is null when ads were turned off. The listener is attached just
                // before show(), so the video opens only once the ad is closed; with no ready ad
                // it opens at once.
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            moTrangVideo();
                        }
                    });
                    mInterstitialAd.show();
                } else {
                    moTrangVideo();
                }
            }
        });
        return view;
    }

    // the video page opens in the container this fragment was shown in
    private int layIdKhungChua() {
        // A missing key reads as 0 and falls to the default container.
        switch (getArguments().getInt("WHERE_YOU_FROM", 0)) {
            case 1:
                return R.id.fragment_create_your_plan;
            case 2:
                return R.id.fragment_doing;
            default:
                return R.id.frag_exercise_coach;
        }
    }

    private void moTrangVideo() {
        Bundle bundle = getArguments();
        Fragment fragment = new Frag_YoutubeView();
        Bundle b = new Bundle();
        // The key "nameExericse" is spelled exactly as Frag_YoutubeView reads it; a different
        // spelling would leave its title empty.
        b.putString("videoid", new VideoID(bundle.getString("path")).getPath());
        b.putString("nameExericse", bundle.getString("name"));
        b.putString("des", bundle.getString("des"));
        fragment.setArguments(b);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // The first pair animates this replace, and the second pair animates the reverse when Back
        // pops it.
        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
        transaction.replace(layIdKhungChua(), fragment);
        // Back pops this entry and brings this exercise view back.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    private void ShowAnhFromAsset(ImageView img, String uRLAnhGIF) {
        // Starts empty, so a failed list() leaves zero frames and the animation is never started.
        ArrayGIF = new String[0];
        // These two folders play at 200 ms per frame and every other folder at 700 ms.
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
        // For an empty folder nothing is posted and the image stays as the layout set it.
        if (ArrayGIF.length > 0) {
            mDemnguocHandler.post(mDemnguocRun);
        }
    }

    // shows the folder's files in turn, all but the last one (icon.png)
    private class DemNguocRunnable implements Runnable {
        private ImageView img;
        private String pathGIF;

        public DemNguocRunnable(ImageView img, String pathGIF) {
            this.img = img;
            this.pathGIF = pathGIF;
        }

        @Override
        public void run() {
            // With 4 files, mTime runs 1, 2, 3 and then wraps from 4 back to 1, so indexes 0, 1
            // and 2 are shown. With a single file it stays at 1 and shows index 0.
            mTime++;
            if (mTime == ArrayGIF.length) {
                mTime = 1;
            }
            InputStream stream = null;
            Bitmap bm = null;
            try {
                // If opening or decoding fails, bm stays null and the image is cleared for that
                // frame, but the loop goes on.
                stream = getActivity().getAssets().open(pathGIF + "/" + ArrayGIF[mTime - 1]);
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
            // Reposting itself keeps the animation running until its callbacks are removed.
            mDemnguocHandler.postDelayed(mDemnguocRun, timeDelayGIF);
        }
    }

    @Override
    public void onDestroyView() {
        // Removes every pending frame, so the runnable stops reposting itself and no longer
        // touches the activity once the view is gone.
        mDemnguocHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
