/*
 * List adapter that draws each entry of a string array as one row: a new horizontal LinearLayout
 * holding a centered, white, size-20 TextView that is 50 pixels high. The constructor passes the
 * same array to ArrayAdapter as its data and keeps it in addresses, which getView then reads by
 * position.
 */
package com.dz.coca.activitys;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dz.coca.R;

/**
 * 本类为"订车记录"和"常用地址"的适配器类，根据传入的字符串数组初始化显示内容
 * 
 */
final class RecordFavoriteAdapter extends ArrayAdapter {

	@SuppressWarnings("unused")
	final RecordFavoriteActivity hostActivity;
	final RecordFavoriteActivity activityRef;

	Context context;
	// 本数据数组用来装载"订车记录"或者"常用地址"等信息
	String[] addresses = null;

	public RecordFavoriteAdapter(RecordFavoriteActivity activity, Context context,
			String[] addresses) {
		super(context, R.layout.simple_list_item1, addresses);
		this.activityRef = this.hostActivity = activity;
		this.context = context;
		this.addresses = addresses;
	}

	// 重写"ListView"的数据显示方法
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		// 设置主体容器
		LinearLayout mainLayout = new LinearLayout(context);
		mainLayout.setOrientation(LinearLayout.HORIZONTAL);

		// 设置"ListView"的item显示属性
		AbsListView.LayoutParams listLayoutParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.FILL_PARENT, 50);

		TextView addrTextView = new TextView(context);
		// position indexes addresses directly. It stays in range because ArrayAdapter counts rows
		// from this same array, which the constructor passed to super.
		addrTextView.setText(addresses[position]);
		addrTextView.setLayoutParams(listLayoutParams);
		addrTextView.setTextSize(20F);
		addrTextView.setTextColor(Color.WHITE);
		addrTextView.setGravity(Gravity.CENTER);
		mainLayout.addView(addrTextView);

		// convertView is never reused, so every call builds a new row layout and TextView.
		return mainLayout;
	}
}
