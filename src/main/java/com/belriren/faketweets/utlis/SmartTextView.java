/*
 * Colours every #word and @word in the text given to setText with a ForegroundColorSpan, using the
 * colour string stored for that kind. The two flags and two colour codes are plain fields that are
 * read only inside setText. They must therefore be set before the text is assigned; changing them
 * afterwards has no effect until setText runs again.
 */
package com.belriren.faketweets.utlis;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A TextView that colours each #hashtag and @mention of the text it is given, while detection of
 * that kind is on. Detection and colours are set before setText; the rest of the text keeps the
 * view's own colour.
 */
public class SmartTextView extends AppCompatTextView {
    /**
     * \w+ needs at least one word character, so a lone # or @ is never coloured, and in "#a-b"
     * only "#a" matches.
     */
    private static final Pattern HASHTAG = Pattern.compile("#\\w+");
    private static final Pattern MENTION = Pattern.compile("@\\w+");

    private boolean detectHashTags;
    private boolean detectMentions;
    private String hashTagColorCode;
    private String mentionColorCode;

    public SmartTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHashTagColorCode(String colorCode) {
        hashTagColorCode = colorCode;
    }

    public void setMentionColorCode(String colorCode) {
        mentionColorCode = colorCode;
    }

    public void setDetectHashTags(boolean detect) {
        detectHashTags = detect;
    }

    public void setDetectMentions(boolean detect) {
        detectMentions = detect;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The TextView constructor also calls setText, before any setter has run; both flags are
        // then false, so that call passes straight through, as does null text.
        if (text != null && (detectHashTags || detectMentions)) {
            SpannableString spannable = new SpannableString(text);
            if (detectHashTags) {
                colour(spannable, HASHTAG, hashTagColorCode);
            }
            if (detectMentions) {
                colour(spannable, MENTION, mentionColorCode);
            }
            text = spannable;
            type = BufferType.SPANNABLE;
        }
        super.setText(text, type);
    }

    private static void colour(SpannableString text, Pattern pattern, String colorCode) {
        // Color.parseColor throws for an unknown colour string and fails on null, so the code for
        // each enabled kind must be set before setText.
        int color = Color.parseColor(colorCode);
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            text.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
