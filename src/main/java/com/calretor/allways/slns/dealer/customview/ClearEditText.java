/*
 * Shows the right compound drawable as a clear icon only while the field is focused and not empty,
 * tracked through its own focus listener and text watcher. A tap released over that icon clears
 * the text. setAllowSpace installs or removes an input filter that strips spaces.
 */
package com.calretor.allways.slns.dealer.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 带清除按钮的输入框：有焦点且有内容时右侧显示清除图标，点击清空。setAllowSpace(false)后不能输入空格。
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {
    private Drawable clearDrawable;
    private boolean hasFocus;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 2 is the right drawable. One set in the layout becomes the clear icon; otherwise
        // the platform's clear-cancel icon is used.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        }
        if (clearDrawable != null) {
            // setCompoundDrawables needs bounds, so the icon is sized to its intrinsic width and
            // height.
            clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        }
        // Hidden at first; the icon stays in clearDrawable and is put back when needed.
        setClearIconVisible(false);
        // Setting another OnFocusChangeListener on this view replaces this one and stops the icon
        // from following focus.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    /**
     * 是否允许输入空格
     */
    public void setAllowSpace(boolean allowSpace) {
        if (!allowSpace) {
            // setFilters replaces every filter, a maxLength from the layout included.
            setFilters(new InputFilter[]{new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    String text = source.subSequence(start, end).toString();
                    // Null keeps the input as typed; otherwise the spaces are dropped, e.g. typing
                    // "a b" inserts "ab".
                    return text.contains(" ") ? text.replace(" ", "") : null;
                }
            }});
        } else {
            setFilters(new InputFilter[0]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a release counts, and only while the icon shows, since it is removed from the
        // drawables when hidden.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The icon strip runs from the width minus the total right padding (drawable, drawable
            // padding and padding) to the width minus the plain right padding; e.g. width 500,
            // total 80 and padding 20 accept x between 420 and 480.
            boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                    && event.getX() < (getWidth() - getPaddingRight());
            if (touchable) {
                // Clearing fires onTextChanged, which hides the icon; the event still goes on to
                // super.
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        // Losing focus hides the icon even when text remains.
        setClearIconVisible(hasFocus && getText() != null && getText().length() > 0);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A text change without focus, such as setText from code, leaves the icon as it is.
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
