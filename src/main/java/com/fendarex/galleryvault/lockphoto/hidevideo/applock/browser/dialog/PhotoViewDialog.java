/*
 * Full-screen pager over a list of photos that opens at a given index, with a toggle that marks
 * the current photo as selected. Each mark is stored in that PhotoBean's select field, so the
 * caller's list itself holds the choices once the dismiss listener fires. A page listener keeps
 * the toggle and the counter in step with the page. The toggle's click writes its state back to
 * the bean under the pager's current item.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.utils.PhotoBean;

import java.util.ArrayList;

public class PhotoViewDialog {

    public void show(Context context, final ArrayList<PhotoBean> arrayList, DialogInterface.OnDismissListener dismissListener, int pisition){
        final Dialog dialog = new Dialog(context, R.style.AppTheme);

        dialog.setContentView(R.layout.photo_view_layout);
        dialog.show();
        dialog.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(dismissListener);
        final ImageView imageView = (ImageView) dialog.findViewById(R.id.img_select);
        final ViewPager viewPager = (ViewPager) dialog.findViewById(R.id.viewPager);
        final TextView textView = (TextView) dialog.findViewById(R.id.tv_count);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // This runs while scrolling, with position as the leftmost visible page;
                // position+1 is added as numbers before the string join, so index 0 of 5 shows
                // 1/5.
                imageView.setSelected(arrayList.get(position).select);
                textView.setText(position+1+"/"+arrayList.size());
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return arrayList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is the ImageView that instantiateItem returns, so identity is
                // the whole check.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView img = new ImageView(context);
                img.setAdjustViewBounds(true);
                img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // Glide loads each photo's link and keeps both the source and the resized image in
                // its disk cache.
                Glide.with(container.getContext()).load(arrayList.get(position).link).diskCacheStrategy(DiskCacheStrategy.ALL).into(img);
                container.addView(img);
                return img;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View)object);
            }
        });
        // Set after the adapter, so the starting index refers to a populated pager.
        viewPager.setCurrentItem(pisition);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle is flipped first, and its new state is then copied to the bean of the
                // page shown now.
                imageView.setSelected(!imageView.isSelected());
                PhotoBean bean = arrayList.get(viewPager.getCurrentItem());
                bean.select = imageView.isSelected();
            }
        });

    }
}
