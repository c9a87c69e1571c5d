/*
 * An integer result code and string key names, all implicitly public static final.
 */
package com.gallerix.imguider.base;

public interface Constants {
    int RESULT_CODE = 0x12;
    String IS_CONFIRM = "is_confirm";
    String POSITION = "position";
    String MAX_SELECT_COUNT = "max_select_count";
    String IS_SINGLE = "is_single";
}
