/*
 * Shows a course description as HTML in a WebView: the HTML string is kept from construction, and
 * each onCreateView inflates the layout, adjusts the images and loads the string. Every <img tag
 * gets an inline style first, so pictures shrink to the screen width and keep their proportions.
 */
package com.tms.tmsAndroid.ui.course;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.ui.common.BaseFragment;

/**
 * Description tab of the live course detail screen: the course's HTML description in a WebView.
 */
public class CourseDescFragment extends BaseFragment {
    /**
     * Null when the no-argument constructor was used; onCreateView then passes null on to the
     * WebView.
     */
    private String htmlContent;

    /** The system rebuilds the fragment with this; it then shows no description. */
    public CourseDescFragment() {
    }

    public CourseDescFragment(Bundle bundle, String htmlContent) {
        this.htmlContent = htmlContent;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_course_desc, container, false);
        WebView descWebView = rootView.findViewById(R.id.courseDescWebView);
        descWebView.getSettings().setSupportZoom(false); //设置缩放
        descWebView.getSettings().setJavaScriptEnabled(true);//支持js
        // A plain text replace, so "<img src=a>" becomes "<img style=max-width:100%;height:auto
        // src=a>"; a null description skips the replace.
        String html = htmlContent == null ? null : htmlContent.replace("<img", "<img style=max-width:100%;height:auto");//自适应屏幕的css代码
        descWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        return rootView;
    }
}
