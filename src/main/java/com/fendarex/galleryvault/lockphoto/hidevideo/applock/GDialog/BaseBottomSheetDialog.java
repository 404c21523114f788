package com.fendarex.galleryvault.lockphoto.hidevideo.applock.GDialog;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Common base of the app's bottom sheets. The sheet consumes every touch on itself (through the
 * shared BaseBottomSheetDialog4 listener), so only touches outside it reach the dialog.
 */
public class BaseBottomSheetDialog extends BottomSheetDialog {

    public BaseBottomSheetDialog(Context context) {
        super(context);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        View bottomSheet = findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheet.setOnTouchListener(BaseBottomSheetDialog4.INSTANCE);
        }
    }

    public static boolean wrapInBottomSheet100(View view, MotionEvent motionEvent) {
        return true;
    }
}
