package com.talvanix.ykit.util;

import android.app.DatePickerDialog;
import android.content.Context;

public class DialogUtil {
    /** Opens a date picker on the given day, month (1-12) and year. */
    public static void showDialogPicker(Context context, DatePickerDialog.OnDateSetListener listener, int day, int month, int year) {
        new DatePickerDialog(context, listener, year, month - 1, day).show();
    }
}
