/*
 * Text view that shows a trimmed copy of its text with a blue ".....more" tail and swaps to the
 * full text when tapped. setText stores the full text and builds the trimmed copy with
 * buildDisplayText, setTrimLength rebuilds that copy for a new length, and updateDisplay picks one
 * of the two according to the expanded flag.
 */
package com.vallelia.doa;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.vallelia.tv18approvals.R;

public class ExpandableTextView extends AppCompatTextView {
    public static int DEFAULT_TRIM_LENGTH = 80;
    public TextView.BufferType bufferType;

    public CharSequence originalText;
    public CharSequence displayText;

    public int trimLength;

    /**
     * True shows the trimmed text, so a view starts trimmed and the first tap shows the whole
     * text.
     */
    public boolean expanded = true;
    public SpannableString ellipsisSpan;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta =
                context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);

        // Read attributes
        setTrimLength(ta.getInt(0, DEFAULT_TRIM_LENGTH));

        ta.recycle();
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                expanded = !expanded;
                updateDisplay();
                requestFocusFromTouch();
            }
        });
    }

    private CharSequence getDisplayableText() {
        return expanded ? displayText : originalText;
    }

    /**
     * Truncates the original text and appends a "more" link when it exceeds the trim length.
     */
    public final CharSequence buildDisplayText(CharSequence text) {
        // Reads originalText, not its argument. It keeps trimLength + 1 characters: with the
        // default of 80, a 100-character text shows its first 81 characters and then the tail,
        // while a text of 80 characters or fewer is shown unchanged.
        if (originalText != null && originalText.length() > trimLength) {
            String linkText = ".....more";
            ellipsisSpan = new SpannableString(linkText);
            ellipsisSpan.setSpan(new ForegroundColorSpan(Color.BLUE), 0, linkText.length(), 0);

            return new SpannableStringBuilder(this.originalText, 0, trimLength + 1)
                    .append(ellipsisSpan);

        } else {

            return this.originalText;
        }
    }

    public final void updateDisplay() {
        super.setText(getDisplayableText(), bufferType);
    }

    public CharSequence getOriginalText() {
        return originalText;
    }

    public int getTrimLength() {
        return trimLength;
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        originalText = text;
        displayText = buildDisplayText(originalText);
        bufferType = type;
        updateDisplay();
    }

    public void setTrimLength(int trimLength) {
        this.trimLength = trimLength;
        displayText = buildDisplayText(originalText);
        updateDisplay();
    }
}
