/*
 * Rating prompt with five star views. Tapping a star records a zero-based count, highlights the
 * stars up to it and logs a tracking event. After a 200 ms delay it closes the dialog, first
 * opening the app's Play Store page when the fourth or fifth star was tapped. A shared Handler and
 * one Runnable carry that delayed step, and isToPG tells the Runnable whether to open the store.
 * The positive button offers the same store jump based on the last count, and setMain picks which
 * set of tracking event names is used.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.GDialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.TrackUtil;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.Util;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.SharedpreferencesUtil;

public final class ParseDialog extends BaseCenterDialog {

    public Handler mHandler;
    public Runnable runnable;

    public ParseDialog(Context context) {
        super(context);
        this.context = context;
        // Runs on the main looper 200 ms after a star tap. It reads isToPG when it runs, so the
        // last tap before it fires decides whether the store opens. It then clears the flag and
        // dismisses.
        runnable = new Runnable() {
            @Override
            public void run() {
                if (isToPG)
                    Util.openPlayStore(getContext(), getContext().getPackageName());
                isToPG = false;
                dismiss();
            }
        };


    }

    public Context context;
    /**
     * Zero-based index of the last star tapped, 0 to 4. It starts at 0, so the positive button
     * does nothing extra until the fourth or fifth star is tapped.
     */
    public int count = 0;
    public ImageView[] stars = new ImageView[5];
    /**
     * Star view ids in display order, so index i here matches stars[i] and the count value i.
     */
    public int[] ids = {R.id.star_1, R.id.star_2, R.id.star_3, R.id.star_4, R.id.star_5};

    public boolean isMain = false;

    public boolean isToPG = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_parse_dialog);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The handler is created once and reused, so removeCallbacks can cancel a Runnable posted
        // by an earlier tap.
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }

        for (int i = 0; i < 5; i++) {
            stars[i] = findViewById(ids[i]);
            final int starIndex = i;
            stars[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Example: tapping the third star gives starIndex 2. Stars 0 to 2 are
                    // selected, 3 and 4 are cleared and the thanks toast shows. The dialog then
                    // closes after 200 ms without opening the store.
                    count = starIndex;
                    if (count == 0) {
                        TrackUtil.track(isMain ? "go_rating_1" : "rating_1");
                    } else if (count == 1) {
                        TrackUtil.track(isMain ? "go_rating_2" : "rating_2");
                    } else if (count == 2) {
                        TrackUtil.track(isMain ? "go_rating_3" : "rating_3");
                    } else if (count == 3) {
                        TrackUtil.track(isMain ? "go_rating_4" : "rating_4");
                    } else if (count == 4) {
                        TrackUtil.track(isMain ? "go_rating_5" : "rating_5");
                    }
                    for (int j = 0; j < 5; j++) {
                        if (j <= starIndex) {
                            if (stars[j] != null)
                                stars[j].setSelected(true);
                        } else {
                            if (stars[j] != null)
                                stars[j].setSelected(false);
                        }
                    }

                    // Index 3 or 4 means four or five stars. Only these mark has_praised and ask
                    // for the store jump.
                    if (count == 4 || count == 3) {
                        SharedpreferencesUtil.putValue("has_praised", true);
                        isToPG = true;
                    } else {
                        isToPG = false;
                        Toast.makeText(getContext(), R.string.thanks_tittle, Toast.LENGTH_SHORT).show();
                    }
                    // Cancelling before posting keeps at most one close pending, so rapid taps
                    // restart the 200 ms delay instead of stacking dismissals.
                    mHandler.removeCallbacks(runnable);
                    mHandler.postDelayed(runnable, 200);
                }
            });
        }


        findViewById(R.id.negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // count >= 3 is the same four-or-five-star rule as the star handler. This path
                // also writes praise through Util.writeData before opening the store.
                if (count >= 3) {
                    SharedpreferencesUtil.putValue("has_praised", true);
                    Util.writeData(context, "praise", true);
                    Util.openPlayStore(getContext(), getContext().getPackageName());
                }
                dismiss();
            }
        });
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public ParseDialog setMain(boolean main) {
        isMain = main;
        return this;
    }
}
