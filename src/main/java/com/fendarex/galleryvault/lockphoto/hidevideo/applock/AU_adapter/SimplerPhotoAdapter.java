/*
 * RecyclerView adapter that shows a list of ImageInfo entries as either title rows or image tiles,
 * chosen by each entry's own type. Binding an image tile loads its picture from path and derives
 * the entry's isShouldDelete flag from isNormal, so the selection icon always mirrors that flag.
 * Tapping the picture hands the position, the entry and the selection icon to the registered
 * OnItemClickCallBack. The list is held by reference, so getInfos and removeItem work on the
 * caller's list.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.AU_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.recycle.bin.ImageInfo;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.HMedia.ImageLoader;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;

import java.util.ArrayList;

public class SimplerPhotoAdapter extends RecyclerView.Adapter<SimplerPhotoAdapter.MyViewHolder> {

	public Context mContext;
	public ArrayList<ImageInfo> infos;

	public ArrayList<ImageInfo> getInfos() {
		return infos;
	}

	public OnItemClickCallBack callBack = null;

	public SimplerPhotoAdapter(Context context, ArrayList<ImageInfo> mInfos) {
		this.mContext = context;
		this.infos = mInfos;
	}

	public class MyViewHolder extends RecyclerView.ViewHolder {
		public ImageView picture;
		public ImageView selectBtn, normal;
		public int type;

		public MyViewHolder(View view, int type) {
			super(view);
			this.type = type;
			// Title holders look up no views, so picture, selectBtn and normal stay null and must
			// not be touched for them.
			if (type == ImageInfo.TYPE_TITLE) {
			} else if (type == ImageInfo.TYPE_IMAGE) {
				picture = (ImageView) view.findViewById(R.id.invader);
				selectBtn = (ImageView) view.findViewById(R.id.selectState);
				selectBtn.setVisibility(View.VISIBLE);
				normal = (ImageView) view.findViewById(R.id.normal);
			}
		}
	}


	public void setOnItemClickListener(OnItemClickCallBack callBack) {
		this.callBack = callBack;
	}

	public interface OnItemClickCallBack {
		/**
		 * 点击回调方法
		 */
		void onItemClick(int position, ImageInfo imageInfo, ImageView imageView);
	}

	/**
	 * The layout is chosen by the same type value that getItemViewType reads from the entry, and
	 * it is inflated without a parent.
	 */
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		MyViewHolder vh = null;
		if (viewType == ImageInfo.TYPE_TITLE) {
			vh = new MyViewHolder(
					LayoutInflater.from(mContext).inflate(R.layout.layout_placeholder_title, null), viewType);
		} else if (viewType == ImageInfo.TYPE_IMAGE) {
			vh = new MyViewHolder(
					LayoutInflater.from(mContext).inflate(R.layout.layout_invader_item, null), viewType);
		}
		return vh;
	}

	public int getItemViewType(int position) {
		// Each entry carries its own row type, so titles and images can be mixed freely in one
		// list.
		return infos.get(position).type;
	}

	public void onBindViewHolder(MyViewHolder holder, final int position) {
		if (infos == null || infos.size() == 0)
			return;
		final ImageInfo imageInfo = infos.get(position);
		if (holder.type == ImageInfo.TYPE_TITLE) {
		} else if (holder.type == ImageInfo.TYPE_IMAGE) {
			ImageLoader.loadImageWidthARBAndResize(mContext, imageInfo.path, holder.picture);

			// The flag is rewritten on every bind: an entry with isNormal false becomes
			// isShouldDelete true, hides the normal marker and shows select_on.
			if (imageInfo.isNormal) {
				imageInfo.isShouldDelete = false;
				holder.normal.setVisibility(View.VISIBLE);
			} else {
				imageInfo.isShouldDelete = true;
				holder.normal.setVisibility(View.GONE);
			}

			if (imageInfo.isShouldDelete) {
				holder.selectBtn.setImageResource(R.drawable.select_on);
			} else {
				holder.selectBtn.setImageResource(R.drawable.select_off);
			}

			// The position is captured at bind time, and selectBtn is passed so the callback can
			// change the icon itself.
			holder.picture.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (callBack != null) {
						callBack.onItemClick(position, imageInfo, holder.selectBtn);
					}
				}
			});
		}
	}

	/**
	 * A null list counts as empty, matching the early return in onBindViewHolder.
	 */
	public int getItemCount() {
		if (infos == null)
			return 0;
		return infos.size();
	}

	public void removeItem(ImageInfo itemData) {
		infos.indexOf(itemData);
		// List.remove drops only the first equal entry, and notifyDataSetChanged then rebinds
		// every row.
		infos.remove(itemData);
		notifyDataSetChanged();
	}

}
