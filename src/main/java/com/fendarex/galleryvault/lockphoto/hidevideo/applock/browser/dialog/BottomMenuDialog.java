/*
 * Bottom-anchored menu that passes home, bookmark, refresh and history taps on to an
 * EventClickListener. It closes itself only on cancel or an outside tap. For the other entries,
 * closing is left to the listener, which can call dismiss or the no-argument show on the same
 * dialog. Only the two-argument show builds the dialog, so dismiss and the no-argument show must
 * come after it.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;

public class BottomMenuDialog implements View.OnClickListener {

    public Dialog dialog;
    public EventClickListener eventClickListener;

    public void show(EventClickListener eventClickListener,Context context){
        this.eventClickListener = eventClickListener;
        // 自定义Dialog显示布局
        dialog = new Dialog(context, R.style.DialogTheme);
        dialog.setContentView(R.layout.bottom_menu_layout);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.gravity= Gravity.BOTTOM;
        dialog.getWindow().setAttributes(layoutParams);
        // Tapping outside the window closes the menu, just as cancel does.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        dialog.findViewById(R.id.tv_cancel).setOnClickListener(this);
        dialog.findViewById(R.id.liner_home).setOnClickListener(this);
        dialog.findViewById(R.id.liner_bookmark).setOnClickListener(this);
        dialog.findViewById(R.id.liner_fresh).setOnClickListener(this);
        dialog.findViewById(R.id.liner_history).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_cancel:{
                dialog.dismiss();
            }
            break;
            case R.id.liner_home:{
                // The menu stays open after forwarding; the listener decides whether to dismiss
                // it.
                eventClickListener.homeClicked();
            }
            break;
            case R.id.liner_bookmark:{
                eventClickListener.bookMarkClicked();
            }
            break;
            case R.id.liner_history:{
                eventClickListener.historyClicked();
            }
            break;
            case R.id.liner_fresh:{
                eventClickListener.freshClicked();
            }
            break;
            // Taps from any other view are ignored.
            default:break;
        }
    }

    public void dismiss(){
        dialog.dismiss();
    }
    public void show(){
        dialog.show();
    }

    public interface EventClickListener{
        void bookMarkClicked();
        void historyClicked();
        void freshClicked();
        void homeClicked();
    }
}
