/*
 * Handles the manual call-a-taxi form: exit closes the activity, and the call button validates the
 * inputs, fills the activity's callBean and hands it to ConfirmInfoActivity. Checks run in a fixed
 * order: name, road, crossing, then that lane or number is given, then the range of lane,
 * building, number and room. Road and crossing must both be entries of CallTaxiActivity.roads.
 * When one is not, suggestions come from the entries whose roadPrefixes value matches its first
 * two characters. Each failure shows a numbered error, focuses the field and returns, so nothing
 * is passed on.
 */
package com.dz.coca.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.dz.coca.R;

final class CallTaxiClickListener implements View.OnClickListener{
	final CallTaxiActivity activityAlias;
	CallTaxiClickListener(CallTaxiActivity callTaxiActivity) {
		activityAlias = callTaxiActivity;
	}
	/**
	 * 点击事件处理方法
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 退出点击事件
		case R.id.button_exit:
			activityAlias.finish();
			break;
		// 叫车点击事件
		case R.id.button_addresscallcar:
			// Road, crossing, lane and number are read once for the checks; road and crossing are
			// read again when the bean is filled.
			String road = activityAlias.roadInput.getText().toString().trim();//路
			String crossing = activityAlias.crossingInput.getText().toString().trim();//路口
			String lane = activityAlias.laneInput.getText().toString().trim();//弄
			String number = activityAlias.numberInput.getText().toString().trim();//号
			// Computed before the other checks but only reported after road and crossing pass, so
			// those errors come first.
			Boolean isLN = false;
			//弄和号都未填写时，提示填写
			if ((lane == null || "".equals(lane))
					&& (number == null || "".equals(number))) {
				isLN = Boolean.valueOf(true);
			}
			if ("".equals(activityAlias.nameInput.getText().toString().trim()) && activityAlias.nameInput.getText().toString().trim() != null) {
				activityAlias.showInputError(1, null);
				activityAlias.nameInput.requestFocus();
				return;
			}
			//路名
			if ("".equals(road)) {
				activityAlias.showInputError(4, null);
				activityAlias.roadInput.requestFocus();
				return;
			} else if (!CallTaxiActivity.roads.contains(road)) {
				// The prefix is the first two characters, or the whole road if it is one
				// character; empty roads were rejected above. For example, "延安东" gives "延安".
				String suggestSelect = "";
				if (2 > road.length()) {
					suggestSelect = road.substring(0, road.length());
				} else {
					suggestSelect = road.substring(0, 2);
				}
				// Stays empty when no prefix matches, so error 11 is then shown with an empty
				// suggestion.
				String suggest = "";
				if (CallTaxiActivity.roadPrefixes.contains(suggestSelect)) {
					// indexOf gives the first matching entry, which opens the quoted list, e.g.
					// "'延安东路'".
					int suggestIndex = CallTaxiActivity.roadPrefixes.indexOf(suggestSelect);
					suggest = "'"+CallTaxiActivity.roads.get(suggestIndex)+"'";
					// Scans only between the first and last matching indexes; each roads
					// entry at a matching roadPrefixes index is added, as in "'甲','乙'". This
					// relies on the two lists being aligned by index.
					for(int i=suggestIndex+1,j=CallTaxiActivity.roadPrefixes.lastIndexOf(suggestSelect);i<=j;i++){
						if (CallTaxiActivity.roadPrefixes.get(i).equals(suggestSelect)) {
							suggest +=",'"+CallTaxiActivity.roads.get(i)+"'";
						}
					}
				}
				activityAlias.showInputError(11, suggest);
				activityAlias.roadInput.requestFocus();
				return;
			}
			//路口
			if ("".equals(activityAlias.crossingInput.getText().toString().trim())) {
				activityAlias.showInputError(10, null);
				activityAlias.crossingInput.requestFocus();
				return;
			}else if (!CallTaxiActivity.roads.contains(crossing)) {
				// Same suggestion search as for the road, but here the crossing is checked against
				// the road list, and entries are joined with ",  '" before error 12 is shown.
				String suggestSelect = "";
				if (2 > crossing.length()) {
					suggestSelect = crossing.substring(0, crossing.length());
				} else {
					suggestSelect = crossing.substring(0, 2);
				}
				String suggest = "";
				if (CallTaxiActivity.roadPrefixes.contains(suggestSelect)) {
					int suggestIndex = CallTaxiActivity.roadPrefixes
							.indexOf(suggestSelect);
					suggest = "'"+CallTaxiActivity.roads.get(suggestIndex)+"'";
					for(int i=suggestIndex+1,j=CallTaxiActivity.roadPrefixes.lastIndexOf(suggestSelect);i<=j;i++){
						if (CallTaxiActivity.roadPrefixes.get(i).equals(suggestSelect)) {
							suggest += ",  '"+CallTaxiActivity.roads.get(i)+"'";
						}
					}
				}
				activityAlias.showInputError(12, suggest);
				activityAlias.crossingInput.requestFocus();
				return;
			}
			// Error 3 when both lane and number are empty.
			if (isLN) {
				activityAlias.showInputError(3, "");
				activityAlias.numberInput.requestFocus();
				return;
			}
			// 设置CallBean对象
			activityAlias.callBean.setName(activityAlias.nameInput.getText().toString().trim());
			road = activityAlias.roadInput.getText().toString().trim();//路
			activityAlias.callBean.setRoad(road);
			crossing = activityAlias.crossingInput.getText().toString().trim();//路口
			activityAlias.callBean.setCrossing(crossing);
			lane = activityAlias.laneInput.getText().toString().trim();//弄
			if ("".equals(lane)||lane == null) {//do nothing
			} else {//查询时弄值也需要添加 “弄”的字样
				// Appends 弄 if missing, then range-checks the text before the suffix: "12" becomes
				// "12弄" and "12" is checked. The message gives the accepted range as 0-30000.
				if (lane.lastIndexOf("弄")!= lane.length()-1) {
					lane = lane+"弄";
				} 
				if (CallTaxiActivity.isOutOfRange(lane.substring(0, lane.length()-1))) {
					activityAlias.showInputError(2, "'弄'的取值范围为：0-30000，请重新输入,谢谢.");
					activityAlias.laneInput.requestFocus();
					return;
				}
			}
			activityAlias.callBean.setLane(lane);
			// The lane variable is reused for building, number and room, each following the same
			// suffix and range rule with 栋, 号 and 室.
			lane = activityAlias.buildingInput.getText().toString().trim();//栋
			if ("".equals(lane)||lane == null) {//do nothing
			} else {//查询时栋值也需要添加 “栋”的字样
				if (lane.lastIndexOf("栋")!= lane.length()-1) {
					lane = lane+"栋";
				} 
				if (CallTaxiActivity.isOutOfRange(lane.substring(0, lane.length()-1))) {
					activityAlias.showInputError(2, "'栋'的取值范围为：0-30000，请重新输入,谢谢.");
					activityAlias.buildingInput.requestFocus();
					return;
				}
			}
			activityAlias.callBean.setBuilding(lane);
			lane = activityAlias.numberInput.getText().toString().trim();//号
			if ("".equals(lane)||lane == null) {//do nothing
			} else {//查询时号值也需要添加 “号”的字样
				if (lane.lastIndexOf("号")!= lane.length()-1) {
					lane = lane+"号";
				} 
				if (CallTaxiActivity.isOutOfRange(lane.substring(0, lane.length()-1))) {
					activityAlias.showInputError(2, "'号'的取值范围为：0-30000，请重新输入,谢谢.");
					activityAlias.numberInput.requestFocus();
					return;
				}
			}
			activityAlias.callBean.setNumber(lane);
			lane = activityAlias.roomInput.getText().toString().trim();//室
			if ("".equals(lane)||lane == null) {//do nothing
			} else {//查询时室值也需要添加 “室”的字样
				if (lane.lastIndexOf("室")!= lane.length()-1) {
					lane = lane+"室";
				} 
				if (CallTaxiActivity.isOutOfRange(lane.substring(0, lane.length()-1))) {
					activityAlias.showInputError(2, "'室'的取值范围为：0-30000，请重新输入,谢谢.");
					activityAlias.roomInput.requestFocus();
					return;
				}
			}
			activityAlias.callBean.setRoom(lane);
			// The hint text counts as no notes.
			if(activityAlias.notesInput.getText().toString().trim().equals("请输入附近地标或您的特征")){
				activityAlias.callBean.setNotes("");
			}else{
				activityAlias.callBean.setNotes(activityAlias.notesInput.getText().toString()
						.trim());
			}
			activityAlias.callBean.setPhone(activityAlias.phoneInput.getText().toString()
					.trim());
			activityAlias.radioButton = (RadioButton) activityAlias.findViewById(R.id.urban);
			// The call type comes from the activity's callType field, not from the radio button
			// looked up just above.
			activityAlias.callBean.setCallType(activityAlias.callType);
			// Joins road, lane, area, number, building and room in that order, skipping empty or
			// null parts.
			String location = ""+activityAlias.callBean.getRoad();
			if(!"".equals(activityAlias.callBean.getLane())&&null!=activityAlias.callBean.getLane())
			location +=activityAlias.callBean.getLane();
			if(!"".equals(activityAlias.callBean.getArea())&&null!=activityAlias.callBean.getArea())
				location +=activityAlias.callBean.getArea();
			if(!"".equals(activityAlias.callBean.getNumber())&&null!=activityAlias.callBean.getNumber())
				location +=activityAlias.callBean.getNumber();
			if(!"".equals(activityAlias.callBean.getBuilding())&&null!=activityAlias.callBean.getBuilding())
				location +=activityAlias.callBean.getBuilding();
			if(!"".equals(activityAlias.callBean.getRoom())&&null!=activityAlias.callBean.getRoom())
				location +=activityAlias.callBean.getRoom();
			// The bean travels as a Serializable under "callBean" with type 手动输入; this activity is
			// then finished, so it is removed from the back stack.
			Intent intent = new Intent(activityAlias.context, ConfirmInfoActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("callBean", activityAlias.callBean);
			bundle.putString("type","手动输入");
			intent.putExtras(bundle);
			activityAlias.startActivity(intent);
			activityAlias.overridePendingTransition(R.anim.fade, R.anim.hold);
			activityAlias.finish();
			break;
		default:
			break;
		}
		
	}

}
