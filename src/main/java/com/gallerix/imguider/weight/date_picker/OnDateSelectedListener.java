package com.gallerix.imguider.weight.date_picker;

/**
 * Told the day picked in an IGDatePicker: year ("2024"), month and day zero-padded ("01", "05")
 * and the whole date as "yyyy-MM-dd".
 */
public interface OnDateSelectedListener {
    void onDateSelected(String year, String month, String day, String date);
}
