/*
 * Draws one node of the pattern grid as a bitmap centred on a fixed point. The constructor decodes
 * a normal image and an active image from the given resources, and can also build a small oval
 * whose size comes from padding. setNodeState maps a numeric state to a colour on the oval and
 * fill paints, and picks which image draw() shows. It reads the pattern-visibility preference on
 * every call. PatternView creates one drawer per grid cell and reads getCenter for hit tests and
 * line ends.
 */
package com.fendarex.lock.themes.custom.pattern;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

import com.fendarex.lock.themes.data.preference.PreferencesThemeHelper;

public class PatternNodeDrawer extends Drawable {
    // Node colors, indexed by node state
    public static final int[] DEFAULT_STATE_COLORS = {0x22999999, 0xFF00CC00, 0xFF00CCCC, 0xFF1111FF, 0xFFDD1111, 0xFF999999};

    /**
     * Only index 2 is read here: a white with alpha 0x22, used as the oval's starting colour.
     */
    public static final int[] DEFAULT_CIRCLE_COLORS = {DEFAULT_STATE_COLORS[0],
            Color.TRANSPARENT, Color.argb(0x22, 0xFF, 0xFF, 0xFF)};

    public Bitmap mBitmapIcon;
    public Context context;

    public ShapeDrawable circleDrawable;
    public Paint fillPaint;

    public Point center;
    public Resources mThemeResouces;
    public Bitmap mImgIconId;
    public Bitmap mImgActiveIconId;
    public int currentColor;
    public final Paint mBitmapPaint;

    {
        // An instance initializer runs before the constructor body, so the final paint already
        // exists when the constructor sets its colour.
        mBitmapPaint = new Paint();
    }

    public PatternNodeDrawer(Context context, Resources resources, float padding, Point center,
                      boolean circleEnabled, int normalNodeImg, int activeNodeImg) {
        this.center = center;
        mThemeResouces = resources;
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        this.context = context;

        // The image ids are resolved against the passed Resources, so they must belong to that
        // resource set.
        mImgIconId = BitmapFactory.decodeResource(mThemeResouces, normalNodeImg);
        mImgActiveIconId = BitmapFactory.decodeResource(mThemeResouces, activeNodeImg);

        // The radius is a tenth of padding, truncated; for example, padding 75 gives 75 * 0.2 / 2
        // = 7.5, which becomes 7 px.
        int circleRadius = (int) (padding * 0.2f / 2);

        // When circleEnabled is false, circleDrawable stays null; the one construction in
        // PatternView passes true.
        if (circleEnabled) {
            circleDrawable = new ShapeDrawable(new OvalShape());
            //Node Circle
            circleDrawable.setBounds(center.x - circleRadius, center.y - circleRadius,
                    center.x + circleRadius, center.y + circleRadius);
            // The bounds form a square 2 * circleRadius wide around center, so the oval is a
            // circle on the node.
            Paint paint = circleDrawable.getPaint();
            paint.setColor(DEFAULT_CIRCLE_COLORS[2]);
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        }

        //Set image default
        mBitmapIcon = mImgIconId;
        mBitmapPaint.setColor(Color.RED);
    }

    // Draws the node icon centered on the node position
    @Override
    public void draw(Canvas canvas) {
        float xCenterImgPosition = (float) (mBitmapIcon.getWidth() / 2.0);
        float yCenterImgPosition = (float) (mBitmapIcon.getWidth() / 2.0);

        // Subtracting half the icon size puts the image's middle on center; a 60 px square icon at
        // (150,150) is drawn from (120,120).
        canvas.drawBitmap(mBitmapIcon, center.x - xCenterImgPosition, center.y - yCenterImgPosition, mBitmapPaint);
    }

    /**
     * Returns the same Point object the drawer keeps, so PatternView's hit test and lines use this
     * node's live position.
     */
    public Point getCenter() {
        return center;
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }

    /**
     * Valid states are 0 to 5, the indices of DEFAULT_STATE_COLORS; any other value throws
     * ArrayIndexOutOfBoundsException. PatternView uses 0 to clear a node, 1 for touched, 3 for
     * success and 4 for failure.
     */
    public void setNodeState(int state) {
            // State 5 keeps the current color
            int color = state == 5 ?
                    currentColor : DEFAULT_STATE_COLORS[state];

            circleDrawable.getPaint().setColor(color);
            fillPaint.setColor(color);
            // Active icon for touched nodes, only while the pattern is visible
        if (PreferencesThemeHelper.getInstance(context).isPatternVisibleOnDrawing()) {
            // Any nonzero state, including success 3 and failure 4, shows the active image; state
            // 0 brings back the normal one.
            mBitmapIcon = state != 0 ? mImgActiveIconId : mImgIconId;
        } else {
            // With the preference off, the normal image is kept for every state, so touched nodes
            // look the same as untouched ones.
            mBitmapIcon = mImgIconId;
        }


    }
}
