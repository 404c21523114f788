/*
 * Pages through Invader images, giving each page a bare ImageView loaded without cache at the
 * screen size divided by scale. getItemPosition always reports POSITION_NONE, so each updateData
 * rebuilds all pages from the new list.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.AU_adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.android.ui.demo.util.Utils;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.Invader;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.Util;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.HMedia.ImageLoader;

import java.util.ArrayList;

public class InvadersDetailAdapter extends PagerAdapter {
    public int scale = 8;
    public int screenHeight;
    public int screenWidth;
    public Context mContext;
    public ArrayList<Invader> list;

    public InvadersDetailAdapter(Context mContext, ArrayList<Invader> list) {
        this.mContext = mContext;
        this.list = list;
        screenWidth= Utils.getScreenWidth(mContext);
        screenHeight = Utils.getScreenHeight(mContext);
        // Falls back to 1080 by 1920 when the screen size reads as zero or negative. scale is then
        // derived from the width, and instantiateItem requests screenWidth / scale by screenHeight
        // / scale.
        screenWidth =screenWidth>0?screenWidth:1080;
        screenHeight = screenHeight > 0 ? screenHeight : 1920;
        scale = Util.getScale(screenWidth);
    }

    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        viewGroup.removeView((View) obj);
    }

    public int getCount() {
        return this.list == null ? 0 : this.list.size();
    }

    /**
     * -2 is PagerAdapter.POSITION_NONE, which tells the pager that every existing page is gone.
     */
    public int getItemPosition(Object obj) {
        return -2;
    }

    public Object instantiateItem(ViewGroup viewGroup, int position) {
        View imageView = new ImageView(this.mContext);
        ImageLoader.loadImageWithoutCacheFitScreen(this.mContext, this.list.get(position).path, (ImageView) imageView, screenWidth / scale, screenHeight / scale);
        viewGroup.addView(imageView);
        return imageView;
    }

    public boolean isViewFromObject(View view, Object obj) {
        return obj == view;
    }

    public void updateData(ArrayList<Invader> arrayList) {
        this.list = arrayList;
        notifyDataSetChanged();
    }
}
