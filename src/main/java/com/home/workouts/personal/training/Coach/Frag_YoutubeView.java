/*
 * Shows an exercise's name and description above a WebView that plays its video through the
 * YouTube embed page. The video id, name and description come from the arguments that
 * Frag_View_Exercise puts in.
 */
package com.home.workouts.personal.training.Coach;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.home.workouts.personal.training.R;

public class Frag_YoutubeView extends Fragment {

    public Frag_YoutubeView() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_youtube_view, container, false);
        TextView txtName = (TextView) view.findViewById(R.id.txt_name_youtube);
        TextView txtDes = (TextView) view.findViewById(R.id.txt_des_youtube);
        WebView webView = (WebView) view.findViewById(R.id.webview_youtube);

        Bundle bundle = getArguments();
        // These keys must match the ones Frag_View_Exercise writes, including the spelling
        // "nameExericse".
        txtName.setText(bundle.getString("nameExericse"));
        txtDes.setText(bundle.getString("des"));
        // the embed player needs JavaScript to play
        webView.getSettings().setJavaScriptEnabled(true);
        // The id is appended as the last part of the embed URL path.
        webView.loadUrl("https://www.youtube.com/embed/" + bundle.getString("videoid"));
        return view;
    }
}
