/*
 * Builds and shows a centered dialog that lists apps from PackageInfoManager.getAllApps. The
 * tapped app's PackageInfo goes to ChooseThreePartyAppDialogInterface. Each call to show creates a
 * fresh AlertDialog and replaces its content with layout_choose_app at 90% of the screen width. A
 * loading ComfirmCodeDialog is shown before the app list is fetched and dismissed after the
 * adapter is attached. The interface has to be set before the user taps a row for the choice to be
 * delivered.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.GDialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.PackageInfoManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.Util;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AU_adapter.ChooseAppAdapter;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;

public class ChooseThreePartyAppDialog {

	public Dialog dialog;
	public RecyclerView recyclerView;
	public View view;
	public Context mContext;
	public ComfirmCodeDialog comfirmCodeDialog;
	public ChooseAppAdapter adapter;
	public ChooseThreePartyAppDialogInterface dialogInterface;

	public ChooseThreePartyAppDialog(Context context) {
		mContext = context;
	}

	public void setDialogInterface(ChooseThreePartyAppDialogInterface dialogInterface) {
		this.dialogInterface = dialogInterface;
	}

	public ChooseThreePartyAppDialog show() {
		dialog = new AlertDialog.Builder(mContext).create();
		// Content is set on the window after show(), so it replaces what AlertDialog installs when
		// it is first shown.
		dialog.show();
		Window window = dialog.getWindow();
		view = LayoutInflater.from(mContext).inflate(R.layout.layout_choose_app, null);
		WindowManager.LayoutParams lp = window.getAttributes();
		// A 1080 px wide screen gives a 972 px dialog.
		lp.width = (int) (0.9 * Util.getScreenWidth());
		lp.gravity = Gravity.CENTER;
		window.setContentView(view, lp);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		recyclerView = view.findViewById(R.id.choose_app_recycle);

		// The loading dialog is opened before getAllApps runs and closed right after the adapter
		// is set.
		comfirmCodeDialog = new ComfirmCodeDialog(mContext,R.string.loading);
		comfirmCodeDialog.show();

		adapter = new ChooseAppAdapter(mContext, PackageInfoManager.getAllApps(mContext));
		recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		recyclerView.setAdapter(adapter);
		adapter.setAnInterface(new ChooseAppAdapter.ChooseAppAdapterInterface() {
			public void onItemClick(PackageInfo packageInfo) {
				if (dialogInterface != null)
				  dialogInterface.selectedOneApp(packageInfo);
				// The dialog closes on any tap, whether or not an interface is registered.
				dialog.dismiss();
			}
		});
		comfirmCodeDialog.dismiss();

		// Returns this so a caller can keep the instance in the same expression.
		return this;
	}


	public interface ChooseThreePartyAppDialogInterface {
		void selectedOneApp(PackageInfo packageInfo);
	}


}
