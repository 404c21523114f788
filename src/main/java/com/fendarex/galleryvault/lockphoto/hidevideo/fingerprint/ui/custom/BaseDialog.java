/*
 * Dialog fragment built from dialog_base, with a title, a text field and two buttons, that reports
 * taps to a MrDialogListener. The right button reaches the listener only when the field holds
 * text, and it passes that text on; with empty text it sets an error on the field instead. The
 * dialog ignores outside touches, is resized on every resume and hides the keyboard when
 * dismissed.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.custom;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.AppLogger;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.MyTextUtils;
import com.utility.UtilsLib;

public class BaseDialog extends DialogFragment {

    @BindView(R.id.btn_left)
    public Button btnLeft;
    @BindView(R.id.btn_right)
    public Button btnRight;
    @BindView(R.id.edt_content)
    public EditText edtContent;
    @BindView(R.id.tv_title)
    public TextView tvTile;

    /**
     * Set by the caller and cleared in onDetach, so no listener is held after the fragment leaves
     * its host.
     */
    public MrDialogListener mListener;
    /**
     * Saved in onAttach and used by onDismiss to hide the keyboard.
     */
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this runs before the view is
        // built.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);

        View view = inflater.inflate(R.layout.dialog_base, container, false);
        bindViews(view);
        return view;
    }

    public final void bindViews(View view) {
        AppLogger.d("bindview");
        ButterKnife.bind(this, view);
    }


    /**
     * Annotated for the right button only. Left taps reach onClickLeft through the binding, so
     * that binding never sends them to the btn_left case here.
     */
    @OnClick({R.id.btn_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                if (mListener != null) {
                    mListener.onClickBtnLeft();
                }
                break;
            case R.id.btn_right:

                if(MyTextUtils.isEmpty(edtContent.getText().toString()) ){
                    edtContent.setError(getString(R.string.hint_input_your_mail));
                    return;
                }
                if (mListener != null ) {
                    mListener.onCLickBtnRight(edtContent.getText().toString());
                }
                break;
        }
    }

    @OnClick( R.id.btn_left)
    public void onClickLeft() {
        if (mListener != null) {
            mListener.onClickBtnLeft();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        setSizeOfDialog();
    }

    /**
     * Width is the smaller of with_max_dialog and the screen width; for example, a 1080 px screen
     * with a 900 px maximum gives 900 px. Height wraps the content. The method needs an attached
     * activity and an existing dialog, which onResume provides.
     */
    public void setSizeOfDialog() {

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Resources resources = getResources();

        int maxWidth = resources.getDimensionPixelSize(R.dimen.with_max_dialog);
        int width = Math.min(maxWidth, metrics.widthPixels);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        Window window = getDialog().getWindow();
        window.setLayout(width, height);
        window.setGravity(Gravity.CENTER);
    }



    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // edtContent stays null until the views are bound, so the keyboard is hidden only after
        // binding.
        if(edtContent != null){
            UtilsLib.hideKeyboard(context, edtContent);
        }
    }

    public interface MrDialogListener {
        void onClickBtnLeft();
        void onCLickBtnRight(String data);
    }
}
