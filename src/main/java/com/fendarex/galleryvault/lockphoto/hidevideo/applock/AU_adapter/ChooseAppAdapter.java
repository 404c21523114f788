/*
 * Lists installed packages as rows of app icon and label, and reports the PackageInfo of a tapped
 * row to the ChooseAppAdapterInterface set with setAnInterface. The list passed to the constructor
 * is kept as the data source itself.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.AU_adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;

import java.util.List;

public class ChooseAppAdapter extends RecyclerView.Adapter<ChooseAppAdapter.ChooseAppAdapterHolder>{

    public Context mContenxt;
    public List<PackageInfo> apps;

    public interface ChooseAppAdapterInterface{
        void onItemClick(PackageInfo packageInfo);
    }

    public ChooseAppAdapterInterface anInterface;

    public ChooseAppAdapter(Context mContenxt, List<PackageInfo> apps){
        this.mContenxt = mContenxt;
        this.apps = apps;
    }

    @Override
    public ChooseAppAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false gives the row the RecyclerView's layout
        // params without attaching it; the RecyclerView attaches it itself.
        return new ChooseAppAdapterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lauout_choose_app_item,parent,false));
    }

    @Override
    public void onBindViewHolder(ChooseAppAdapterHolder holder, int position) {
        // Icon and label are loaded from the PackageManager on each bind, and the final local lets
        // the click listener report this row's package.
        final PackageInfo packageInfo = apps.get(position);
        holder.imageView.setImageDrawable(packageInfo.applicationInfo.loadIcon(mContenxt.getPackageManager()));
        holder.name.setText(packageInfo.applicationInfo.loadLabel(mContenxt.getPackageManager()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before setAnInterface is called are ignored.
                if(anInterface!=null){
                    anInterface.onItemClick(packageInfo);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // apps must be non-null, because the count reads its size with no null check.
        return apps.size();
    }

    public void setAnInterface(ChooseAppAdapterInterface anInterface) {
        this.anInterface = anInterface;
    }

    public class ChooseAppAdapterHolder extends RecyclerView.ViewHolder{

        public ImageView imageView;
        public TextView name;

        public ChooseAppAdapterHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.choose_app_item_img);
            name = itemView.findViewById(R.id.choose_app_item_text);
        }
    }
}
