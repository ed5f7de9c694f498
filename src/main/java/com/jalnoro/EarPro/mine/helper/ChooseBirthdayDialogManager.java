/*
 * Lazily creates one shared helper that opens date picker dialogs over a given activity in the
 * platform's material alert dialog style, handing the picked date to the caller's listener. One
 * overload starts at 1 January 1970 with no upper limit; the other starts at a date the caller
 * gives and caps the picker at the current moment, so no future date can be chosen.
 */
package com.jalnoro.EarPro.mine.helper;

import android.app.Activity;
import android.app.DatePickerDialog;

import java.util.Date;

public class ChooseBirthdayDialogManager {

    /**
     * Volatile so that a thread passing the unlocked null check sees a fully constructed instance.
     */
    private volatile static ChooseBirthdayDialogManager instance;

    public static ChooseBirthdayDialogManager getInstance() {

        if (instance == null) {
            synchronized (ChooseBirthdayDialogManager.class) {
                // Checked again under the lock because two threads can both pass the first check
                // before either creates the instance.
                if (instance == null) {
                    instance = new ChooseBirthdayDialogManager();
                }
            }
        }

        return instance;
    }

    private ChooseBirthdayDialogManager() {
    }

    public void showDialog(Activity activity, DatePickerDialog.OnDateSetListener callback) {
        DatePickerDialog dialog = new DatePickerDialog(activity, android.R.style.Theme_Material_Dialog_Alert, callback, 1970, 0, 1);
        dialog.show();
    }

    /**
     * The month m is zero-based, as DatePickerDialog expects, so 0 is January, matching the 0
     * passed in the first overload.
     */
    public void showDialog(Activity activity, int y, int m, int d, DatePickerDialog.OnDateSetListener callback) {
        DatePickerDialog dialog = new DatePickerDialog(activity, android.R.style.Theme_Material_Dialog_Alert, callback, y, m, d);
        dialog.getDatePicker().setMaxDate(new Date().getTime());
        dialog.show();
    }

}
