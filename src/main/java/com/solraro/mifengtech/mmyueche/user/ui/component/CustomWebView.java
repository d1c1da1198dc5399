/*
 * Wraps the fragment in a minimal html page and loads it as utf-8 text. The page's viewport tag
 * fits the device width and turns off zoom, and its style limits images to the page width and
 * keeps their proportions.
 */
package com.solraro.mifengtech.mmyueche.user.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that shows an html fragment scaled to the screen width.
 */
public class CustomWebView extends WebView {

    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 加载html文本; null shows an empty page.
     */
    public void loadDataText(String bodyHTML) {
        bodyHTML = bodyHTML == null ? "" : bodyHTML;
        String html = "<html>" +
                "<head>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto!important;}</style>" +
                "</head>" +
                "<body>" + bodyHTML + "</body>" +
                "</html>";
        // With a null base url, relative image or link paths in the fragment have nothing to
        // resolve against.
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
