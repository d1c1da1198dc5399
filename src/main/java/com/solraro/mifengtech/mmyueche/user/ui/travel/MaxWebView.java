/*
 * Shows HTML content in white 14px text on a transparent background, in a WebView whose height
 * follows its content but never exceeds 170 dp. onMeasure takes the current vertical scroll range
 * as the content height and caps it. loadWhiteTextContent wraps the given fragment in a page and
 * loads it. When the page finishes loading, it requests a new layout so the height is measured
 * again from the loaded content.
 */
package com.solraro.mifengtech.mmyueche.user.ui.travel;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MaxWebView extends WebView {

    /**
     * Height cap in pixels, set once in init from the screen density.
     */
    private int maxHeightPx;

    public MaxWebView(Context context) {
        super(context);
        init(context);
    }

    public MaxWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MaxWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Color 0 is fully transparent, so whatever lies behind the view shows through around the
        // white text.
        setBackgroundColor(0);
        setVerticalScrollBarEnabled(true);
        setHorizontalScrollBarEnabled(false);
        // 170 dp is converted with the display density, for example 340 px at density 2.0; the
        // cast drops any fraction.
        maxHeightPx = (int) dpToPx(context, 170);
    }

    private float dpToPx(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return dp * metrics.density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Content height is the scroll range, which is already in pixels. Before the
        // page has loaded this can be 0, so the view measures 0 tall.
        int contentHeight = computeVerticalScrollRange();
        // Content taller than the cap is cut to maxHeightPx, and the rest stays reachable through
        // the view's own vertical scrolling, which init leaves enabled.
        int heightPx = Math.min(contentHeight, maxHeightPx);
        // EXACTLY forces this height whatever the parent offered, so the incoming
        // heightMeasureSpec is ignored.
        int heightSpec = MeasureSpec.makeMeasureSpec(heightPx, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightSpec);
    }

    public void loadWhiteTextContent(String content) {
        // The viewport meta fits the page to the device width with zoom disabled; content is
        // inserted as raw HTML inside the body.
        String html = "<html><head>" +
                "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,user-scalable=no\">" +
                "<style>body { font-size: 14px;" +
                "color: #FFFFFF !important;" +
                "}</style>" +
                "</head><body>" + content + "</body></html>";

        // A new client is installed on each call, replacing any earlier one.
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Re-measure once the content height is known
                post(() -> {
                    requestLayout();
                    invalidate();
                });
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from following clicked links, so the loaded
                // content stays in place.
                return true;
            }
        });

        // With a null base URL, relative links in content have no base to resolve against.
        loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

}
