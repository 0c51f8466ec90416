/*
 * Stands in for RichTextView of the RichText library (not served by any registry here): a
 * TextView that shows HTML with links that can be tapped and with its pictures, data: URIs decoded
 * here and other sources loaded through Glide.
 */
package com.zzhoujay.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RichTextView extends TextView {

    private static final Pattern IMG = Pattern.compile("<img\\b[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern WIDTH = Pattern.compile("\\swidth\\s*=\\s*[\"']?(\\d+)", Pattern.CASE_INSENSITIVE);
    private static final Pattern HEIGHT = Pattern.compile("\\sheight\\s*=\\s*[\"']?(\\d+)", Pattern.CASE_INSENSITIVE);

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
     * is no listener or it returns false. Each picture keeps its tag's width and height (in dp), or
     * else its own size, and is fitted within width (px); one that is loaded shows when it arrives.
     */
    public void setRichText(String html, final int width) {
        html = html == null ? "" : html;
        // Html asks for the pictures in the order of their tags, so the sizes are read in that order.
        final List<int[]> sizes = new ArrayList<>();
        Matcher tag = IMG.matcher(html);
        while (tag.find()) {
            sizes.add(new int[]{dp(WIDTH, tag.group()), dp(HEIGHT, tag.group())});
        }
        Html.ImageGetter pictures = new Html.ImageGetter() {
            private int index;

            @Override
            public Drawable getDrawable(String source) {
                int[] size = index < sizes.size() ? sizes.get(index) : new int[2];
                index++;
                return picture(source, size[0], size[1], width);
            }
        };
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(html, pictures, null));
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

    /** The attribute's value in px, or 0 when the tag has none. */
    private int dp(Pattern attribute, String tag) {
        Matcher value = attribute.matcher(tag);
        return value.find() ? Math.round(Integer.parseInt(value.group(1)) * getResources().getDisplayMetrics().density) : 0;
    }

    private Drawable picture(String source, int tagWidth, int tagHeight, int maxWidth) {
        final Picture picture = new Picture(tagWidth, tagHeight, maxWidth);
        if (source == null) {
            return picture;
        }
        if (source.startsWith("data:")) {
            byte[] bytes = Base64.decode(source.substring(source.indexOf(',') + 1), Base64.DEFAULT);
            picture.show(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        } else {
            Glide.with(getContext().getApplicationContext()).load(source).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                    picture.show(bitmap);
                    // Lays the text out again with the picture's size.
                    setText(getText());
                }
            });
        }
        return picture;
    }

    /**
     * A picture in the text: empty until its bitmap is shown.
     */
    private class Picture extends Drawable {
        private final int tagWidth;
        private final int tagHeight;
        private final int maxWidth;
        private Drawable bitmap;

        Picture(int tagWidth, int tagHeight, int maxWidth) {
            this.tagWidth = tagWidth;
            this.tagHeight = tagHeight;
            this.maxWidth = maxWidth;
        }

        void show(Bitmap image) {
            if (image == null) {
                return;
            }
            bitmap = new BitmapDrawable(getResources(), image);
            int width = tagWidth > 0 ? tagWidth : bitmap.getIntrinsicWidth();
            int height = tagHeight > 0 ? tagHeight : bitmap.getIntrinsicHeight() * width / Math.max(1, bitmap.getIntrinsicWidth());
            if (maxWidth > 0 && width > maxWidth) {
                height = height * maxWidth / width;
                width = maxWidth;
            }
            setBounds(0, 0, width, height);
            bitmap.setBounds(0, 0, width, height);
        }

        @Override
        public void draw(Canvas canvas) {
            if (bitmap != null) {
                bitmap.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
