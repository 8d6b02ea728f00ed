/*
 * One list screen with three modes, chosen by the "typeRecordFavorite" extra. "editFavorite" shows
 * the add/delete/update/back buttons, loads favorite addresses and reloads them on every resume.
 * "favorite" shows the favorites with the call-car and top-back buttons. Any other value,
 * including the default "record", shows call records. Each database row is joined into a
 * "|"-separated string in records, and its first column, the row id, is kept in idMap keyed by
 * list position. parseRecord and parseAddress copy a chosen entry's parts into the activity's
 * contact, phone, address, notes, crossing and location fields.
 */
package com.dz.coca.activitys;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dz.coca.R;
import com.dz.coca.activitys.publicAct.PublicActivity;
import com.dz.coca.database.DatabaseHelper;
import com.dz.coca.global.SysParameter;
import com.dz.coca.map.ActivityUtils;
import com.dz.coca.map.FavoriteAdapter;
import com.dz.coca.map.RecordAdapter;
import com.dz.coca.map.Utils;
import com.dz.coca.model.AddressInfo;

import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 功能描述 历史记录
 *
 */
public class RecordFavoriteActivity extends  PublicActivity {

	private static final String TAG =RecordFavoriteActivity.class.getSimpleName();
	private LinearLayout listLayout;
	private RecordFavoriteAdapter emptyAdapter;
	/**
	 * Maps list position to the database id taken from the first column; both loaders fill it, and
	 * a reload overwrites the same positions instead of clearing the map.
	 */
	Map<Integer, String> idMap = new HashMap<Integer, String>();
	
	private static PrintStream out = System.out;
	String  contactName="";//联系人姓名
	String  phone="";
	String  callType="";//下单方式
	String  address="";//地址
	String  notes="";//备注
	String  crossing="";
	String  location="";//定位信息
	/**
	 * The loaders replace this 15-slot array with one sized to the cursor's row count, so the
	 * initial length plays no part once a load has run.
	 */
	String[] records = new String[15];//记录
	DatabaseHelper dbHelper = null;
	RecordAdapter recordAdapter = null;
	FavoriteAdapter favoriteAdapter = null;
	int selectedIndex = 0;
	private ListView listView;
	Context context=this;
	private String type;
	private Button addButton;
	private Button deleteButton;
	private Button updateButton;
	private Button backButton;
	private Button callCarButton;
	private Button topBackButton;
	private SysParameter sysParameter;
	
	private final View.OnClickListener clickListener = new RecordFavoriteClickListener(this);
	
	/**
	 * currentActivity is set here, before onCreate, so the adapters built there receive it; type
	 * stays "record" when the intent carries no extras.
	 */
	public RecordFavoriteActivity() {
		currentActivity = this;
		type = "record";
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.recordfavorite);
		
		
		ActivityUtils.addActivity(this);
		
		sysParameter=(SysParameter)getApplicationContext();
	    
        initWithBanner(context, sysParameter);
        
		Bundle bundle = getIntent().getExtras();

		// When the extras bundle is present, its typeRecordFavorite value replaces the default
		// type.
		if (!Utils.isEmpty(bundle)) {
			type = bundle.getString("typeRecordFavorite");
		}
		
		addButton=(Button)findViewById(R.id.btnadd);
		addButton.setOnClickListener(clickListener);
		deleteButton=(Button)findViewById(R.id.btndel);
		deleteButton.setOnClickListener(clickListener);
		updateButton=(Button)findViewById(R.id.btnupdate);
		updateButton.setOnClickListener(clickListener);
		backButton=(Button)findViewById(R.id.btnback);
		backButton.setOnClickListener(clickListener);
		callCarButton=(Button)findViewById(R.id.btn_callcar);
		callCarButton.setOnClickListener(clickListener);
		topBackButton=(Button)findViewById(R.id.button_back);
		topBackButton.setOnClickListener(clickListener);
		
		
		listLayout=(LinearLayout)findViewById(R.id.linlist);
		// Clears the layout's existing children so that only the one ListView created here is
		// shown.
		listLayout.removeAllViews();
		listView = new ListView(context);
		
		
		if(type.equals("editFavorite")){
			callCarButton.setVisibility(callCarButton.GONE);
			topBackButton.setVisibility(topBackButton.GONE);
			loadAddresses();
			
		}else{
			addButton.setVisibility(addButton.GONE);
			deleteButton.setVisibility(deleteButton.GONE);
			updateButton.setVisibility(updateButton.GONE);
			backButton.setVisibility(backButton.GONE);
			if(type.equals("favorite")){
				loadAddresses();
				
			}else{
				loadRecords();
				// A cursor with no rows leaves a zero-length array, so it is replaced by a single
				// message row; no item click listener is attached in this branch.
				if (Utils.isEmpty(records) || records.length == 0) {
					records = new String[]{"'订车记录'没有记录."};
					emptyAdapter = new RecordFavoriteAdapter(RecordFavoriteActivity.this, currentActivity, records);
					listView.setAdapter(emptyAdapter);
					
				}else {
					recordAdapter = new RecordAdapter(currentActivity, records);
					listView.setAdapter(recordAdapter);
					listView.setOnItemClickListener(new RecordFavoriteItemClickListener(
							this));
					
				}
			}
		}
		
