package com.pelrinor.admin.utils;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

/**
 * A TextView whose given phrases become links; a click reports the phrase's index.
 */
public class AutoLinkStyleTextView extends AppCompatTextView {

    public interface ClickCallBack {
        void onClick(int index);
    }

    private ClickCallBack clickCallBack;

    public AutoLinkStyleTextView(Context context) {
        super(context);
    }

    public AutoLinkStyleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLinkStyleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each comma-separated phrase of value that the text contains becomes a link reporting its
     * index in value: 0 for the first phrase, 1 for the second, and so on.
     */
    public void setDefaultTextValue(String value) {
        String text = getText().toString();
        SpannableString spannable = new SpannableString(text);
        String[] phrases = value.split(",");
        for (int i = 0; i < phrases.length; i++) {
            String phrase = phrases[i].trim();
            int start = phrase.isEmpty() ? -1 : text.indexOf(phrase);
            if (start < 0) {
                continue;
            }
            final int index = i;
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (clickCallBack != null) {
                        clickCallBack.onClick(index);
                    }
                }
            }, start, start + phrase.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(spannable);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setOnClickCallBack(ClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }
}
