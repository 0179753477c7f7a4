package com.dratevel.utils;

import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

/**
 * Sets chat text with its links clickable.
 */
public class UrlUtils {
    /**
     * Plain text; web addresses in it become links.
     */
    public static void handleText(TextView textView, String text) {
        textView.setText(text);
        Linkify.addLinks(textView, Linkify.WEB_URLS);
    }

    /**
     * HTML text; its &lt;a href&gt; anchors become links.
     */
    public static void handleHtmlText(TextView textView, String html) {
        textView.setText(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
