/*
 * Keeps the full text and a trimmed copy built from it, rebuilding the copy and redisplaying on
 * every setText call or trim-length change. The expanded flag chooses which one is shown, and a
 * value of true selects the trimmed copy.
 */
package com.dorririx;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import unnamed.AppResources;

/**
 * Displays a text trimmed to a configurable length (attribute trimLength, default 150).
 * A click toggles between the trimmed and the full text.
 */
public class ExpandableTextViewNew extends TextView {
    /**
     * The line separator puts the label that follows on its own line.
     */
    private static final String ellipsis = " .... " + System.getProperty("line.separator");
    static SpannableString moreLabel = new SpannableString("(بیشتر) ");
    /**
     * Starts as true, so the trimmed copy is shown first.
     */
    public boolean expanded = true;
    private int trimLength;
    private CharSequence originalText;
    private CharSequence trimmedText;
    /**
     * Remembered from the last setText so every redisplay uses the same buffer type.
     */
    private BufferType bufferType;

    public ExpandableTextViewNew(final Context context) {
        this(context, null);
    }

    public ExpandableTextViewNew(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        final TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.styleable.ExpandableTextView);
        trimLength = typedArray.getInt(AppResources.styleable.ExpandableTextView_trimLength, 150);
        typedArray.recycle();
        // Text set while the superclass constructor ran was trimmed with trimLength still 0, so
        // the copy is rebuilt with the value just read.
        trimmedText = buildTrimmedText(originalText);
        applyDisplayableText();

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                expanded = !expanded;
                applyDisplayableText();
                requestFocusFromTouch();
            }

        });
    }

    private void applyDisplayableText() {
        // Calling super.setText bypasses the override, so showing the trimmed copy never
        // overwrites originalText.
        super.setText(getDisplayableText(), bufferType);
    }

    private CharSequence getDisplayableText() {
        return expanded ? trimmedText : originalText;
    }

    @Override
    public void setText(final CharSequence text, final TextView.BufferType type) {
        originalText = text;
        trimmedText = buildTrimmedText(text);
        this.bufferType = type;
        applyDisplayableText();
    }

    /**
     * Reads originalText rather than its argument, so callers store originalText first. With
     * trimLength 150, a 200-character text keeps its first 151 characters, then the ellipsis and
     * the green label; a text of 150 or fewer characters, or null, is returned unchanged.
     */
    private CharSequence buildTrimmedText(final CharSequence charSequence) {
        if (originalText != null && originalText.length() > trimLength) {
            moreLabel.setSpan(new ForegroundColorSpan(getResources().getColor(AppResources.color.green_v6)), 0, moreLabel.length(), 0);
            return new SpannableStringBuilder(originalText,
                    0, trimLength + 1).append(ellipsis).append(moreLabel);
        } else {
            return originalText;
        }


}

    public CharSequence getOriginalText() {
        return originalText;
    }

    public CharSequence getTrimText() {
        return trimmedText;
    }

    public void setTrimLength(final int trimLength) {
        this.trimLength = trimLength;
        trimmedText = buildTrimmedText(originalText);
        applyDisplayableText();
    }

    public int getTrimLength() {
        return trimLength;

    }

}
