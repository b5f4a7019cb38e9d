package com.aldalia.cric.live.score.utils;

import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;

/**
 * Bottom bar set-up shared by the screens that have one.
 */
public class BottomNavigationViewHelper {

    /**
     * Turns off shift mode: every item keeps its label and its width, whatever the item count
     * and the selection.
     */
    public static void disableShiftMode(BottomNavigationView view) {
        view.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        view.setItemHorizontalTranslationEnabled(false);
    }
}
