/*
 * Adds one input filter to an EditText that strips emoji and other symbol characters from typed or
 * pasted text, while keeping every filter the field already had.
 */
package com.lantevan.bug.bugcloudandroid.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.util.Arrays;

/**
 * 输入框文字工具
 */
public class TextUtils {

    // 禁止输入表情：去掉代理对(emoji)和符号类字符，保留输入框原有的过滤器
    public static void haltEmoji(EditText editText) {
        InputFilter[] old = editText.getFilters();
        // Copying into an array one longer puts this filter last, so it runs on the output of the
        // existing ones.
        InputFilter[] filters = Arrays.copyOf(old, old.length + 1);
        filters[old.length] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = new StringBuilder();
                for (int i = start; i < end; i++) {
                    // Each UTF-16 unit is checked alone, so both halves of a surrogate pair are
                    // dropped.
                    int type = Character.getType(source.charAt(i));
                    if (type != Character.SURROGATE && type != Character.OTHER_SYMBOL) {
                        kept.append(source.charAt(i));
                    }
                }
                // Returning null keeps the original input with its spans. For example, 'a', a
                // two-unit emoji and 'b' keep 2 of 4 units, so the filter returns ab.
                return kept.length() == end - start ? null : kept;
            }
        };
        editText.setFilters(filters);
    }
}
