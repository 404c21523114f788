/*
 * Shows either a four-digit PIN pad or a long-press circle button, and checks the PIN against the
 * stored password. After inflation, initView binds the children and wires the keypad to onClick,
 * which sends digits to onNumput and deletions to delete. Both keep apandStr and the four
 * star/underline slots in step. The fourth digit schedules a message to mHandler, which compares
 * the code, reports success through the PassSuccess callback or shows a toast, and then resets the
 * input. setPassword picks which of the two unlock modes is visible.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.HD_view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.DaoManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;

public class LockImageView extends FrameLayout implements View.OnClickListener {
    public ImageView bg_img;
    public ImageView num0;
    public ImageView num1;
    public ImageView num2;
    public ImageView num3;
    public ImageView num4;
    public ImageView num5;
    public ImageView num6;
    public ImageView num7;
    public ImageView num8;
    public ImageView num9;
    public ImageView delete;
    public TextView passOne;
    public TextView passSecond;
    public TextView passThird;
    public TextView passFourth;
    /**
     * Digits entered so far, as decimal characters; its length (0 to 4) decides which slot the
     * next digit or deletion touches.
     */
    public String apandStr = "";
    public ImageView underFirst;
    public ImageView underSecond;
    public ImageView underThird;
    public ImageView underFourth;
    public LinearLayout password_lay;
    public CircleButtonView btn_open_lock;
    /**
     * Set through setCallBack and may stay null; every use checks for that.
     */
    public PassSuccess callBack;
    public TextView lock_btn_title;
    public WaveView waveView;

    public LockImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Undoes the last digit: the current length picks the slot to clear and whose underline to
     * show again, then the last character is dropped. For example, "12" clears the second star,
     * shows underSecond and leaves "1"; an empty string returns with nothing changed.
     */
    public final void delete() {
        if (apandStr.length() == 3) {
            passThird.setText("");
            underThird.setVisibility(View.VISIBLE);
        } else if (apandStr.length() == 2) {
            passSecond.setText("");
            underSecond.setVisibility(View.VISIBLE);
        } else if (apandStr.length() == 1) {
            passOne.setText("");
            underFirst.setVisibility(View.VISIBLE);
        } else if (apandStr.length() == 4) {
            passFourth.setText("");
            underFourth.setVisibility(View.VISIBLE);
        } else
            return;
        apandStr = apandStr.substring(0, apandStr.length() - 1);
    }

    /**
     * Must run after inflation, since every findViewById here needs the layout's children;
     * onFinishInflate calls it, and until then all view fields are null.
     */
    public final void initView() {
        btn_open_lock = (CircleButtonView) findViewById(R.id.circleButtonView);
        lock_btn_title = (TextView) findViewById(R.id.lock_btn_title);

        password_lay = (LinearLayout) findViewById(R.id.password_lay);


        passOne = (TextView) findViewById(R.id.passOne);
        passSecond = (TextView) findViewById(R.id.passSecond);
        passThird = (TextView) findViewById(R.id.passThird);
        passFourth = (TextView) findViewById(R.id.passFourth);

        bg_img = (ImageView) findViewById(R.id.bg_img);
        underFirst = (ImageView) findViewById(R.id.underFirst);
        underSecond = (ImageView) findViewById(R.id.underSecond);
        underThird = (ImageView) findViewById(R.id.underThird);
        underFourth = (ImageView) findViewById(R.id.underFourth);
        // The wave is configured with 300 and 100 and started, so it is running while the circle
        // button waits.
        waveView = (WaveView) findViewById(R.id.animateview);
        waveView.setmRadiusMax(300);
        waveView.setmRadiusMin(100);
        waveView.startWave();

        // onStart stops the wave and swaps in the long background; onStop restarts the wave and
        // restores the normal background; onFinish leaves the wave stopped, restores the
        // background and forwards onCircleFinish to the callback.
        btn_open_lock.setOnStatusChangeListener(new CircleButtonView.OnButtonStatusChangeListener() {
            @Override
            public void onStart() {
                waveView.stopWave();
                bg_img.setImageResource(R.drawable.exit_image_lock_long);

            }

            @Override
            public void onStop() {
                waveView.startWave();
                bg_img.setImageResource(R.drawable.exit_image_lock);
            }

            @Override
            public void onFinish() {
                waveView.stopWave();
                bg_img.setImageResource(R.drawable.exit_image_lock);
                if (callBack != null)
                    callBack.onCircleFinish();

            }
        });


        num0 = (ImageView) findViewById(R.id.num_zero);
        num1 = (ImageView) findViewById(R.id.num_one);
        num2 = (ImageView) findViewById(R.id.num_two);
        num3 = (ImageView) findViewById(R.id.num_three);
        num4 = (ImageView) findViewById(R.id.num_four);
        num5 = (ImageView) findViewById(R.id.num_five);
        num6 = (ImageView) findViewById(R.id.num_six);
        num7 = (ImageView) findViewById(R.id.num_seven);
        num8 = (ImageView) findViewById(R.id.num_eight);
        num9 = (ImageView) findViewById(R.id.num_nine);
        delete = (ImageView) findViewById(R.id.num_delete);


        // Every key shares this view as its listener, and onClick tells them apart by id.
        num0.setOnClickListener(this);
        num1.setOnClickListener(this);
        num2.setOnClickListener(this);
        num3.setOnClickListener(this);
        num4.setOnClickListener(this);
        num5.setOnClickListener(this);
        num6.setOnClickListener(this);
        num7.setOnClickListener(this);
        num8.setOnClickListener(this);
        num9.setOnClickListener(this);
        delete.setOnClickListener(this);


    }


    @Override
    public void onClick(View v) {
        // Each digit id maps to its own value; ids not listed are ignored.
        int id = v.getId();
        switch (id) {
            case R.id.num_delete:
                delete();
                break;
            case R.id.num_zero:
                onNumput(0);
                break;
            case R.id.num_one:
                onNumput(1);
                break;
            case R.id.num_two:
                onNumput(2);
                break;
            case R.id.num_three:
                onNumput(3);
                break;
            case R.id.num_four:
                onNumput(4);
                break;
            case R.id.num_five:
                onNumput(5);
                break;
            case R.id.num_six:
                onNumput(6);
                break;
            case R.id.num_seven:
                onNumput(7);
                break;
            case R.id.num_eight:
                onNumput(8);
                break;
            case R.id.num_nine:
                onNumput(9);
                break;
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Appends the digit and marks its slot with a star, hiding that slot's underline; input beyond
     * four digits is dropped. For example, "12" plus 3 becomes "123", which stars passThird and
     * hides underThird.
     */
    public final void onNumput(int i) {
        if (apandStr.length() >= 4)
            return;
        apandStr = apandStr + i;
        if (apandStr.length() >= 4) {
            passFourth.setText("*");
            underFourth.setVisibility(View.INVISIBLE);
            // Waits 300 ms before checking, so the fourth star is drawn before the input is reset.
            mHandler.sendEmptyMessageDelayed(0, 300);
        } else if (apandStr.length() == 3) {
            passThird.setText("*");
            underThird.setVisibility(View.INVISIBLE);
        } else if (apandStr.length() == 2) {
            passSecond.setText("*");
            underSecond.setVisibility(View.INVISIBLE);
        } else if (apandStr.length() == 1) {
            passOne.setText("*");
            underFirst.setVisibility(View.INVISIBLE);
        }
    }

    public void setCallBack(PassSuccess callBack) {
        this.callBack = callBack;
    }

    /**
     * true shows the PIN pad and hides the circle button and its title; false does the reverse and
     * restarts the wave from a stop.
     */
    public void setPassword(boolean showPasswordLay) {
        if (showPasswordLay) {

            password_lay.setVisibility(View.VISIBLE);
            btn_open_lock.setVisibility(View.GONE);
            lock_btn_title.setVisibility(View.GONE);
        } else {
            password_lay.setVisibility(View.GONE);
            btn_open_lock.setVisibility(View.VISIBLE);
            lock_btn_title.setVisibility(View.VISIBLE);
            if (waveView != null) {
                waveView.stopWave();
                waveView.startWave();
            }
        }


    }


    // Checks the entered code against the stored password, then clears the input.
    public final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 0 is handled, the one onNumput sends when the fourth digit arrives.
            if (msg.what == 0) {
                String pwd = apandStr;
                // Compares with the password field of the entry at index 0 returned by DaoManager.
                if (!pwd.equals(DaoManager.getInstance().getPasswordByIndex(0).password)) {
                    Toast.makeText(getContext(), R.string.wrongPwd, Toast.LENGTH_SHORT).show();

                } else {
                    if (callBack != null)
                        callBack.onSuccess();
                }
                // The input is cleared whether the code matched or not, so the next attempt starts
                // from an empty pad.
                apandStr = "";
                passOne.setText("");
                passSecond.setText("");
                passThird.setText("");
                passFourth.setText("");
                underFirst.setVisibility(View.VISIBLE);
                underSecond.setVisibility(View.VISIBLE);
                underThird.setVisibility(View.VISIBLE);
                underFourth.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * onSuccess follows a matching PIN, and onCircleFinish follows the circle button's finish
     * event.
     */
    public interface PassSuccess {
        void onSuccess();

        void onCircleFinish();
    }


}
