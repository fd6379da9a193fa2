/*
 * Opens a date picker from a one-based month. For example, day 20, month 5 and year 1995 open on
 * 20 May, because DatePickerDialog counts months from 0.
 */
package com.talvanix.ykit.util;

import android.app.DatePickerDialog;
import android.content.Context;

public class DialogUtil {
    public static void showDialogPicker(Context context, DatePickerDialog.OnDateSetListener listener, int day, int month, int year) {
        new DatePickerDialog(context, listener, year, month - 1, day).show();
    }
}
