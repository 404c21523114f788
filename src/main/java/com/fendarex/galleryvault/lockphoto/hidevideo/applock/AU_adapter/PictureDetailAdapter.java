/*
 * Pages through media items full screen in a ViewPager. instantiateItem inflates a fresh page for
 * each position. Videos get a thumbnail and a play button that opens the system player; pictures
 * load into a TransformativeImageView. The page is then added to the container and returned as its
 * own key. isViewFromObject and destroyItem rely on that key being the page view itself.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.AU_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.Data;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.Util;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.HMedia.ImageLoader;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.HD_view.TransformativeImageView;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;

import java.util.ArrayList;

public class PictureDetailAdapter extends PagerAdapter {
    public ArrayList<Data> list;
    public Context mContext;
    public int scale=8;

    public PictureDetailAdapter(Context mContext, ArrayList<Data> list) {
        this.mContext=mContext;
        this.list=list;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        // The key returned by instantiateItem is the page view, so it can be removed directly.
        viewGroup.removeView((View)object);
    }

    @Override
    public int getCount() {
        if (list==null){
            return 0;
        }
        return list.size();
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        final Data data= list.get(i);
        // The page is inflated without a parent and attached to the container further down.
        final View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_detail, null);
        final TransformativeImageView mImageView = (TransformativeImageView) contentView.findViewById(R.id.lock_imageView);
        final ImageView playBtn = (ImageView) contentView.findViewById(R.id.playBtn);
        if (data.isVideo){
            ImageLoader.setImageInView(mContext,data.path,mImageView);
            playBtn.setVisibility(View.VISIBLE);
            playBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Util.openSystemPlayer(mContext,data.path);
                }
            });
        }else{
            ImageLoader.loadImageNormal(data.path,mImageView);
        }
        viewGroup.addView(contentView);
        return contentView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check is enough, because each page view is also its own key.
        return view==object;
    }
}
