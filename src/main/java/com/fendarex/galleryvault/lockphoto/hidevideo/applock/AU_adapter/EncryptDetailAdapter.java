/*
 * Pages a ViewPager through ValutDao entries, building one detail view per page that shows a video
 * thumbnail with a play button or an image. Taps and scale gestures on that image go to an
 * OnViewCLickEventCallBack. The constructor and updateData both copy the given list and insert an
 * empty ValutDao after every fifth entry; these placeholders have a null type and get no image or
 * listeners. notifyDataSetChanged arms mChildCount so that getItemPosition makes the pager rebuild
 * its pages, and setPrimaryItem keeps the visible page's view for getPrimaryItem.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.AU_adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.ValutDao;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.TrackUtil;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.HMedia.ImageLoader;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.StatusTag;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.GDialog.VoiceDialog;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.HD_view.EncryptDetail;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.HD_view.TransformativeImageView;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.videoPlayer.DataHolder;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.videoPlayer.VideoActivity;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.videoPlayer.VolumeChangeObserver;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.BaseApplication;

import java.util.ArrayList;

public class EncryptDetailAdapter extends PagerAdapter {
    /**
     * Holds the caller's entries plus the inserted placeholders, so page indexes differ from the
     * caller's list once it has five or more entries.
     */
    public ArrayList<ValutDao> list = new ArrayList<>();
    /**
     * Number of remaining getItemPosition calls that should answer POSITION_NONE; set by
     * notifyDataSetChanged.
     */
    public int mChildCount = 0;
    public Context mContext;
    public View mCurrentView;
    public String pagerKey;
    public int scale = 8;
    public EncryptDetail.IVideoPlayerCallback iVideoPlayerCallback;

    public  void setiVideoPlayerCallback(EncryptDetail.IVideoPlayerCallback iVideoPlayerCallback){
          this.iVideoPlayerCallback=iVideoPlayerCallback;
    }

    public OnViewCLickEventCallBack callBack = null;
    /**
     * When true, instantiateItem does not make the play button visible and its click does nothing;
     * the click reads the flag at click time, so pages already built follow later changes.
     */
    public boolean isNoPlayerVedio = false;

    public void setNoPlayerVedio(boolean isNoPlayerVedio) {
        this.isNoPlayerVedio = isNoPlayerVedio;
    }

    public interface OnViewCLickEventCallBack {
        void onClickEvent();

        void onSacleEvent();
    }

    public void setOnViewClickEvenetCallBack(OnViewCLickEventCallBack callBack) {
        this.callBack = callBack;
    }

    public EncryptDetailAdapter(Context context) {
        mContext = context;
    }

    public EncryptDetailAdapter(Context context, ArrayList<ValutDao> arrayList) {
        this.mContext = context;
        if (this.list != null) {
            this.list.clear();
        }
        this.list.addAll(arrayList);

        // insert an empty placeholder entry after every fifth item
        if (this.list != null) {
            // Inserting from the highest multiple of five downward leaves earlier slots unshifted.
            // With 12 entries a placeholder goes in at 10, then at 5, giving entries 0-4,
            // placeholder, entries 5-9, placeholder, entries 10-11, 14 pages in all. With exactly
            // 10 entries position 10 equals the size, so the first placeholder is appended. Fewer
            // than 5 entries get none.
            int size = arrayList.size() / 5;
            while (size > 0) {
                int position = size * 5;

                if (position < this.list.size()) {
                    this.list.add(position, new ValutDao());
                }
                if (position == this.list.size()) {
                    this.list.add(new ValutDao());
                }
                size--;
            }
        }
    }

    /**
     * True for a placeholder entry (null type) and for any index at or past the end; false for a
     * real entry.
     */
    public boolean IsCurrentAds(int index) {
        if (index < this.list.size()) {

            if (this.list.get(index).type == null) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        viewGroup.removeView((View) obj);
    }

    public int getCount() {
        if (this.list == null) {
            return 0;
        }
        return this.list.size();
    }


    public ValutDao getCurrentValut(int index) {
        if (index < this.list.size()) {
            return this.list.get(index);
        } else {
            return null;
        }

    }

    /**
     * -2 is PagerAdapter.POSITION_NONE. After notifyDataSetChanged sets mChildCount to the page
     * count, that many calls report pages as gone, so the pager destroys and re-instantiates them
     * from the new list; later calls fall back to the default answer.
     */
    public int getItemPosition(Object obj) {
        if (this.mChildCount <= 0) {
            return super.getItemPosition(obj);
        }
        this.mChildCount--;
        return -2;
    }

    public View getPrimaryItem() {
        return this.mCurrentView;
    }

    /**
     * The returned view is the key that isViewFromObject and destroyItem compare against.
     */
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        ValutDao valutDao = this.list.get(i);
        View inflate = LayoutInflater.from(this.mContext).inflate(R.layout.layout_item_detail, null);
        TransformativeImageView transformativeImageView = (TransformativeImageView) inflate.findViewById(R.id.lock_imageView);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.playBtn);
        FrameLayout frameLayout = inflate.findViewById(R.id.nativeContent);
        frameLayout.setVisibility(View.GONE);
        if (valutDao.type != null) {
            if (TextUtils.equals(valutDao.type, "video")) {
                ImageLoader.setImageInView(this.mContext, valutDao.encryptPath, transformativeImageView);
                if (!this.isNoPlayerVedio) {
                    imageView.setVisibility(View.VISIBLE);
                }
                imageView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {

                        if (!isNoPlayerVedio) {
                            // With isShowVoice set, playback waits for the VoiceDialog choice:
                            // cancel plays with setVolume(true) and confirm with setVolume(false),
                            // each logging its own track event.
                            if (BaseApplication.getInstance().isShowVoice){
                                new VoiceDialog(mContext).setCallBack(new VoiceDialog.CallBack() {
                                    @Override
                                    public void onCancel() {
                                        VolumeChangeObserver.setVolume(true);
                                        playVideo(view, valutDao);
                                        TrackUtil.track("video_voice_normal");

                                    }

                                    @Override
                                    public void onSure() {
                                        VolumeChangeObserver.setVolume(false);
                                        playVideo(view, valutDao);
                                        TrackUtil.track("video_voice_no");
                                    }
                                }).show();
                            }else {
                                playVideo(view, valutDao);
                            }
                        }
                    }
                });

            } else {
                // Any non-null type other than "video" uses the plain image loader and gets no
                // play button.
                ImageLoader.loadImageNormal(valutDao.encryptPath, transformativeImageView);
            }
            transformativeImageView.setCallBack(new TransformativeImageView.ClickCallBack() {
                public void oneClick() {
                    if (callBack != null) {
                        callBack.onClickEvent();
                    }
                }

                public void scaleClick() {
                    if (callBack != null) {
                        callBack.onSacleEvent();
                    }
                }
            });
        } else if (!StatusTag.getProState(this.mContext)) {
            transformativeImageView.setVisibility(View.GONE);
        }
        viewGroup.addView(inflate);
        return inflate;
    }

    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    /**
     * mChildCount is set before the base call so that the pager's following getItemPosition
     * queries return POSITION_NONE for the current pages.
     */
    public void notifyDataSetChanged() {
        this.mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    /**
     * The entry and a playing flag are stored in the DataHolder singleton before startActivity,
     * and the intent carries no extras, so DataHolder is the only way the entry reaches
     * VideoActivity here.
     */
    public void playVideo(View view, ValutDao _vedio) {

        DataHolder.getInstance().setVedio(_vedio);
        DataHolder.getInstance().setPlaying(true);
        Intent intent = new Intent(view.getContext(), VideoActivity.class);
        view.getContext().startActivity(intent);

        TrackUtil.track("video_player");


    }

    public void setPagerKey(String str) {
        this.pagerKey = str;
    }

    public void setPrimaryItem(ViewGroup viewGroup, int i, Object obj) {
        this.mCurrentView = (View) obj;
        super.setPrimaryItem(viewGroup, i, obj);
    }

    /**
     * Refills the existing list in place with the same every-fifth placeholder rule as the
     * two-argument constructor, then rebuilds all pages.
     */
    public void updateData(ArrayList<ValutDao> arrayList) {
        if (this.list != null) {
            this.list.clear();
        }
        this.list.addAll(arrayList);

        if (this.list != null) {
            int size = arrayList.size() / 5;
            while (size > 0) {
                int position = size * 5;

                if (position < this.list.size()) {
                    this.list.add(position, new ValutDao());
                }
                if (position == this.list.size()) {
                    this.list.add(new ValutDao());
                }
                size--;
            }
        }
        notifyDataSetChanged();
    }
}