		// The ListView is added once; later calls to loadAddresses from onResume only swap its
		// adapter.
		listLayout.addView(listView);	
	}
	
	/**
	 * 
	 * @param keyCode
	 *            按键编码
	 * @param event
	 *            事件
	 * @return Boolean 如果处理了事件返回true,否则返回false
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean res = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dbHelper.close();
			finish();
			res = true;
		} else {
			res = super.onKeyDown(keyCode, event);
		}
		
		return res;
	}
	  
	    @Override
	    protected void onResume() {
	        super.onResume(); 
	        // onResume also follows the first onCreate, so in editFavorite mode favorites load
	        // twice at startup; after returning from another screen, the list shows the current
	        // database contents.
	        if(type.equals("editFavorite")){
	        	loadAddresses();
	        }
	   }
	//加载常用地址信息
	final void  loadAddresses(){
		// A new helper is opened for each load and closed at its end; the field keeps the last one
		// for onKeyDown.
		dbHelper = new DatabaseHelper(context);
		Cursor myfavorites = dbHelper.queryFavorites("1");
		myfavorites.moveToFirst();
		// Each row becomes its eight columns joined as "id|name|…|" with a trailing "|"; a null
		// column is appended as the text "null" by StringBuffer.
		records =new String[myfavorites.getCount()];
		StringBuffer body = null;
		int index=0;
		while (!myfavorites.isAfterLast()) {
			body=new StringBuffer();
			body.append(myfavorites.getString(0))
				.append("|").append(myfavorites.getString(1))
				.append("|").append(myfavorites.getString(2))
				.append("|").append(myfavorites.getString(3))
				.append("|").append(myfavorites.getString(4))
				.append("|").append(myfavorites.getString(5))
				.append("|").append(myfavorites.getString(6))
				.append("|").append(myfavorites.getString(7))
				.append("|");
			records[index] =body.toString();
			index++;
			myfavorites.moveToNext();
		}
		// Unlike loadRecords, this pass keeps the id inside the string; for "7|Wang|…" it stores
		// idMap 0 → "7", and favorite entries keep eight fields for parseRecord.
		for(int i=0;i<records.length;i++){
			String str =records[i];
			if(str!=null && str.length()>0){
				String[] strs = str.split("\\|");
				idMap.put(i, strs[0]);
			}		
		} 
		
		dbHelper.close();
		myfavorites.close();

		if (Utils.isEmpty(records) || records.length == 0) {
			records = new String[]{"'常用地址'没有记录."};
			emptyAdapter = new RecordFavoriteAdapter(RecordFavoriteActivity.this, currentActivity,records);
			listView.setAdapter(emptyAdapter);
			
		}else {
			// Each reload builds a new adapter over the new array and reattaches the item click
			// listener.
			favoriteAdapter = new FavoriteAdapter(currentActivity, records);
			listView.setAdapter(favoriteAdapter);
			listView.setOnItemClickListener(new RecordFavoriteItemClickListener(this));
			
		}	
	
	}
	
   /**
    * Reads all fifteen columns of each call-record row but sets no adapter; onCreate decides what
    * to show from the resulting array.
    */
   private void loadRecords()
   {
		dbHelper = new DatabaseHelper(context);
		Cursor mycallrecords = dbHelper.queryRecords("1");
		mycallrecords.moveToFirst();
		StringBuffer body = null;
		records =new String[mycallrecords.getCount()];
		int index=0;
		while (!mycallrecords.isAfterLast()) {
			 body=new StringBuffer();
			 body.append(mycallrecords.getString(0))
				.append("|").append(mycallrecords.getString(1))
				.append("|").append(mycallrecords.getString(2))
				.append("|") .append(mycallrecords.getString(3))
				.append("|").append(mycallrecords.getString(4))
				.append("|") .append(mycallrecords.getString(5))
				.append("|").append(mycallrecords.getString(6))
				.append("|") .append(mycallrecords.getString(7))
				.append("|") .append(mycallrecords.getString(8))
				.append("|") .append(mycallrecords.getString(9))
				.append("|") .append(mycallrecords.getString(10))
				.append("|") .append(mycallrecords.getString(11))
				.append("|") .append(mycallrecords.getString(12))
				.append("|") .append(mycallrecords.getString(13))
				.append("|") .append(mycallrecords.getString(14))
				.append("|");
			records[index] =body.toString();
			index++;
			mycallrecords.moveToNext();
		}
		for(int i=0;i<records.length;i++){
			String str =records[i];
			if(str!=null && str.length()>0){
				String[] strs = str.split("\\|");
				idMap.put(i, strs[0]);
				// For "12|Zhang|139…|…" this stores idMap i → "12" and leaves "Zhang|139…|…", so
				// parseRecord sees call records with the id already removed.
				records[i]=str.substring(str.indexOf("|")+1);//返回的字符串去掉record字段
			}		
		}

		dbHelper.close();
		mycallrecords.close();
   }
	
	
    public final AddressInfo parseAddress(String position, String address) {
		
				AddressInfo addr = new AddressInfo();
				
				//历史记录里的location
				if(position.indexOf("GPS")>=0){
					// When position contains "GPS" anywhere, its first three characters are
					// dropped; "GPS121.4,31.2" stores "121.4,31.2" in the location field.
					location=position.substring(3,position.length());
					out.println("location>>>>"+location);	
				}
				
		//地址信息
		if (!"".equals(address)) {

			// pos1 marks where the unconsumed text begins; each later part is taken only if its
			// marker's first occurrence lies after pos1, and a marker at index 0 is ignored
			// because the checks use > 0.
			int pos1 = 0;
			int pos2 = 0;

			// 1、路（空格之前）
			if (address.indexOf(" ") > 0) {

				// Example "中山路 12弄3号": the space at index 3 gives road "中山路" and pos1 4; "弄" at 6
				// gives lane "12弄" and pos1 7; "号" at 8 gives number "3号".
				pos2 = address.indexOf(" ");
				addr.setRoad(address.substring(0, pos2));
				pos1 = pos2 + 1;
			}

			// 2、街道
			if (address.indexOf("弄") > 0) {
				pos2 = address.indexOf("弄");
				if (pos2 > pos1) {

					addr.setLane(address.substring(pos1, pos2 + 1));
					pos1 = pos2 + 1;
				}

			}

			// 3、支弄
			if (address.indexOf("支弄") > 0) {
				pos2 = address.indexOf("支弄");
				if (pos2 > pos1) {

					addr.setArea(address.substring(pos1, pos2 + 2));
					pos1 = pos2 + 2;
				}

			}

			// 4、号
			if (address.indexOf("号") > 0) {
				pos2 = address.indexOf("号");
				if (pos2 > pos1) {

					addr.setNumber(address.substring(pos1, pos2 + 1));
					pos1 = pos2 + 1;
				}

			}

			// 5、栋
			if (address.indexOf("栋") > 0) {
				pos2 = address.indexOf("栋");
				if (pos2 > pos1) {
					addr.setBuilding(address.substring(pos1, pos2 + 1));
					pos1 = pos2 + 1;
				}

			}

			// 6、室
			if (address.indexOf("室") > 0) {
				pos2 = address.indexOf("室");
				if (pos2 > pos1) {
					// pos1 is not advanced after the room, since no later part is parsed; an empty
					// address returns an AddressInfo with no parts set.
					addr.setRoom(address.substring(pos1, pos2 + 1));
				}

			}
			}

			return addr;
		}

  
	/**
	 * A split of eight fields means a favorite entry; thirteen or more means a call record with
	 * its id already removed, so the field order differs between the two. split drops a trailing
	 * empty field, so an entry whose last column is empty has one field fewer.
	 */
	public final void parseRecord( String[] rs , int index )
	{
		// An empty array leaves every field unchanged; index must be a valid position in rs.
		if(rs.length!=0)
		{
		  out.println("index==>"+index);
		  
		  String[] callRecords = rs[index].split("\\|");
		  
		  if(callRecords == null)
		  {
			  return ;
		  }
		  
		  // Favorite layout: 0 id, 1 name, 2 address, 5 notes, 7 crossing. phone is not assigned
		  // here, so it keeps any value from an earlier parse, and callType is fixed to manual
		  // entry.
		  if( callRecords.length == 8 || callRecords.length == 7 ) {
			  
			contactName = callRecords[1];
			
			address = callRecords[2];
			
			// Always true inside the favorite branch.
			if(callRecords.length>5){
				notes = callRecords[5];
			}
			
			if ( callRecords.length > 7 && callRecords[7]!= null && !callRecords[7].equals("") ) {
				crossing = callRecords[7];
			}else{
				// Reset rather than left alone, so a crossing from a previously parsed entry does
				// not carry over.
				crossing = "";
			}	  
			callType = "手动输入";  
			  
		  }
		  else if ( callRecords.length >= 13 ) {
			  
			// Record layout after the id is removed: 0 name, 1 phone, 2 order type, 3 address, 5
			// notes, 13 crossing. Splits of 1–6 or 9–12 fields match neither branch and change
			// nothing.
			contactName = callRecords[0];
			
			phone = callRecords[1];
			
			callType = callRecords[2];
			
			address = callRecords[3];
			
			notes = callRecords[5];
			
			if ( callRecords.length > 13 && callRecords[13] != null && !"".equals( callRecords[13] ) ) {
				crossing = callRecords[13];
			}else{
				crossing = "";
			}
		}
	}
  }
}
