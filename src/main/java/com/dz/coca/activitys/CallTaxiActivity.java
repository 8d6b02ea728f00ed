/*
 * Taxi request form. onCreate fills the name and phone from the shared SysParameter and loads road
 * suggestions into two auto-complete inputs. It also copies address parts from an AddressInfo
 * passed as "callBean", if there is one. The chosen car type arrives through onTaxiTypeSelected
 * and is kept in callType, while the spinner starts from callBean's type. Both buttons share a
 * CallTaxiClickListener, and isOutOfRange and showInputError are the helpers for checking numbers
 * and reporting bad input.
 */
package com.dz.coca.activitys;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.dz.coca.R;
import com.dz.coca.activitys.publicAct.PublicActivity;
import com.dz.coca.global.SysParameter;
import com.dz.coca.model.AddressInfo;
import com.dz.coca.model.CarTypeItem;
import com.dz.coca.map.ActivityUtils;

import java.util.ArrayList;

/**. 
 * Description ：用车叫车页面业务代码 </br>
 */
public class CallTaxiActivity extends PublicActivity {
 
	/**
	 * Log tag, the simple class name, used when a number fails to parse.
	 */
	private static final String tag = CallTaxiActivity.class.getSimpleName();
	
	private SysParameter appParams;				//全局信息对象
	/**
	 * 保存“路”和“近路”自动提示功能需要用到的数据列表
	 */
	static ArrayList roads = new ArrayList();
	/**
	 * Static, so the lists outlive any one activity; onCreate only loads them from appParams while
	 * roads is empty.
	 */
	static ArrayList roadPrefixes = new ArrayList();
	Context context = this;

	/**
	 * 保留callBean属性，可以用来保存用户的业务信息
	 */
	
	EditText nameInput;				// 乘客名称
	// 路
	AutoCompleteTextView roadInput;
	// 近路
	AutoCompleteTextView crossingInput;
	// 弄
	EditText laneInput;
	// 栋数
	EditText buildingInput;
	//号
	EditText numberInput;
	// 户
	EditText roomInput;
	// 电话
	EditText phoneInput;
	// 备注
	EditText notesInput;
	// 乘客要求
	RadioButton radioButton;
	// 临时变量，用来计算用户用车要求项目
	byte callType = 0;
	/**
	 * The address passed in, or a new empty one; it is never null after onCreate.
	 */
	AddressInfo callBean;					// 用车对象
	
