/*
 * Dialog for choosing the auto-lock timeout, stored with Paper under "KEY_AUTO_LOCK_TIME_OUT "
 * including the trailing space. radioButtonIds and timeOutValues are parallel seven-entry arrays:
 * button i stands for timeOutValues[i] in milliseconds, with 0 for rb_immediate and -1 for
 * rb_screen_off. onCreateView binds the group, then initView fills radioButtons and checks the
 * saved choice, then initListener attaches clicks. That order matters because the listeners read
 * radioButtons. A click saves the value, resets unlock state and dismisses the dialog.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.settings.view;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.dialog.BaseDialogFragment;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.TimeOutUtils;
import com.fendarex.lock.themes.data.preference.PreferencesThemeHelper;

import io.paperdb.Paper;

public class AutoLockTimeOutChooserDialogFragment extends BaseDialogFragment {
    public RadioGroup radioGroup;
    /**
     * Filled by initView; its length must match both arrays and the loop bound of 7.
     */
    public RadioButton[] radioButtons = new RadioButton[7];

    public int[] radioButtonIds = new int[]{
            R.id.rb_immediate,
            R.id.rb_1,
            R.id.rb_2,
            R.id.rb_3,
            R.id.rb_4,
            R.id.rb_5,
            R.id.rb_screen_off
    };

    /**
     * Values are in milliseconds; for example, index 4 is 15 * 60 * 1000 = 900000, which is 15
     * minutes.
     */
    public int[] timeOutValues = new int[]{
            0,
            5 * 1000,
            30 * 1000,
            60 * 1000,
            15 * 60 * 1000,
            30 * 60 * 1000,
            -1,
    };


    public static AutoLockTimeOutChooserDialogFragment getInstance() {
        return new AutoLockTimeOutChooserDialogFragment();
    }


    public final void initListener() {

        for (int i = 0; i < 7; i++) {
            final int index = i;

            radioButtons[i].setOnClickListener(view -> onTimeOutSelected(timeOutValues[index]));
        }
    }

    public final void initView(View view) {
        // The key, trailing space included, must match the one written in onTimeOutSelected; the
        // default 0 checks rb_immediate when nothing has been saved.
        Integer lastTimeOut = Paper.book().read("KEY_AUTO_LOCK_TIME_OUT ", 0);

        for (int i = 0; i < 7; i++) {
            radioButtons[i] = view.findViewById(radioButtonIds[i]);
            // lastTimeOut is unboxed for this comparison, and a saved value not in timeOutValues
            // leaves no button checked.
            if (timeOutValues[i] == lastTimeOut) {
                radioGroup.check(radioButtonIds[i]);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog aboutDialog = super.onCreateDialog(savedInstanceState);
        aboutDialog.setTitle(getString(R.string.set_auto_lock_time_out));
        return aboutDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_auto_lock_time_out_chooser, container, false);
        radioGroup = view.findViewById(R.id.rgOpinion);
        initView(view);
        initListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setSizeOfDialog();
    }

    /**
     * Width is the smaller of the with_max_dialog dimension and the screen width; the dialog is
     * centered and its height wraps its content.
     */
    public void setSizeOfDialog() {
        final DisplayMetrics displayMetrics = new DisplayMetrics();

        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int maxWidth = getResources().getDimensionPixelSize(R.dimen.with_max_dialog);
        int withScreenDevice = displayMetrics.widthPixels;
        int realWidth = Math.min(maxWidth, withScreenDevice);
        int realHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

        int gravity = Gravity.CENTER;

        final Window window = getDialog().getWindow();

        window.setLayout(realWidth, realHeight);
        window.setGravity(gravity);
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStart runs before onResume, so this width of 80% of the decor view is replaced by
        // setSizeOfDialog's width once the dialog resumes.
        if (getDialog().getWindow() != null)
            getDialog().getWindow().setLayout(getActivity().getWindow().getDecorView().getWidth() * 8 / 10, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void onTimeOutSelected(int timeOut) {
        Paper.book().write("KEY_AUTO_LOCK_TIME_OUT ", timeOut);
        // Clears the stored per-app last-unlock times and saves KEY_APP_IS_UNLOCKED as true before
        // the dialog closes.
        TimeOutUtils.clearHashMapLastTimeUnlockedApp();
        PreferencesThemeHelper.getInstance(getContext()).saveBoolean("KEY_APP_IS_UNLOCKED", true);

        // Only the -1 choice sets the all-apps-unlocked flag; other choices leave that flag
        // unchanged.
        if (timeOut == -1) {
            TimeOutUtils.setIsAllAppUnlocked(true);
        }
        dismiss();
    }
}
