/*
 * Screen for entering a frequently used address. onCreate prefills the name from the shared
 * SysParameter. When the intent carries a serialized AddressInfo under "callBean", it copies that
 * bean's address parts into the inputs; otherwise it starts from an empty AddressInfo. Both
 * buttons share one AddFavorityClickListener. showInputError and showMessageDialog build the
 * prompt dialogs and differ only in which listener handles OK.
 */
package com.dz.coca.activitys;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dz.coca.R;
import com.dz.coca.activitys.publicAct.PublicActivity;
import com.dz.coca.database.DatabaseHelper;
import com.dz.coca.global.SysParameter;
import com.dz.coca.model.AddressInfo;
import com.dz.coca.map.ActivityUtils;
import com.dz.coca.map.Utils;


/**. 
 * Description ：保存用户名称地址业务代码 </br>
 */
public class AddFavorityActivity extends PublicActivity{

	
	/**
	 * Set in onCreate by casting the application context; supplies the default user name.
	 */
	private SysParameter appParams;				//全局信息对象
	DatabaseHelper addressStore = null;
	
	/**
	 * Holds this activity as the Context passed to initWithBanner.
	 */
	Context context = this;

	/**
	 * 保留callBean属性，可以用来保存用户的业务信息
	 */
	AddressInfo callBean;						//用车对象
	EditText nameInput; 						//用车人名称
	EditText roadInput; 						//路 
	EditText crossingInput; 					//近路
	EditText laneInput; 						//弄
	EditText buildingInput; 					//栋数
	EditText numberInput; 						//门口
	EditText roomInput; 						//户
	EditText notesInput; 						//备注
	
	/** 
	 * Description ：保存用户信息的按钮响应 </br> 
	 */
	View.OnClickListener clickListener =  new AddFavorityClickListener(this);
	
	/**
	 * 弹出带有指定信息的提示框
	 */
	static void showMessageDialog(AddFavorityActivity activity, String message) {
		// Shows a dialog whose OK button is handled by AddFavorityExitListener, unlike
		// showInputError, which uses the dismiss listener.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("友情提示");
		builder.setPositiveButton("确定", new AddFavorityExitListener(activity));
		builder.setMessage(message).show();
	}
    
	/**
	 * Description ：提示错误 </br>
	 * @param code 错误码
	 */
	public final void showInputError(int code) {
		String errMsg = "";
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("友情提示");
		builder.setPositiveButton("确定", new AddFavorityDismissListener(this));
		// Only codes 1, 2, 5, 6 and 7 show a dialog; any other code builds the dialog but never
		// calls show(), so nothing appears. Codes 5 to 7 report save results rather than input
		// errors.
		switch (code) {
		case 1:
			errMsg = "'姓名'不能为空，请填写.";
			builder.setMessage(errMsg).show();
			break;
		case 2:
			errMsg = "'路'不能为空，请填写.";
			builder.setMessage(errMsg).show();
			break;
		case 5:
			errMsg = "'常用地址'添加成功，点击确定继续添加.";
			builder.setMessage(errMsg).show();
			break;
		case 6:
			errMsg = "由于应用程序问题，'常用地址'添加失败，请稍后重试，谢谢！";
			builder.setMessage(errMsg).show();
			break;
		case 7:
			errMsg = "由于应用程序问题，'常用地址'修改失败,请稍后重试.谢谢！";
			builder.setMessage(errMsg).show();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.addfavorites);
        ActivityUtils.addActivity(this);
		// The cast requires the application class to be SysParameter; any other Application type
		// throws ClassCastException here.
		appParams = (SysParameter)getApplicationContext();
		// initWithBanner runs before currentActivity is set and before any input is looked up.
		initWithBanner(context, appParams);
		// currentActivity is inherited from PublicActivity and is pointed at this screen.
		currentActivity = this;
		nameInput = (EditText) findViewById(R.id.txt_name);
		// Only the name comes from the global parameters; the other inputs are filled from
		// callBean below or keep their layout text.
		nameInput.setText(appParams.getUserTitle());
		roadInput = (EditText) findViewById(R.id.txt_road);
		crossingInput = (EditText) findViewById(R.id.txt_crossing);
		laneInput = (EditText) findViewById(R.id.txt_lane);
		buildingInput = (EditText) findViewById(R.id.txt_building);
		numberInput = (EditText) findViewById(R.id.txt_num);
		roomInput = (EditText) findViewById(R.id.txt_room);
		notesInput = (EditText) findViewById(R.id.txt_notes);
		
		//加载bean
		Bundle myBundle = this.getIntent().getExtras();
		//如果bundle不为空
		if (!Utils.isEmpty(myBundle)) {
			callBean = (AddressInfo) myBundle.getSerializable("callBean");
			if (Utils.isEmpty(callBean)) {
				// Extras that lack a callBean entry leave callBean null, so a new empty
				// AddressInfo is used instead.
				callBean = new AddressInfo();
			}
			else {
				AddressInfo curBean = callBean;
				roadInput.setText(curBean.getRoad());
				crossingInput.setText(curBean.getCrossing());
				laneInput.setText(curBean.getLane());
				buildingInput.setText(curBean.getBuilding());
				numberInput.setText(curBean.getNumber());
				roomInput.setText(curBean.getRoom());
				// Notes are copied only when Utils.isEmptyOrEqual(notes, null) is false; the other
				// fields are copied as they are.
				if(!Utils.isEmptyOrEqual(curBean.getNotes(),null)) {
					notesInput.setText(curBean.getNotes());
				}
			}
		}else {
			callBean = new AddressInfo();
		}

		Button button_next = (Button) findViewById(R.id.button_next);
		// Both buttons share this listener, so it has to tell them apart by the clicked view.
		button_next.setOnClickListener(clickListener);

		Button button_exit = (Button) findViewById(R.id.button_exit);
		button_exit.setOnClickListener(clickListener);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Boolean isTrue=true;
		// Back finishes the activity and consumes the key; other keys use the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			return isTrue;
		}
		return super.onKeyDown(keyCode, event);
	}
}
