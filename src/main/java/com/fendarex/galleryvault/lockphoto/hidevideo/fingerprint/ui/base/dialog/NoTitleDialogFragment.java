/*
 * Makes dialog fragments title-less: onCreate applies STYLE_NO_TITLE while keeping the theme that
 * getTheme reports.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.dialog;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class NoTitleDialogFragment extends DialogFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, getTheme());
    }
}
