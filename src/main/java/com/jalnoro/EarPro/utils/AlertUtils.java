/*
 * Builds two kinds of dialog. One is a gender pick that returns the tapped index. The other is a
 * pair of NumberPicker wheels, with the child wheel refilled whenever the parent wheel moves. Both
 * report only through their callbacks, so a dismissed dialog calls nothing.
 */
package com.jalnoro.EarPro.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.jalnoro.EarPro.R;

import java.util.List;
import java.util.Map;

public class AlertUtils {

    /**
     * Asks for the gender: index 0 is female, 1 male.
     */
    public static void showDialog(Context context, final OneInTwoCallback callback) {
        // The item index is passed to the callback unchanged.
        new AlertDialog.Builder(context)
                .setItems(new String[]{"女", "男"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.choose(which);
                    }
                }).show();
    }

    /**
     * Two wheels, the parents and the children of the chosen parent, starting at the given
     * positions; OK calls back with parent position * 10000 + child position.
     */
    public static void alertWheel(Context context, String[] parents, final Map<String, List<String>> children,
                                  int parentPos, int childPos, final AlertListCallback callback) {
        // The parent wheel covers positions 0 to parents.length - 1 and shows the parent names.
        // The child wheel starts with the children of the starting parent, so childPos must fall
        // inside that list.
        final NumberPicker parentPicker = new NumberPicker(context);
        final NumberPicker childPicker = new NumberPicker(context);
        parentPicker.setMinValue(0);
        parentPicker.setMaxValue(parents.length - 1);
        parentPicker.setDisplayedValues(parents);
        parentPicker.setValue(parentPos);
        setChildren(childPicker, children.get(parents[parentPos]));
        childPicker.setValue(childPos);
        final String[] parentNames = parents;
        // Moving the parent wheel reloads the child wheel for the new parent and sets it back to
        // its first entry, since the old position may not exist in the new list.
        parentPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                setChildren(childPicker, children.get(parentNames[newVal]));
                childPicker.setValue(0);
            }
        });

        LinearLayout layout = new LinearLayout(context);
        // Weight 1 and width 0 give each wheel half the dialog's width.
        layout.addView(parentPicker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(childPicker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Example: parent 3 and child 5 give 30005. The caller splits the value
                        // with / 10000 and % 10000, which works while the child position stays
                        // below 10000.
                        callback.select(parentPicker.getValue() * 10000 + childPicker.getValue());
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private static void setChildren(NumberPicker picker, List<String> names) {
        // Clears the old names before changing the range, so the picker never pairs the new
        // maximum with the previous list's length.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.size() - 1);
        picker.setDisplayedValues(names.toArray(new String[names.size()]));
    }

    public interface OneInTwoCallback {
        void choose(int index);
    }

    public interface AlertListCallback {
        void select(int position);
    }
}
