package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

public class BackButtonRelativeLayout extends RelativeLayout {

    public BackButtonListener mListener;
    /**
     * The timer starts at construction, so a back press within 200 ms of creation is swallowed.
     */
    public long time = System.currentTimeMillis();

    public BackButtonRelativeLayout(Context context, AttributeSet atts) {
        super(context, atts);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back events are consumed whenever a listener is set. Both key-down and key-up arrive
        // here, and only a first key-down outside the 200 ms window reaches the listener.
        if( event !=null && event.getKeyCode() == KeyEvent.KEYCODE_BACK &&  mListener != null){
            long tmp = System.currentTimeMillis();
            if(event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0 && (tmp - time) > 200){
                time = tmp;
                mListener.onBackButtonPressed();
                return true;
            }
            // key-ups, repeats and presses within 200 ms of the last handled one are swallowed
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public interface BackButtonListener{
        void onBackButtonPressed();
    }

    public void setBackButtonListener( BackButtonListener listener ){
        mListener = listener;
    }
}
