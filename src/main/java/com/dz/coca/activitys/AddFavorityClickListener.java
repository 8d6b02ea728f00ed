/*
 * Handles the two buttons of the favourite-address form. Exit closes the activity. Next validates
 * the inputs, copies them into the activity's callBean, builds a one-line address string and saves
 * it through DatabaseHelper. An addressId of "-1" on callBean selects an insert; any other value
 * updates that row. Validation stops at the first failed field, showing a numbered error and
 * focusing that input.
 */
package com.dz.coca.activitys;

import android.view.View;

import com.dz.coca.R;
import com.dz.coca.database.DatabaseHelper;
import com.dz.coca.map.Utils;

final class AddFavorityClickListener implements View.OnClickListener {
	final AddFavorityActivity activity;
	AddFavorityClickListener(AddFavorityActivity addFavorityActivity) {
		activity = addFavorityActivity;
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.button_exit://返回常用地址列表
			activity.finish();
			break;
		case R.id.button_next://新增或者修改"常用地址"
			// The name is only checked here; it is read again from the input when it is stored.
			String favoriteName = activity.nameInput.getText().toString().trim();//常用地址名称
			if("".equals(favoriteName)){
				activity.showInputError(1);
				activity.nameInput.requestFocus();
				return;
			}
			favoriteName = activity.roadInput.getText().toString().trim();//常用地址道路
			if("".equals(favoriteName)){
				activity.showInputError(2);
				activity.roadInput.requestFocus();
				return;
			}
			activity.callBean.setName(activity.nameInput.getText().toString().trim() );//名称
			favoriteName = activity.roadInput.getText().toString().trim();
			activity.callBean.setRoad(favoriteName);//路
			favoriteName = activity.crossingInput.getText().toString().trim();//常用地址路口
			// Collects the display address: road, a space, then lane, number, building and room
			// run together, and finally 近 plus the crossing.
			StringBuffer addressBuffer = new StringBuffer();
			if(null == favoriteName || "".equals(favoriteName.trim())){
				activity.callBean.setCrossing("");
			}else{
				activity.callBean.setCrossing(favoriteName);//路口				
			}
			favoriteName = activity.laneInput.getText().toString().trim();//常用地址弄
			// Appends 弄 unless the text already ends with it, so "12" becomes "12弄", "12弄" stays
			// as is and empty stays empty. Number, building and room below follow the same rule
			// with 号, 栋 and 室.
			if(!"".equals(favoriteName) && (favoriteName.lastIndexOf("弄")!= favoriteName.length()-1)){
			favoriteName = favoriteName+"弄";}
			activity.callBean.setLane(favoriteName);//弄
			favoriteName = activity.numberInput.getText().toString().trim();//常用地址号
			if(!"".equals(favoriteName)&& (favoriteName.lastIndexOf("号")!= favoriteName.length()-1)){
			favoriteName = favoriteName+"号";
			}
			activity.callBean.setNumber(favoriteName);//号
			favoriteName = activity.buildingInput.getText().toString().trim();//常用地址栋
			if(!"".equals(favoriteName) && (favoriteName.lastIndexOf("栋")!= favoriteName.length()-1)){
			favoriteName = favoriteName+"栋";
			}
			activity.callBean.setBuilding(favoriteName);//栋
			favoriteName = activity.roomInput.getText().toString().trim();//常用地址室
			if(!"".equals(favoriteName) && (favoriteName.lastIndexOf("室")!= favoriteName.length()-1)){
			favoriteName = favoriteName+"室";
			}
			activity.callBean.setRoom(favoriteName);//室
			// The hint text 请输入附近地标或您的特征 counts as no landmark and is stored as empty.
			if(activity.notesInput.getText().toString().trim().equals("请输入附近地标或您的特征")){
				activity.callBean.setLandmark("");
			}else{
				activity.callBean.setLandmark(activity.notesInput.getText().toString().trim());//地标
			}
			addressBuffer.append(activity.callBean.getRoad()).append(" ");
			if(!"".equals(activity.callBean.getLane())&&null!=activity.callBean.getLane()){
				addressBuffer.append(activity.callBean.getLane());
			}
			if(!"".equals(activity.callBean.getNumber())&&null!=activity.callBean.getNumber()){
				addressBuffer.append(activity.callBean.getNumber());				
			}
			if(!"".equals(activity.callBean.getBuilding())&&null!=activity.callBean.getBuilding()){
				addressBuffer.append(activity.callBean.getBuilding());				
			}
			if(!"".equals(activity.callBean.getRoom())&&null!=activity.callBean.getRoom()){
				addressBuffer.append(activity.callBean.getRoom());				
			}
			// Example: road 中山路, lane 12弄, number 5号 and crossing 南京路 give "中山路 12弄5号近南京路".
			if(!Utils.isEmptyOrEqual(activity.callBean.getCrossing(),null)){
				addressBuffer.append("近").append(activity.callBean.getCrossing());				
			}
			// A new helper is opened for each save and closed right after the insert or update,
			// whether or not it succeeded.
			activity.addressStore = new DatabaseHelper(activity.context);
			boolean resultBoolean;
			if ("-1".equals(activity.callBean.getAddressId())) {// 新增
				resultBoolean = activity.addressStore.insertFavorite(
						activity.callBean.getName(), addressBuffer
								.toString(), "-1", "-1", activity.callBean
								.getLandmark(), "1", activity.callBean.getCrossing());
				activity.addressStore.close();
				// On success only a toast is shown and the form stays open; on failure error 6
				// (insert) or 7 (update) is shown and the method returns.
				if(resultBoolean){// 写本地数据库成功
					activity.showToast("'常用地址'添加成功");
				}else{
					activity.showInputError(6);
					return;
				}
			}else{// 修改
				resultBoolean = activity.addressStore.updateFavorite(
						activity.callBean.getAddressId(),
						activity.callBean.getName(), addressBuffer
								.toString(), "-1", "-1",
								activity.callBean.getLandmark(), "1",activity.callBean.getCrossing());
				activity.addressStore.close();
				if(resultBoolean){// 写本地数据库成功
					activity.showToast("'常用地址'修改成功");
				}else{
					activity.showInputError(7);
					return;
				}
			}
			break;
		default:
			break;
		}
	}
}