	/**
	 * One listener instance serves both buttons and is created with this activity when the field
	 * is initialized.
	 */
	View.OnClickListener clickListener =  new CallTaxiClickListener(this);
	
	
	private void setupAutoComplete(AutoCompleteTextView ac) {
		// Both the road and crossing inputs are bound to roads; roadPrefixes is not used
		// here.
		ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, roads);
		// Suggestions appear once two characters have been typed.
		ac.setThreshold(2);
		ac.setAdapter(adapter);
	}

	/**
	 * Description ：检测输入值是否在有效范围0-30000内，不在这个范围则返回true，否则返回false </br>
	 * @param aString
	 * @return true 不在范围 false 在范围内
	 */
	static boolean isOutOfRange(String aString) {
		boolean flag = true;
		// x starts at -1, so input that does not parse falls outside 0..30000 and counts as out of
		// range.
		short x=-1;
		try {
		// Short.valueOf throws for null, non-numeric text or values beyond -32768..32767 such as
		// "40000"; the exception is logged and x stays -1. For example, "120" gives false, while
		// "30001" and "abc" give true.
		x = Short.valueOf(aString);
		} catch (Exception ex) {
			Log.v(tag, "用户输入值范围不对，需要重新输入");
		}
		if ((x >= 0) && (x <= 30000)) {
			flag = false;
		}
		return flag;
	}
	

	/**
	 * 
	 * Description ：对输入非法进行提示 </br>
	 * @param code 错误信息
	 * @param str 需要的对象
	 */
	public final void showInputError(int code,String str) {
		String errMsg = "";
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("友情提示");
		builder.setPositiveButton("确定", new CallTaxiDismissListener(this));
		// Code 2 shows str as the whole message, while codes 11 and 12 append it to a fixed
		// prefix. Codes not listed show no dialog.
		switch (code) {
		case 1:
			// 检测乘客姓名是否为空
			errMsg = "'乘客姓名'不能为空，请填写.";
			builder.setMessage(errMsg).show();
			break;
		case 2:
			// 检测路是否正确
			errMsg = str;
			builder.setMessage(errMsg).show();
			break;
		case 3:
			// 检测号
			errMsg = "'弄'和'号'不能同时为空，请填写其中一个.";
			builder.setMessage(errMsg).show();
			break;
		case 4:
			errMsg = "'路'不能为空，请填写.";
			builder.setMessage(errMsg).show();
			break;
		case 10:
			errMsg = "'近        路'不能为空，请填写.";
			builder.setMessage(errMsg).show();
			break;
		case 11:
			errMsg = "'路'输入不正确，请重新输入，与您输入'路'相关的有"
					+ str;
			builder.setMessage(errMsg).show();
			break;
		case 12:
			errMsg = "'近        路'输入不正确，请重新输入，与您输入'临近道路'相关的有："
					+ str;
			builder.setMessage(errMsg).show();
			break;
		}

	}

	@Override
	public final void onTaxiTypeSelected(CarTypeItem aTaxiType) {
		// Stores the code of the chosen type in the field only; it is not written back to callBean
		// here.
		this.callType = aTaxiType.getCode();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.shcalltaxi);
        ActivityUtils.addActivity(this);
		appParams = (SysParameter)getApplicationContext();
		initWithBanner(context, appParams);
		nameInput = (EditText) findViewById(R.id.txt_name);
		nameInput.setText(appParams.getUserTitle());

		// 对路和近路的提示进行设置,第1次调用，路提示从appparams中读取
		if (roads.size()==0) {
			roads =appParams.getRoads();
			roadPrefixes =appParams.getRoadPrefixes();
		}
		roadInput = (AutoCompleteTextView) findViewById(R.id.txt_road);
		// Road gets focus first; when a callBean is passed, crossing takes focus instead below.
		roadInput.requestFocus();//获取输入焦点
		setupAutoComplete(roadInput);

		crossingInput = (AutoCompleteTextView) findViewById(R.id.txt_crossing);
		setupAutoComplete(crossingInput);

		laneInput = (EditText) findViewById(R.id.txt_lane);
		buildingInput = (EditText) findViewById(R.id.txt_building);
		numberInput = (EditText) findViewById(R.id.txt_num);
		roomInput = (EditText) findViewById(R.id.txt_room);
		phoneInput = (EditText) findViewById(R.id.txt_phone);
		// The phone field is prefilled from appParams.getPhone().
		phoneInput.setText(appParams.getPhone());
		notesInput = (EditText) findViewById(R.id.txt_notes);
		
		//加载bean
		Bundle myBundle = this.getIntent().getExtras();
		//如果bundle不为空
		if (myBundle != null) {
			callBean = (AddressInfo) myBundle.getSerializable("callBean");
			// Extras without "callBean", like an intent with no extras at all, give a new empty
			// bean.
			if (callBean != null) {
				roadInput.setText(callBean.getRoad());
				crossingInput.requestFocus();
				// The crossing is set only when it is non-null and not blank after trimming;
				// otherwise the input keeps its layout text.
				if ((callBean.getCrossing()!=null)&&(!"".equals(callBean.getCrossing().trim()))) {
					crossingInput.setText(callBean.getCrossing());
				}
				
				laneInput.setText(callBean.getLane());
				buildingInput.setText(callBean.getBuilding());
				numberInput.setText(callBean.getNumber());
				roomInput.setText(callBean.getRoom());
				notesInput.setText(callBean.getNotes());
			} else {
				callBean = new AddressInfo();
			}
		} else {
			callBean = new AddressInfo();
		}
		
		// A new AddressInfo has call type -1, so the spinner starts from -1 unless the passed bean
		// carries another type.
		this.initTaxiTypeSpinner(callBean.getCallType().byteValue());
		
		Button button_addressCallCar = (Button) findViewById(R.id.button_addresscallcar);
		button_addressCallCar.setOnClickListener(clickListener);

		Button button_exit = (Button) findViewById(R.id.button_exit);
		button_exit.setOnClickListener(clickListener);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Boolean isTrue=true;
		// Back finishes the activity and consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			return isTrue;
		}
		return super.onKeyDown(keyCode, event);
	}
}
