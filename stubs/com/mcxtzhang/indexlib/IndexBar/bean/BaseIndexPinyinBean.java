/* Stand-in for SuspensionIndexBar (com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean): an indexed item whose
 * tag is the first letter of its target's pinyin (TinyPinyin), "#" when that is not A-Z. Not the maker's code. */
package com.mcxtzhang.indexlib.IndexBar.bean;

import com.github.promeg.pinyinhelper.Pinyin;

public abstract class BaseIndexPinyinBean {
    /** The text this item is indexed by. */
    public abstract String getTarget();

    /** The target's pinyin, upper case (characters without pinyin are kept as they are). */
    public String getBaseIndexPinyin() {
        String target = getTarget();
        StringBuilder pinyin = new StringBuilder();
        if (target != null) {
            for (int i = 0; i < target.length(); i++) {
                pinyin.append(Pinyin.toPinyin(target.charAt(i)));
            }
        }
        return pinyin.toString().toUpperCase();
    }

    /** "A".."Z", or "#". */
    public String getBaseIndexTag() {
        String pinyin = getBaseIndexPinyin();
        char first = pinyin.length() == 0 ? '#' : pinyin.charAt(0);
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }
}
