/*
 * Seeds the local database through DatabaseHelper, opens the history or favourites list screen,
 * and reads each row back as its adapter renders it. The row's texts are joined with '|'. Choosing
 * a row and pressing book checks how the stored address string is split back into the call form's
 * road, lane, number, building and crossing fields. Further tests walk the favourites editor
 * through add, change and delete. They also call parseRecord and parseAddress directly and check
 * that at most fifteen rows of each kind are kept.
 */
package com.dz.coca.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dz.coca.R;
import com.dz.coca.database.DatabaseHelper;
import com.dz.coca.model.AddressInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecordFavoriteTest extends AppRun {

	/**
	 * Addresses are stored as one string. The record one should split into road 南京东路, lane 12弄 and
	 * number 5号, with crossing 西藏中路.
	 */
	private static final String RECORD_ADDRESS = "南京东路 12弄5号近西藏中路";
	private static final String FAVORITE_ADDRESS = "中山路 12弄3号2栋近北京路";

	private DatabaseHelper database() {
		// Each call opens a new helper on the application context, and the caller closes it.
		return new DatabaseHelper(RuntimeEnvironment.getApplication());
	}

	/** An order as the confirm screen saves it. */
	private void saveOrder(String notes) {
		saveOrder("王先生", notes, "西藏中路");
	}

	private void saveOrder(String name, String notes, String crossing) {
		DatabaseHelper database = database();
		// Only the name, notes and crossing vary between saved orders. The row texts asserted
		// below follow the order of the later columns.
		database.insertRecord(name, "13912345678", (byte) 2, RECORD_ADDRESS, RECORD_ADDRESS, notes,
				"2026/12/12", "08:30", "沪A·T1001 白色轿车", "1765500001", "订车成功", "1", crossing);
		database.close();
	}

	/** A favourite as the favourites form saves it. */
	private void saveFavorite(String name, String notes) {
		saveFavorite(name, notes, "北京路");
	}

	private void saveFavorite(String name, String notes, String crossing) {
		DatabaseHelper database = database();
		// The "1" matches the key that queryFavorites("1") filters on below.
		database.insertFavorite(name, FAVORITE_ADDRESS, "-1", "-1", notes, "1", crossing);
		database.close();
	}

	private RecordFavoriteActivity listFromMainMenu(int button) {
		click(mainMenu(), button);
		return phone.waitFor(RecordFavoriteActivity.class, 5000);
	}

	private static ListView list(RecordFavoriteActivity screen) {
		// The list is the first child of the linlist container.
		return (ListView) ((ViewGroup) screen.findViewById(R.id.linlist)).getChildAt(0);
	}

	/** The texts of a row as the list shows it. */
	private static String row(RecordFavoriteActivity screen, int position) {
		ListView list = list(screen);
		// Renders the row fresh through the adapter (no view to reuse), so any position can be
		// read whether or not it is laid out.
		View row = list.getAdapter().getView(position, null, list);
		StringBuilder texts = new StringBuilder();
		collect(row, texts);
		return texts.toString();
	}

	private static void collect(View view, StringBuilder texts) {
		if (view instanceof TextView) {
			// Appends '|' after each text, giving for example "地址一:|" + address + "|大门口|".
			texts.append(((TextView) view).getText()).append('|');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	private void choose(RecordFavoriteActivity screen, int position) {
		// No clicked view is passed; the position doubles as the row id.
		list(screen).performItemClick(null, position, position);
	}

	@Test
	public void historyListsOrdersAndBooksFromOne() {
		saveOrder("穿红衣服");
		RecordFavoriteActivity history = listFromMainMenu(R.id.button_historycallcar);
		assertEquals(1, list(history).getCount());
		assertEquals(RECORD_ADDRESS + "|穿红衣服|2026/12/12|08:30|沪A·T1001 白色轿车|1765500001|订车成功|", row(history, 0));
		choose(history, 0);
		click(history, R.id.btn_callcar);
		CallTaxiActivity form = phone.waitFor(CallTaxiActivity.class, 5000);
		assertEquals("南京东路", text(form, R.id.txt_road));
		assertEquals("12弄", text(form, R.id.txt_lane));
		assertEquals("5号", text(form, R.id.txt_num));
		assertEquals("西藏中路", text(form, R.id.txt_crossing));
		assertEquals("穿红衣服", text(form, R.id.txt_notes));
	}

	@Test
	public void emptyHistoryAndFavouritesSaySo() {
		RecordFavoriteActivity history = listFromMainMenu(R.id.button_historycallcar);
		// An empty list still renders one row, which holds the no-records message.
		assertEquals("'订车记录'没有记录.|", row(history, 0));
		TextView message = (TextView) ((ViewGroup) list(history).getAdapter().getView(0, null, list(history))).getChildAt(0);
		// 20 sp expressed in pixels: at a scaledDensity of 1.0 that is 20.0.
		assertEquals(20 * message.getResources().getDisplayMetrics().scaledDensity, message.getTextSize(), 0.01);
		history.finish();
		click(phone.waitFor(MainActivity.class, 5000), R.id.button_favoritecallcar);
		assertEquals("'常用地址'没有记录.|", row(phone.waitFor(RecordFavoriteActivity.class, 5000), 0));
	}

	@Test
	public void favouritesAreNumberedAndBookedFromOne() {
		saveFavorite("家", "楼下等");
		saveFavorite("公司", "大门口");
		RecordFavoriteActivity favorites = listFromMainMenu(R.id.button_favoritecallcar);
		// The newest favourite comes first and is numbered one. 公司, saved second, shows as 地址一
		// with its notes 大门口.
		assertEquals("地址一:|" + FAVORITE_ADDRESS + "|大门口|", row(favorites, 0));
		assertEquals("地址二:|" + FAVORITE_ADDRESS + "|楼下等|", row(favorites, 1));
		choose(favorites, 1);
		click(favorites, R.id.btn_callcar);
		CallTaxiActivity form = phone.waitFor(CallTaxiActivity.class, 5000);
		assertEquals("中山路", text(form, R.id.txt_road));
		assertEquals("3号", text(form, R.id.txt_num));
		assertEquals("2栋", text(form, R.id.txt_building));
		assertEquals("北京路", text(form, R.id.txt_crossing));
		assertEquals("楼下等", text(form, R.id.txt_notes));
	}

	@Test
	public void favouritesEditorAddsChangesAndDeletes() {
		click(mainMenu(), R.id.button_memberinfo);
		click(phone.waitFor(UserInfoActivity.class, 5000), R.id.buttonupdate);
		RecordFavoriteActivity editor = phone.waitFor(RecordFavoriteActivity.class, 5000);
		click(editor, R.id.btnadd);
		AddFavorityActivity form = phone.waitFor(AddFavorityActivity.class, 5000);
		// An empty name is refused first; clickAnswering expects that message in a dialog.
		type(form, R.id.txt_name, "");
		clickAnswering(form, R.id.button_next, "'姓名'不能为空");
		type(form, R.id.txt_name, "家");
		clickAnswering(form, R.id.button_next, "'路'不能为空");
		type(form, R.id.txt_road, "中山路");
		// Lane, number and building are typed as bare numbers. The stored address gains 弄, 号, 栋
		// and "近" before the crossing, which gives exactly FAVORITE_ADDRESS.
		type(form, R.id.txt_lane, "12");
		type(form, R.id.txt_num, "3");
		type(form, R.id.txt_building, "2");
		type(form, R.id.txt_crossing, "北京路");
		type(form, R.id.txt_notes, "楼下等");
		click(form, R.id.button_next);
		assertEquals("'常用地址'添加成功", ShadowToast.getTextOfLatestToast());
		click(form, R.id.button_exit);
		phone.waitFor(RecordFavoriteActivity.class, 5000);
		assertEquals("地址一:|" + FAVORITE_ADDRESS + "|楼下等|", row(editor, 0));

		choose(editor, 0);
		click(editor, R.id.btnupdate);
		form = phone.waitFor(AddFavorityActivity.class, 5000);
		assertEquals("中山路", text(form, R.id.txt_road));
		assertEquals("12弄", text(form, R.id.txt_lane));
		assertEquals("北京路", text(form, R.id.txt_crossing));
		assertEquals("楼下等", text(form, R.id.txt_notes));
		type(form, R.id.txt_notes, "小区门口");
		click(form, R.id.button_next);
		assertEquals("'常用地址'修改成功", ShadowToast.getTextOfLatestToast());
		click(form, R.id.button_exit);
		phone.waitFor(RecordFavoriteActivity.class, 5000);
		assertEquals("地址一:|" + FAVORITE_ADDRESS + "|小区门口|", row(editor, 0));
		// The change updates the row in place, so the count stays at one.
		assertEquals(1, list(editor).getCount());

		choose(editor, 0);
		click(editor, R.id.btndel);
		assertDialog("删除成功");
		// After the delete, the list falls back to the empty message.
		assertEquals("'常用地址'没有记录.|", row(editor, 0));
	}

	@Test
	public void rowsAreParsedBackIntoAddressParts() {
		saveOrder("李先生", "", "");
		saveOrder("穿红衣服");
		saveFavorite("家", "楼下等");
		saveFavorite("公司", "", "");
		RecordFavoriteActivity history = listFromMainMenu(R.id.button_historycallcar);
		// Row 0 is the order saved last (王先生), because history lists the newest first. parseRecord
		// fills the screen's public fields from it.
		history.parseRecord(history.records, 0);
		assertEquals("王先生", history.contactName);
		assertEquals("13912345678", history.phone);
		assertEquals("穿红衣服", history.notes);
		assertEquals("西藏中路", history.crossing);
		AddressInfo order = history.parseAddress(history.callType, history.address);
		assertEquals("南京东路", order.getRoad());
		assertEquals("12弄", order.getLane());
		assertEquals("5号", order.getNumber());
		// no crossing: the row's last column is empty
		history.parseRecord(history.records, 1);
		assertEquals("李先生", history.contactName);
		assertEquals("", history.crossing);

		DatabaseHelper database = database();
		Cursor favorites = database.queryFavorites("1");
		String[] rows = new String[favorites.getCount()];
		// Joins the first eight columns of each favourite with '|', in the row shape that
		// parseRecord accepts.
		for (int r = 0; favorites.moveToNext(); r++) {
			StringBuilder row = new StringBuilder();
			for (int i = 0; i < 8; i++) {
				row.append(favorites.getString(i)).append('|');
			}
			rows[r] = row.toString();
		}
		favorites.close();
		database.close();
		// The cursor returns 公司 first, so index 1 is 家.
		history.parseRecord(rows, 1);
		assertEquals("家", history.contactName);
		// Favourite rows parse with the call type 手动输入.
		assertEquals("手动输入", history.callType);
		assertEquals("北京路", history.crossing);
		AddressInfo favorite = history.parseAddress(history.callType, history.address);
		assertEquals("中山路", favorite.getRoad());
		assertEquals("3号", favorite.getNumber());
		assertEquals("2栋", favorite.getBuilding());
		history.parseRecord(rows, 0);
		assertEquals("公司", history.contactName);
		assertEquals("", history.crossing);
	}

	@Test
	public void atMostFifteenRowsAreKept() {
		// Saves sixteen of each so that one more than the cap of fifteen is written.
		for (int i = 1; i <= 16; i++) {
			saveFavorite("地址" + i, "");
			saveOrder("第" + i + "单");
		}
		DatabaseHelper database = database();
		Cursor favorites = database.queryFavorites("");
		Cursor records = database.queryRecords("");
		assertEquals(15, favorites.getCount());
		assertEquals(15, records.getCount());
		favorites.moveToFirst();
		records.moveToFirst();
		// The first row is the second saved: the oldest one was dropped. Column 6 of a record
		// holds the notes passed to saveOrder.
		assertEquals("地址2", favorites.getString(1));
		assertTrue(records.getString(6).equals("第2单"));
		favorites.close();
		records.close();
		database.close();
	}
}
