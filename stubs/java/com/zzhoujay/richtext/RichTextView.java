/*
 * Stands in for RichTextView of the RichText library (not served by any registry here): a
 * TextView that shows HTML with links that can be tapped.
 */
package com.zzhoujay.richtext;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class RichTextView extends TextView {

    private OnURLClickListener onURLClickListener;

    public RichTextView(Context context) {
        super(context);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Told of each tapped link first.
     */
    public void setOnURLClickListener(OnURLClickListener onURLClickListener) {
        this.onURLClickListener = onURLClickListener;
    }

    /**
     * Shows the HTML; a tapped link goes to the listener, or to the default link action when there
     * is no listener or it returns false.
     */
    public void setRichText(String html) {
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(html == null ? "" : html));
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            text.removeSpan(span);
            text.setSpan(new URLSpan(span.getURL()) {
                @Override
                public void onClick(View widget) {
                    if (onURLClickListener == null || !onURLClickListener.urlClicked(getURL())) {
                        super.onClick(widget);
                    }
                }
            }, start, end, 0);
        }
        setText(text);
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
