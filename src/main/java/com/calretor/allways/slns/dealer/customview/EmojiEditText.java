/*
 * Installs one input filter that walks each inserted run code point by code point, drops those in
 * emoji ranges and keeps everything else.
 */
package com.calretor.allways.slns.dealer.customview;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

/**
 * 禁止输入表情符号的输入框：输入中的表情（代理对及常见符号区）被去掉，其余字符照常输入。
 */
public class EmojiEditText extends AppCompatEditText {

    public EmojiEditText(Context context) {
        this(context, null);
    }

    public EmojiEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public EmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // setFilters replaces any filters from the layout, such as a maxLength.
        setFilters(new InputFilter[]{new EmojiFilter()});
    }

    private static boolean isEmoji(int codePoint) {
        // Every code point above U+FFFF counts, together with two BMP symbol blocks, the variation
        // selector FE0F and the zero-width joiner 200D, so all joined parts of a composed emoji
        // go.
        return Character.isSupplementaryCodePoint(codePoint)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                || codePoint == 0xFE0F || codePoint == 0x200D;
    }

    private static final class EmojiFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder kept = new StringBuilder();
            boolean removed = false;
            for (int i = start; i < end; ) {
                // Reading by code point keeps a surrogate pair together, so both halves are
                // dropped or kept as one.
                int codePoint = Character.codePointAt(source, i);
                int count = Character.charCount(codePoint);
                if (isEmoji(codePoint)) {
                    removed = true;
                } else {
                    kept.append(source, i, i + count);
                }
                i += count;
            }
            // Null accepts the input unchanged, and a string replaces it; e.g. pasting "a", an
            // emoji, then "b" inserts "ab".
            return removed ? kept.toString() : null;
        }
    }
}
