package com.dz.coca.activitys;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.dz.coca.map.Utils;

import java.util.Map;

/**
 * 网络检测功能按钮事件监听
 */
final class RegisterTranNetworkCheckListener implements View.OnClickListener {

	final RegisterTranActivity activity;

	RegisterTranNetworkCheckListener(RegisterTranActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void onClick(View v) {
		// 进行网络检测
		if (!Utils.isNetworkAvailable((ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE))) {
			activity.showMessageDialog(activity.context,
					"\u60a8\u7684\u624b\u673a\u5c1a\u672a\u8fde\u63a5\u5230\u7f51\u7edc\uff0c\u65e0\u6cd5\u8fdb\u884c\u672c\u64cd\u4f5c\uff0c\u8981\u8f6c\u5230\u65e0\u7ebf\u7f51\u7edc\u6253\u5f00\u9875\u9762\u5417\uff1f");
			return;
		}

		// The clicked view id is stored first so the later action knows which button started it.
		activity.pendingAction = v.getId();

		// On the first use the activity is initialized, the ads are cleared and the order
		// request is sent; later clicks go straight to handleMenuAction.
		if (!activity.initialized) {
			activity.initialize();
			activity.sysParameter.setAds((Map) null);
			new RegisterTranOrderTask(activity).execute(new String[] { "" });
		} else {
			activity.handleMenuAction();
		}
	}
}
