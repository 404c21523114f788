/*
 * Dialog for choosing the count saved as an int under
 * KEY_COUNT_TO_CAPTURE_SELFIE_ON_INCORRECT_PASSWORD through PreferencesThemeHelper. radioButtonIds
 * and counts are parallel four-entry arrays, so button rb_4 stands for 5. onCreateView binds
 * radioGroup with ButterKnife first, because initView checks a button in it. After that, each
 * button is wired to save its count and dismiss the dialog.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.settings.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.dialog.BaseDialogFragment;
import com.fendarex.lock.themes.data.preference.PreferencesThemeHelper;

public class IntruderCountChooserDialogFragment extends BaseDialogFragment {
    @BindView(R.id.rgOpinion)
    public RadioGroup radioGroup;
    public Unbinder unbinder;
    public RadioButton[] radioButtons = new RadioButton[4];

    public int[] radioButtonIds = new int[]{
            R.id.rb_1,
            R.id.rb_2,
            R.id.rb_3,
            R.id.rb_4,
    };

    /**
     * The choices are not 1 to 4: the fourth one is 5.
     */
    public int[] counts = new int[]{
            1,
            2,
            3,
            5
    };

    public final void initListener() {

        for (int i = 0; i < 4; i++) {
            final int index = i;
            radioButtons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onIntruderCounterSelected(counts[index]);
                }
            });
        }
    }

    public final void initView(View view) {
        // Defaults to 3 when nothing is saved, which checks rb_3; a saved value not in counts
        // leaves no button checked.
        int currentIntruderCount = PreferencesThemeHelper.getInstance(getContext()).getInt("KEY_COUNT_TO_CAPTURE_SELFIE_ON_INCORRECT_PASSWORD", 3);

        for (int i = 0; i < 4; i++) {
            radioButtons[i] = view.findViewById(radioButtonIds[i]);
            if (counts[i] == currentIntruderCount) {
                radioGroup.check(radioButtonIds[i]);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intruder_count_selector_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        initListener();
        return view;
    }

    /**
     * Saves as soon as a button is clicked, with no confirm step.
     */
    public final void onIntruderCounterSelected(int count) {
        PreferencesThemeHelper.getInstance(getContext()).saveInt("KEY_COUNT_TO_CAPTURE_SELFIE_ON_INCORRECT_PASSWORD", count);
        dismiss();
    }
}
