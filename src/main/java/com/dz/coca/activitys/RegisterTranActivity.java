/*
 * Runs the launch screen that works out whether the phone's subscriber already has a stored
 * account, fetches user details and advertisement text from the server, and routes the register
 * and log-on buttons. onCreate checks the SIM and network, loads any local user row whose device
 * id equals the IMSI, and picks command 0x131 when there is no match or 0x132 when there is. It
 * then either shows an update dialog or calls loadAds. Requests are built by buildRequest and sent
 * through RegisterTranOrderTask, while reply bytes come back through appendReceived, which buffers
 * them in recvData and lets processPacket cut out complete frames. Frames with header 0xCF store
 * ads and frames with 0xCE store the user, and both then call handleMenuAction to act on a button
 * pressed while data was pending.
 */
package com.dz.coca.activitys;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Button;

import com.dz.coca.R;
import com.dz.coca.activitys.publicAct.PublicActivity;
import com.dz.coca.database.DatabaseHelper;
import com.dz.coca.global.SysParameter;
import com.dz.coca.map.ActivityUtils;
import com.dz.coca.map.Utils;

import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class RegisterTranActivity extends PublicActivity {

    static final String TAG = RegisterTranActivity.class.getSimpleName();
    /**
     * Registered in onCreate for the ConfirmInfoActivity action and released at most once, guarded
     * by receiverReleased.
     */
    private BroadcastReceiver receiver = new RegisterTranResultReceiver(this);
    /**
     * Count of valid bytes at the start of recvData that are still waiting to be parsed.
     */
    int recvLength = 0;
    private String cachedAds;
    /**
     * Ads version read from preferences; -1 when nothing was stored, so any server code of 0 or
     * more counts as newer in loadAds.
     */
    private int adsCode = -1;
    private String firstName;
    private String secondName;
    private String sex;
    private String phone;
    private String password;
    private String email;
    /**
     * Fixed 9182-byte receive buffer; appendReceived drops outright any single chunk larger than
     * this.
     */
    byte[] recvData = new byte[9182];
    /**
     * Request command: 0x131 when no local user matches the IMSI, 0x132 otherwise; processPacket
     * turns 0x131 into 0x132 once the first reply arrives.
     */
    short commandCode = 0x132;
    /**
     * Holds the request most recently built by buildRequest, set just before each
     * RegisterTranOrderTask is started.
     */
    ByteBuffer requestBuffer;
    Context context = this;
    private TelephonyManager telephonyManager;
    Socket socket = null;
    private DatabaseHelper userStore;
    ConnectivityManager connectivityManager;
    private Cursor cursor;
    private String userAccount = null;
    private String imsi = null;
    SysParameter sysParameter;
    private Button registerButton;
    private Button logonButton;
    private String todayDate;
    /**
     * Id of the button whose action waits on server data; handleMenuAction does nothing for any
     * other value, including 0.
     */
    int pendingAction = 0;

    ProgressDialog progressDialog;
    /**
     * Exact-length copy of the buffered bytes given to processPacket, then replaced by the
     * unparsed tail it returns.
     */
    byte[] packetBytes;

    private static String readString(ByteBuffer buffer) {
        // One unsigned length byte, masked so that 0xC8 reads as 200 rather than -56; strings
        // therefore hold at most 255 bytes.
        int size = buffer.get() & 0xFF;
        // A length beyond the remaining bytes returns null, leaving the buffer positioned just
        // past the length byte.
        if (size > buffer.remaining()) {
            Log.e(TAG, "方法‘resolveString’读取的字符串长度超出了数据范围");
            return null;
        }
        byte[] str = new byte[size];
        buffer.get(str);
        try {
            return new String(str, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            Log.e(TAG, "方法‘resolveString’抛出了异常，可能是解析后台的返回信息出错喽");
        }
        return null;
    }

    /**
     * 把新收到的数据追加到接收缓冲区并解析，未解析完的部分留在缓冲区中
     */
    final void appendReceived(byte[] data) {
        // When the chunk does not fit after the buffered bytes, those bytes are dropped and the
        // chunk starts again at offset 0; a chunk over 9182 bytes is dropped as well.
        if (data.length > recvData.length - recvLength) {
            Log.e(TAG, "接收缓冲区空间不足，丢弃未解析的数据");
            recvLength = 0;
            if (data.length > recvData.length) {
                return;
            }
        }
        System.arraycopy(data, 0, recvData, recvLength, data.length);
        recvLength += data.length;
        // processPacket is given an exact-length copy because it takes the array length as the
        // number of bytes received.
        packetBytes = new byte[recvLength];
        System.arraycopy(recvData, 0, packetBytes, 0, recvLength);
        packetBytes = processPacket(packetBytes);
        // Whatever processPacket returns is the unparsed tail and moves to the start of recvData.
        // Example: 20 bytes of a 23-byte frame come back whole, recvLength stays 20, and the next
        // 3 bytes complete the frame.
        if (!Utils.isEmpty(packetBytes) && packetBytes.length != 0) {
            System.arraycopy(packetBytes, 0, recvData, 0, packetBytes.length);
            recvLength = packetBytes.length;
        } else {
            recvLength = 0;
        }
    }

    private void saveAds(String adsItems) {
        // Null or empty input stores nothing and leaves the saved ads untouched.
        if (Utils.isEmptyOrEqual(adsItems, null)) {
            return;
        }
        // Items are separated by "@@", so "a@@b" becomes item 0 "a" and item 1 "b".
        String str[] = adsItems.split("@@");
        Log.i(TAG, "获取广告信息：" + str.length + "条");

        Map<Integer, String> strMap = new HashMap<Integer, String>();
        for (int i = 0; i < str.length; i++) {
            strMap.put(i, str[i]);
        }

        // The map returned by setAds, not the one built here, is what gets written to preferences.
        Map<Integer, String> result = sysParameter.setAds(strMap);
        if (!Utils.isEmpty(result)) {

            StringBuilder ads = new StringBuilder();
            // Values are rejoined by keys 0 to size-1 with "@@" between them, the same form split
            // above, so loadAds can later pass the stored strAds back into saveAds.
            for (int i = 0; i < result.size(); i++) {
                if (i == 0) {
                    ads.append(result.get(i));
                } else {
                    ads.append("@@").append(result.get(i));
                }
            }
            savePreference("strAds", ads.toString());
        }
    }

    /**
     * Skips the first reserveSize bytes (the frame just handled) and returns the parsed remainder
     * up to totalSize. Example: reserve 23, total 30 leaves 7 bytes to parse again, and recvLength
     * falls by 23; equal sizes return an empty array and zero recvLength.
     */
    private byte[] readRange(ByteBuffer buffer, int reserveSize, int totalSize) {
        byte[] remaining;
        if (reserveSize == totalSize) {
            remaining = new byte[0];
            recvLength = 0;
        } else {
            remaining = new byte[totalSize - reserveSize];
            buffer.position(reserveSize);
            buffer.get(remaining);
            recvLength -= reserveSize;
            // The recursion lets several frames in one chunk be handled in a single call; what
            // finally comes back is only the incomplete tail.
            remaining = this.processPacket(remaining);
        }
        return remaining;
    }

    /**
     * Returns the bytes not yet consumed: the whole input while a frame is incomplete, and an
     * empty array once everything is consumed or the header is unknown.
     */
    private byte[] processPacket(byte[] source) {

        // At least 8192 bytes, so header reads after clear() cannot run past the end even for
        // short input.
        ByteBuffer rawData = ByteBuffer.wrap(new byte[Math.max(0x2000, source.length)]);
        rawData.order(ByteOrder.LITTLE_ENDIAN);
        rawData.put(source);
        // Any reply received while still on 0x131 ends the first stage before its bytes are
        // parsed: the dialog closes, a 0x132 request goes out with its timeout, and the server ads
        // code is saved. progressDialog must already exist at this point.
        if (0x131 == commandCode) {
            progressDialog.cancel();
            progressDialog.dismiss();
            waitMessage = "获取用户信息中，请耐心等待，谢谢";
            this.commandCode = 0x132;
            this.requestBuffer = this.buildRequest();
            new RegisterTranOrderTask(this).execute("");
            scheduleTimeout();
            this.savePreference("adsCode", sysParameter.getAdsCode());
        }

        // An 18-byte input (13-byte header plus a 5-byte body) is discarded whole without reading
        // its header.
        if (18 == source.length) {
            source = readRange(rawData, source.length, source.length);
        } else {
            // After put, the position equals the input length.
            int received = rawData.position();
            // Fewer than 13 bytes means the header is incomplete, so everything is kept for the
            // next chunk.
            if (received < 13) {
                return source;
            }
            // clear() rewinds the position to 0 so the header is read from the start; the limit
            // returns to full capacity.
            rawData.clear();
            // Header layout, little-endian: 2-byte command, 1 unread byte, 8-byte account and
            // 2-byte body length, 13 bytes in all, so a frame spans bodySize + 13 bytes.
            short header = rawData.getShort();
            rawData.get();
            // The account from every parsed frame overwrites userAccount and is later stored with
            // the user info.
            this.userAccount = String.valueOf(rawData.getLong());
            short bodySize = rawData.getShort();
            // Example: bodySize 10 needs 23 bytes; with only 20 received, the input is returned
            // for more data.
            if (bodySize + 13 > received || bodySize < 4) {           //已知命令最低长度是4
                rawData.position(received);
                return source;
            }
            // The first 4 body bytes are skipped as an int, the slot where buildRequest writes its
            // time field.
            rawData.getInt();
            // A body of exactly 5 bytes carries nothing used here, so the frame is only skipped.
            if (bodySize == 5) {
                source = readRange(rawData, bodySize + 13, received);
                return source;
            }
            if (header == 0xCF) {              //广告信息
                // The ads body is a 2-byte byte count followed by UTF-8 text; a negative count or
                // one past the received data skips the frame.
                short adsLength = rawData.getShort();
                if (adsLength < 0 || adsLength > received - rawData.position()) {
                    Log.e(TAG, "广告信息长度超出了数据范围");
                    source = readRange(rawData, bodySize + 13, received);
                    return source;
                }
                byte[] adsItems = new byte[adsLength];
                rawData.get(adsItems);
                String adsText;
                try {
                    adsText = new String(adsItems, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    // A decoding failure passes null on, and saveAds then stores nothing.
                    adsText = null;
                }

                Log.i(TAG, "从服务端获取广告");
                saveAds(adsText);
                // A button pressed during the fetch is acted on now that the data has arrived.
                this.handleMenuAction();
                source = readRange(rawData, bodySize + 13, received);
                return source;
            }
            if (header == 0xCE) {
                // User body order: first name, second name, one sex byte as decimal text (saveAds
                // treats "1" as male), phone, password and email.
                firstName = readString(rawData);
                secondName = readString(rawData);
                sex = Byte.toString(rawData.get());
                phone = readString(rawData);
                password = readString(rawData);
                email = readString(rawData);

                // The user goes both into SysParameter and into a new database row tagged with the
                // frame's account; the helper is closed straight after the insert.
                this.saveUserInfo();
                this.userStore = new DatabaseHelper(context);
                this.userStore.insertUserInfo(firstName, secondName, sex, phone, password, email, this.userAccount);
                this.userStore.close();

                Log.i(TAG, "获取用户信息成功");
                this.handleMenuAction();

                source = readRange(rawData, bodySize + 13, received);
                return source;
            }
            // Any other header empties the buffer, including frames that follow it.
            source = new byte[0];
            return source;
        }
        return source;
    }

    /**
     * 初次启动界面是否初始化结束
     */
    boolean initialized = false;
    /**
     * True when the stored row's device id matched this phone's IMSI.
     */
    boolean hasLocalUser = false;
    /**
     * Prevents unregistering the receiver twice; whichever of handleMenuAction or onDestroy runs
     * first sets it.
     */
    private boolean receiverReleased = false;
    /**
     * Cleared just before opening the register or log-on screen.
     */
    boolean launching = true;
    /**
     * Progress text for the 0x132 stage; the 0x131 path sets its own wording in onCreate.
     */
    String waitMessage = "获取用户信息中，请耐心等待，谢谢";


    @Override
    public final void onVolumeDown() {
        // Closes this screen with a fade, then every tracked activity, then exits through the
        // shared service connection.
        this.finish();
        this.overridePendingTransition(R.anim.fade, R.anim.hold);
        ActivityUtils.finishAll();
        exitApp(sysParameter.getServiceConnection(), sysParameter);
    }

    private String lastLogonDate = "";

    /**
     * 第一次进入主界面，运行程序的初始化操作
     *
     * @param savedInstanceState 保存状态
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.registertran);
        // Clears the tracked activities first, so this screen is the only one tracked afterwards.
        ActivityUtils.finishAll();
        ActivityUtils.addActivity(this);
        sysParameter = (SysParameter) getApplicationContext();
        init(context, sysParameter);

        IntentFilter filter = new IntentFilter("com.coca.dz.activity.ConfirmInfoActivity");
        registerReceiver(receiver, filter);

        this.telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // With no SIM or no network only a dialog is shown: no request is sent and the buttons get
        // no listeners.
        if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("提示信息");
            builder.setPositiveButton("确定", new RegisterTranFinishListener(this));
            builder.setMessage("请插入sim卡，谢谢");
            builder.show();
        } else if (!Utils.isNetworkAvailable((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))) {
            this.showMessageDialog(context, "您的手机尚未连接到网络，无法进行订车，请先连接到网络，谢谢");
        } else {
            // Defaults from SysParameter, replaced from the database row below when its device id
            // matches the IMSI.
            this.phone = sysParameter.getPhone();
            this.firstName = sysParameter.getFirstName();
            this.secondName = sysParameter.getSecondName();
            this.email = sysParameter.getEmail();
            this.sex = sysParameter.getGender();
            this.password = sysParameter.getPassword();
            this.userAccount = sysParameter.getImsi();
            sysParameter.setRunning(true);
            this.imsi = telephonyManager.getSubscriberId();

            SharedPreferences preferences = this.getPreferences(MODE_PRIVATE);
            Calendar calendar = Calendar.getInstance();
            // Built from Calendar's zero-based month; it is only compared with strLastLogonDate,
            // so it just has to match its own earlier format.
            this.todayDate = new StringBuilder(String.valueOf(calendar.get(Calendar.YEAR))).append("/")
                    .append(String.valueOf(calendar.get(Calendar.MONTH))).append("/")
                    .append(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH))).toString();      //获取今天的日期
            this.adsCode = preferences.getInt("adsCode", -1);
            this.lastLogonDate = preferences.getString("strLastLogonDate", "0");

            // Saved ads with a built-in default, used by loadAds when the server's ads code is not
            // newer.
            this.cachedAds = preferences.getString("strAds", "【VIP服务】面向个人用户|<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;当异常天气、上下班高峰时段，许多客户遇到叫车电话打不通；或者电话打通后，也无车可供；或者每天上下学、上下班都需要出租汽车服务，需要每天打电话预订车辆。面对以上问题，许多客户提出能否提供面向个人用户的VIP电调服务。广大客户需要，现已推出电调VIP金卡和银卡服务，具体服务内容如下：</br><br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;(1)个人银卡会员:来电优先接入,优先调派车辆,提供预约订车,长订单服务,全年800元。</br><br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;(2)个人金卡会员:叫车来电畅通,优先调派车辆,提供预约订车,长订单服务,无异常情况确保供车,全年1500元。</br><br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;具体详见 示例出行网:</br> <br><font color=blue><u>www.dispatch.example</u></font> 或 洽55500001 </br><br></br>@@【VIP服务】面向企业用户|&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;为协助企事业单位、宾馆酒店、工业园区向宾客、员工提供优质出租车服务，示例运输集团旗下示例调度中心现面向企业用户推出“出租车电调VIP服务”。</br><br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;电调VIP服务包含：“定点叫车器”叫车服务、“对讲机”叫车服务、大型活动现场调度服务。</br><br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;“定点叫车器”叫车服务，示例调度中心为每家企业提供一台定点叫车器，该机器只需连接互联网就可以将叫车信息直接发送至示例调度中心调度网络，无需调度员人工接听，调度系统将叫车信息直接发送至离企业最近的空车状态的示例出租车车载终端，驾驶员确认后，定点叫车器将把“电调车牌号”等信息打印成“叫车单”，叫车客人凭单据上车。定点叫车器可以支持同时叫车4辆。</br><br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;“对讲机”叫车服务，示例调度中心提供一台先进的中国电信CDMA网络数字集群对讲机，当高峰时段需要较多车辆时，宾馆人员通过对讲机直接呼叫示例调度中心，示例调度中心为每家单位配备专人服务。</br><br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;大型活动现场调度服务，如企业有大型活动，需要现场人工调度车辆，示例调度中心每年免费提供四次现场调度服务。</br><br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;具体详见 示例出行网</br><br>www.dispatch.example</br><br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;示例电调VIP业务联络人 </br><br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;王明  55500002,13000000000 </br><br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;E-mail:vip.contact@mail.example, vip@dispatch.example </br><br></br>");

            this.userStore = new DatabaseHelper(context);
            this.cursor = userStore.queryUserInfo();
            // Only the first row is checked. A match selects 0x132 and loads the user into
            // SysParameter; a different device id or an empty result selects 0x131 so the server
            // supplies the user.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                this.userAccount = cursor.getString(cursor.getColumnIndex("DEVICEID"));
                if (imsi.equals(this.userAccount)) {
                    this.commandCode = 0x132;
                    this.waitMessage = "获取用户信息中，请耐心等待，谢谢";
                    this.hasLocalUser = true;
                    this.sex = cursor.getString(cursor.getColumnIndex("SEX")).toString();
                    this.phone = cursor.getString(cursor.getColumnIndex("PHONE")).toString();
                    this.firstName = cursor.getString(cursor.getColumnIndex("FIRSTNAME")).toString();
                    this.secondName = cursor.getString(cursor.getColumnIndex("SECONDNAME")).toString();
                    this.password = cursor.getString(cursor.getColumnIndex("PASSWORD")).toString();
                    this.email = cursor.getString(cursor.getColumnIndex("EMAIL"));
                    this.saveUserInfo();
                } else {
                    this.commandCode = 0x131;
                    this.waitMessage = "获取用户资料中，请耐心等待，谢谢";
                    this.hasLocalUser = false;
                }
            } else {
                this.commandCode = 0x131;
                this.waitMessage = "获取用户资料中，请耐心等待，谢谢";
                this.hasLocalUser = false;
            }

            if (!Utils.isEmpty(cursor)) {
                cursor.close();
            }
            this.userStore.close();

            connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            // Statuses 6 and 7 go straight to loading. Status 3 only reports low storage. Status 1
            // offers a download or exit. Status 2 offers the update on every start over Wi-Fi, but
            // otherwise only on the first start of each day, and loads at once when not offered.
            if (sysParameter.getStatus() == 7 || sysParameter.getStatus() == 6) {
                loadAds();
            } else if (sysParameter.getStatus() == 3) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("软件更新");
                builder.setMessage("亲：由于系统升级，您必须进行软件更新才能继续订车，我们检测到您sd存储卡的剩余空间不足4M,请先清理一下sd卡再进行更新、订车，给您带来的不便我们表示抱歉.");
                builder.setNegativeButton("确定", new RegisterTranDismissListener(this));
                builder.create().show();
            } else if (sysParameter.getStatus() == 1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("软件更新提示");
                builder.setMessage(Html.fromHtml("亲：由于系统升级，您必须进行软件更新才能继续订车,更新内容如下：<br>"
                        + sysParameter.getNote()));
                builder.setPositiveButton("下载", new RegisterTranSubmitListener(this));
                builder.setNegativeButton("退出系统", new RegisterTranCloseListener(this));
                builder.create().show();
            } else if (sysParameter.getStatus() == 2) {
                if (Utils.isWifiAvailable(connectivityManager)) {
                    this.showUpdateDialog();
                } else {
                    if (!todayDate.equals(this.lastLogonDate)) {
                        this.showUpdateDialog();
                    } else {
                        loadAds();
                    }
                }
            }
            // Written after the status check, so the status-2 comparison above still saw the
            // previous start's value; a second start on the same day over mobile data skips the
            // dialog.
            this.savePreference("strLastLogonDate", this.todayDate);
            this.initialized = true;

            registerButton = (Button) findViewById(R.id.buttonregister);
            // Both buttons share one listener class, which is handed this activity.
            registerButton.setOnClickListener(new RegisterTranNetworkCheckListener(this));
            logonButton = (Button) findViewById(R.id.logon);
            logonButton.setOnClickListener(new RegisterTranNetworkCheckListener(this));
        }
    }


    @Override
    protected void onDestroy() {
        // Releases the receiver when no button has released it.
        if (!receiverReleased) {
            receiverReleased = true;
            this.releaseReceiver(this.receiver);
        }
        super.onDestroy();
    }

    /**
     * 点击手机的返回键时执行的方法
     */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true, so the activity is not closed by default;
        // the confirmation dialog's listener decides.
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new AlertDialog.Builder(context)
                    .setTitle("系统提示")
                    .setMessage("您确定要退出吗？")
                    .setPositiveButton("是", new RegisterTranConfirmListener(this))
                    .setNegativeButton("否", new RegisterTranConfirmListener(this))
                    .show();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * 标记界面已初始化
     */
    final void initialize() {
        this.initialized = true;
    }

    /**
     * Three cases: 0x131 always requests the user first; otherwise a newer server ads code
     * triggers 0x132 and saves that code; otherwise cached ads are reused. Example: local -1,
     * server 3 fetches and stores 3; local 3 uses the cache.
     */
    final void loadAds() {
        // Ads held in SysParameter are cleared before either the fetch or the cached reload.
        sysParameter.setAds(null);
        Log.i(TAG, this.adsCode + ":" + sysParameter.getAdsCode());
        if (this.commandCode == 0x131) {
            requestBuffer = buildRequest();
            new RegisterTranOrderTask(this).execute("");
        } else if (this.adsCode < sysParameter.getAdsCode()) {
            this.commandCode = 0x132;
            requestBuffer = buildRequest();
            new RegisterTranOrderTask(this).execute("");
            this.savePreference("adsCode", sysParameter.getAdsCode());
        } else {
            Log.i(TAG, "获取缓存中的广告");
            saveAds(cachedAds);
        }
    }


    private void saveUserInfo() {
        sysParameter.setUserInfo(firstName, secondName,
                sex, phone, password, email, this.userAccount);
        // Only "1" gets the "先生" title; any other value, including null, gets "女士".
        if ("1".equals(sex)) {
            sysParameter.setUserTitle(new StringBuilder(String.valueOf(secondName)).append("先生").toString());
        } else {
            sysParameter.setUserTitle(new StringBuilder(String.valueOf(secondName)).append("女士").toString());
        }
    }

    /**
     * 组装一个待发送的网络数据包
     *
     * @return 返回一个可发送的网络数据包
     */

    private ByteBuffer buildRequest() {
        // 512-byte buffer, but only the header is written; the position left at 17 marks the
        // request's length.
        ByteBuffer buffer = ByteBuffer.wrap(new byte[0x200]);


        // Keeps the HHmmss part, so 09:30:15 becomes "093015" and then the int 93015.
        String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()).substring(8);
        //wirte header
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putShort(this.commandCode);
        buffer.put((byte) 0);
        // imsi must be a decimal string that fits in a long, or Long.valueOf throws
        // NumberFormatException.
        buffer.putLong(Long.valueOf(this.imsi));
        // Placeholder at offset 11, backfilled with the body length below.
        buffer.putShort((short) 0);
        buffer.putInt(Integer.valueOf(time));

        //wirte body length
        int position = buffer.position();
        // Body length = 17 - 13 = 4, which covers the time int only.
        buffer.position(11);
        buffer.putShort((short) (position - 13));

        // Position goes back to 17, so the buffer still marks how many bytes were written.
        buffer.position(position);

        return buffer;
    }

    final void handleMenuAction() {
        // Both branches release the receiver before checking the stored IMSI.
        switch (this.pendingAction) {
            case R.id.buttonregister:
                if (!receiverReleased) {
                    receiverReleased = true;
                    this.releaseReceiver(this.receiver);
                }
                // A non-empty IMSI means an account already exists. Register is refused in
                // that case, and log-on is refused in the opposite case.
                if (!Utils.isEmptyOrEqual(sysParameter.getImsi(), null)) {
                    this.showInfoDialog(context, "您的手机已经注册过一个账号，不能再次注册，给您带来的不便我们表示抱歉!");
                } else {
                    launching = false;
                    this.openActivity(context, RegisterActivity.class);
                }
                break;
            case R.id.logon:
                if (!receiverReleased) {
                    receiverReleased = true;
                    this.releaseReceiver(this.receiver);
                }
                if (Utils.isEmptyOrEqual(sysParameter.getImsi(), null)) {
                    this.showInfoDialog(context, "系统中没有您的信息，可能尚未注册，请先注册再登陆，给您带来的不便我们表示抱歉");
                } else {
                    launching = false;
                    this.openActivity(context, LogonActivity.class);
                }
                break;
        }
    }

    /**
     * Optional update offer used for status 2; the "later" button goes to a retry listener.
     */
    private void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("软件版本更新");
        builder.setMessage(Html.fromHtml("亲：有最新的软件更新包哦，快下载吧~,更新内容如下：<br>"
                + sysParameter.getNote()));
        builder.setPositiveButton("下载", new RegisterTranSubmitRetryListener(this));
        builder.setNegativeButton("以后再说", new RegisterTranRetryListener(this));
        builder.create().show();
    }

    final void scheduleTimeout() {
        // Each call starts a new Timer that hands the current dialog to a ProgressDismissTask
        // after 8000 ms.
        new Timer().schedule(new ProgressDismissTask(this, progressDialog), 8000);
    }

    @Override
    public final void showMessageDialog(Context context, String mes) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle("友情提示");
        alertDialogBuilder.setNegativeButton("退出系统", new RegisterTranNetworkSettingsListener(this));
        alertDialogBuilder.setMessage(mes).show();
    }
}
