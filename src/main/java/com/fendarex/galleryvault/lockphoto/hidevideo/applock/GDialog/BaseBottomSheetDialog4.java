/*
 * Stateless shared touch listener that passes every touch to
 * BaseBottomSheetDialog.wrapInBottomSheet100 and returns that result as whether the event was
 * consumed.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.GDialog;

import android.view.MotionEvent;
import android.view.View;

public final class BaseBottomSheetDialog4 implements View.OnTouchListener {
    public static final BaseBottomSheetDialog4 INSTANCE = new BaseBottomSheetDialog4();

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return BaseBottomSheetDialog.wrapInBottomSheet100(view, motionEvent);
    }
}
