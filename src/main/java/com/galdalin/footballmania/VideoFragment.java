/*
 * Shows an embedded web video widget in a WebView and lets its player go fullscreen. onCreateView
 * loads a fixed HTML snippet, an iframe plus a script that adds the widget's loader script, and
 * installs FullscreenChromeClient. That client moves the player's custom view onto the activity's
 * decor view with immersive flags, first saving the window's UI visibility and requested
 * orientation. onHideCustomView puts both back and tells the WebView the custom view is gone.
 */
package com.galdalin.footballmania;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class VideoFragment extends Fragment {

    private WebView webView;

    public VideoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_video, container, false);
        webView = view.findViewById(R.id.webview);
        // The script first checks for an element with the loader's id, so the loader script is
        // added only once per page.
        String data = "<iframe src=\"https://www.scorebat.com/embed/\" frameborder=\"0\" width=\"600\" height=\"760\" allowfullscreen allow='autoplay; fullscreen' style=\"width:100%;height:760px;overflow:hidden;display:block;\" class=\"_scorebatEmbeddedPlayer_\"></iframe><script>(function(d, s, id) { var js, fjs = d.getElementsByTagName(s)[0]; if (d.getElementById(id)) return; js = d.createElement(s); js.id = id; js.src = 'https://www.scorebat.com/embed/embed.js?v=arrv'; fjs.parentNode.insertBefore(js, fjs); }(document, 'script', 'scorebat-jssdk'));</script>";
        webView.loadData(data, "text/html", "utf-8");
        webView.setWebChromeClient(new FullscreenChromeClient());

        WebSettings webSettings = webView.getSettings();
        // The snippet loads its widget through script, so JavaScript has to be on.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        // A plain WebViewClient keeps link navigations inside this WebView rather than passing
        // them to another app.
        webView.setWebViewClient(new WebViewClient());

        return view;
    }

    private class FullscreenChromeClient extends WebChromeClient {
        /**
         * Non-null only while fullscreen; onShowCustomView and getDefaultVideoPoster read it as
         * the fullscreen flag.
         */
        private View customView;
        private int savedUiVisibility;
        private int savedOrientation;
        private CustomViewCallback callback;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // A show request while already fullscreen exits fullscreen instead, and the new view
            // is never added.
            if (customView!=null) {
                onHideCustomView();
                return;
            }

            customView = view;

            // Save the player state.
            savedUiVisibility = getActivity().getWindow().getDecorView().getSystemUiVisibility();
            savedOrientation = getActivity().getRequestedOrientation();
            this.callback = callback;

            // Set player fullscreen
            FrameLayout decorView = (FrameLayout) getActivity().getWindow().getDecorView();
            // MATCH_PARENT for width and height, so the view covers the whole window.
            decorView.addView(customView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // Immersive flags hide both system bars, and the layout flags keep content laid out as
            // if the bars were absent, so the player does not resize when they reappear.
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }

        @Override
        public Bitmap getDefaultVideoPoster(){
            if (customView==null) {
                return null;
            }
            return BitmapFactory.decodeResource(getContext().getResources(), 2130837573);
        }

        @Override
        public void onHideCustomView() {
            // Restore player state.
            ((FrameLayout) getActivity().getWindow().getDecorView()).removeView(this.customView);
            // Cleared so that the next onShowCustomView enters fullscreen instead of closing it.
            this.customView = null;
            getActivity().getWindow().getDecorView().setSystemUiVisibility(this.savedUiVisibility);
            getActivity().setRequestedOrientation(this.savedOrientation);
            this.callback.onCustomViewHidden();
            this.callback = null;
        }
    }

}
