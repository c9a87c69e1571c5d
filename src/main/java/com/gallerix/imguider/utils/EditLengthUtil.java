/*
 * Limits an EditText by a weighted length in which non-ASCII characters count one and ASCII
 * characters half, trimming excess input and showing "length/max" in an optional counter. The
 * watcher installed by setEditTextCountChangedDistinguish recomputes that length with
 * calculateLength after each edit and removes characters until it fits. It then writes the text
 * and cursor back while detached from the field, so its own edits do not trigger it again.
 */
package com.gallerix.imguider.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import java.text.DecimalFormat;

public class EditLengthUtil {

    private static boolean isEmojiCharacter(char codePoint) {
        return (codePoint != 0x0) &&
                (codePoint != 0x9) &&
                (codePoint != 0xA) &&
                (codePoint != 0xD) &&
                ((codePoint < 0x20) || (codePoint > 0xD7FF));

    }

    /**
     * Every char at or above 0x80 adds one and every other char adds a half; the running total is
     * rounded by DecimalFormat's default half-even mode, so "a" counts 0, "ab" 1, "abc" 2 and "中a"
     * 2. Empty input gives 0.
     */
    private static int calculateLength(String etstring) {
        char[] ch = etstring.toCharArray();
        int varlength = 0;
        double varlengt = 0;
        for (int i = 0; i < ch.length; i++) {
            if ((ch[i] >= 0x2E80 && ch[i] <= 0xFE4F) ||
                    (ch[i] >= 0xA13F && ch[i] <= 0xAA40) || ch[i] >= 0x80) { // 中文字符范围
                varlengt++;
                varlength = (int) varlengt;
            } else {
                varlengt += 0.5;
                String format = new DecimalFormat("0").format(varlengt);
                int i1 = Integer.parseInt(format);
                varlength = i1;
            }
        }
        return varlength;
    }

    public static void setEditTextCountChangedDistinguish(final Context context, final EditText edittext, final int MaxLen, final TextView countView) {

        edittext.addTextChangedListener(new TextWatcher() {
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 先去掉监听器，否则会出现栈溢出
                editStart = edittext.getSelectionStart();
                // The cursor range is captured before any deletion so that removals start just
                // before where the user typed.
                editEnd = edittext.getSelectionEnd();
                edittext.removeTextChangedListener(this);

                if (!TextUtils.isEmpty(edittext.getText())) {
                    String stringsss = edittext.getText().toString().trim();
                    // While over MaxLen, characters are removed one at a time from just before the
                    // cursor, moving the cursor back with each removal; with the cursor at the
                    // start, they are removed from the end of the text instead.
                    while (calculateLength(s.toString()) > MaxLen) {
                        if (editStart <= 0) {
                            s.delete(s.length() - 1, s.length());
                        } else {
                            s.delete(editStart - 1, editEnd);
                            editStart--;
                            editEnd--;
                        }
                    }
                }
                int length = calculateLength(s.toString());
                if (countView != null) {
                    // Shows the weighted length after trimming, for example "12/20".
                    countView.setText(length + "/" + MaxLen);
                }
                // Writing the text back and restoring the cursor happen while the watcher is
                // removed, so these calls do not re-enter afterTextChanged.
                edittext.setText(s);
                edittext.setSelection(editStart);
                // 恢复监听器
                edittext.addTextChangedListener(this);
            }
        });
    }
}
