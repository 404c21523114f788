/*
 * A grid of ten tappable image cells for entering a code by position. show inflates the theme's
 * full or small layout, depending on the scale attribute. It fills each cell with either a
 * supplied photo or the theme's image, and only then attaches click handlers. Each tap appends the
 * cell index to inputIndexes and notifies every registered OnPasswordListener; reset clears the
 * taps.
 */
package com.fendarex.lock.themes.custom.diy;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.lock.themes.custom.OnPasswordListener;
import com.fendarex.lock.themes.data.entity.DiyTheme;
import com.fendarex.lock.themes.data.theme.ThemeHelper;

import java.util.ArrayList;

public class DiyView extends RelativeLayout {
    /**
     * Filled by show from imageIds in the same order, so cell i reports index i; holds nulls until
     * show runs.
     */
    public CustomShapeImageView[] imageViews = new CustomShapeImageView[10];
    public DiyTheme mTheme;
    public ArrayList<OnPasswordListener> passwordListeners = new ArrayList<>();
    public int imageIds[] = new int[]{R.id.img_diy_0, R.id.img_diy_1, R.id.img_diy_2, R.id.img_diy_3, R.id.img_diy_4,
            R.id.img_diy_5, R.id.img_diy_6, R.id.img_diy_7, R.id.img_diy_8, R.id.img_diy_9};

    public float scale = 1f;

    public DiyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.DiyView, 0, 0);
        try {
            // Index 0 is the first attribute of the DiyView styleable; an absent value leaves 1,
            // which selects the full-size layout in show.
            scale = a.getFloat(0, 1f);
        } finally {
            a.recycle();
        }

    }

    /**
     * Indexes of tapped cells in tap order; repeats are kept, so tapping cell 3 twice records [3,
     * 3].
     */
    public ArrayList<Integer> inputIndexes = new ArrayList<>();

    public void addOnPasswordListener(OnPasswordListener listener) {
        this.passwordListeners.add(listener);
    }

    /**
     * A tap on a cell adds its index; four taps make the code, in the passcode's form "[1, 2, 3, 4]",
     * matching the indicator's four icons.
     */
    public final void initListener() {
        for (int i = 0; i < imageViews.length; i++) {
            final int index = i;
            imageViews[i].setOnClickListener(v -> {
                // An empty list means this tap begins a new code, so onPasswordStart fires before
                // the input count is reported.
                if (inputIndexes.isEmpty()) {
                    for (OnPasswordListener listener : passwordListeners) listener.onPasswordStart();
                }
                inputIndexes.add(index);
                for (OnPasswordListener listener : passwordListeners) listener.onPasswordInput(inputIndexes.size());
                // Only a size of exactly 4 triggers detection; later taps keep growing the list
                // until reset is called.
                if (inputIndexes.size() == 4) {
                    for (OnPasswordListener listener : passwordListeners) listener.onPasswordDetected(inputIndexes.toString());
                }
            });
        }
    }

    public ArrayList<String> mListPathPhotos = null;

    public final void initTheme() {
        // A theme given earlier through setTheme is kept; otherwise the selected DIY theme is
        // loaded.
        if (mTheme == null) {
            mTheme = ThemeHelper.getInstance(getContext()).getDiyThemeSelect(getContext());
        }
    }

    public final void onScale() {


    }

    public void reset() {
        inputIndexes.clear();
    }

    public void setListPhotos(ArrayList<String> pathPhotos) {
        mListPathPhotos = pathPhotos;
    }

    public void setTheme(DiyTheme mTheme) {
        this.mTheme = mTheme;
    }

    public void show() {
        initTheme();
        // Exact float comparison: only a scale of exactly 1 uses the full layout, and any other
        // value uses the small one.
        if (scale == 1) {
            LayoutInflater.from(getContext()).inflate(mTheme.getLayoutId(), this);
        } else {
            LayoutInflater.from(getContext()).inflate(mTheme.getLayoutIdSmall(), this);
        }
        onScale();
        for (int i = 0; i < imageIds.length; i++) {
            imageViews[i] = (CustomShapeImageView) findViewById(imageIds[i]);
            // A photo list must hold at least ten paths, one per cell; without one, the theme's
            // image ids fill the cells and must also have ten entries.
            if (mListPathPhotos != null) {
                imageViews[i].setShape(mTheme.getShapeId());
                imageViews[i].setPhoto(mListPathPhotos.get(i));
                imageViews[i].setMask(mTheme.getMaskId());
            } else {
                imageViews[i].setShape(mTheme.getShapeId());
                imageViews[i].setBackgroundResource(mTheme.getImgIds()[i]);
                imageViews[i].setMask(mTheme.getMaskId());
            }

        }
        // Handlers are attached last because they are set on imageViews, which exist only after
        // the inflation above.
        initListener();
    }
}
