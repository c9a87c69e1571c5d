/*
 * Copies a string array into a new list, and appends the non-empty pieces of a comma-separated
 * string to a list the caller owns.
 */
package com.gallerix.imguider.utils;

import java.util.ArrayList;
import java.util.List;

public class ArrayUtils {

    public static List<String> arrayToList(String[] arr) {
        List<String> list = null;
        if (arr == null || arr.length == 0) {
            // Null or empty input gives null, not an empty list, so callers must check before
            // iterating.
            return null;
        }

        list = new ArrayList<String>();
        for (int i = 0; i < arr.length; i++) {
            list.add(arr[i]);
        }
        return list;
    }

    /**
     * 将逗号分隔的字符串
     * 转换为list并加入到目标list中
     *
     * @param origins 逗号分隔的字符串
     * @param target  目标列表
     */
    public static void addSplitedStringToList(String origins, List<String> target) {
        if (origins == null || origins.isEmpty() || target == null) {
            return;
        }

        String[] srcs = origins.split(",");
        for (String str : srcs) {
            // Only empty pieces are skipped; whitespace is kept, so "a,,b, c" adds "a", "b" and "
            // c".
            if(str == null || str.isEmpty()) {
                continue;
            }
            target.add(str);
        }
    }
}
