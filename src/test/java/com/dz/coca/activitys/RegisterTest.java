/*
 * Fills the register form, reached from the launch screen, with valid data, then checks results on
 * both sides. On the gateway stub, the user must be stored under the SIM's subscriber id; on the
 * app side, the phone and title must be saved. Other tests step through the validation messages, a
 * missing SIM, a reply decoded after another message, and a gateway that cannot be reached. form()
 * leaves every field valid, so each test changes only what it checks.
 */
package com.dz.coca.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.telephony.TelephonyManager;

import com.dz.coca.R;
import com.dz.coca.gateway.Gateway;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AppRun {

	private RegisterActivity form() {
		click(launchScreen(), R.id.buttonregister);
		RegisterActivity form = phone.waitFor(RegisterActivity.class, 5000);
		type(form, R.id.secondname, "李");
		type(form, R.id.firstname, "雷");
		type(form, R.id.phone, "13800001111");
		type(form, R.id.phonemed, "13800001111");
		type(form, R.id.password, "pw1234");
		type(form, R.id.passwordmed, "pw1234");
		type(form, R.id.email, "li@mail.example");
		return form;
	}

	@Test
	public void registeredUserIsStoredAndMayLogIn() {
		RegisterActivity form = form();
		// The first click raises a dialog containing the phone number, which clickAnswering
		// answers. The rules dialog follows.
		clickAnswering(form, R.id.buttonregister, "13800001111");
		assertDialog("服务规则");
		answerDialog(DialogInterface.BUTTON_POSITIVE);
		phone.runUntil(() -> phone.dialog() != null && dialogText().contains("注册成功"), 5000);
		assertDialog("注册成功，是否登录系统");

		Gateway.User user = gateway.user(SIM);
		assertNotNull(user);
		assertEquals("雷", user.firstName);
		assertEquals("李", user.secondName);
		assertEquals("13800001111", user.phone);
		assertEquals("13800001111", sysParameter().getPhone());
		// The title is the surname 李 followed by 先生.
		assertEquals("李先生", sysParameter().getUserTitle());
		answerDialog(DialogInterface.BUTTON_POSITIVE);
		phone.waitFor(MainActivity.class, 5000);
	}

	@Test
	public void badInputIsRefusedWithItsMessage() {
		RegisterActivity form = form();
		type(form, R.id.secondname, "");
		// Each check is fixed before the next is tried, so every click fails on just one field.
		clickAnswering(form, R.id.buttonregister, "'姓'不能为空");
		type(form, R.id.secondname, "李");
		type(form, R.id.phone, "1380000");
		clickAnswering(form, R.id.buttonregister, "长度必须为‘11’");
		type(form, R.id.phone, "23800001111");
		clickAnswering(form, R.id.buttonregister, "必须以‘1’开头");
		type(form, R.id.phone, "13800001111");
		type(form, R.id.passwordmed, "other");
		clickAnswering(form, R.id.buttonregister, "两次输入的'密码'不一致");
		type(form, R.id.passwordmed, "pw1234");
		type(form, R.id.email, "li-at-mail");
		clickAnswering(form, R.id.buttonregister, "格式不正确");
	}

	@Test
	public void phoneWithoutItsSimIsToldToInsertOne() {
		RegisterTranActivity launch = launchScreen();
		TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		// With no subscriber id the form refuses before sending anything.
		shadowOf(telephony).setSubscriberId(null);
		click(launch, R.id.buttonregister);
		clickAnswering(phone.waitFor(RegisterActivity.class, 5000), R.id.buttonregister, "请插入sim卡");
	}

	@Test
	public void replyIsTakenWholeAfterAnotherMessage() {
		RegisterActivity form = form();
		// Sets progressDialog as a send would, since decodeReturnValue is called directly here
		// without a send.
		form.progressDialog = form.showProgressDialog("注册中，请稍等......", true);
		feedAnotherMessageThenSplitReply(bytes -> RegisterActivity.decodeReturnValue(form, bytes));
		assertDialog("注册成功，是否登录系统");
	}

	@Test
	public void unreachableGatewaySaysNetworkFailure() throws Exception {
		RegisterActivity form = form();
		// Both the gateway and the app's open socket are closed, so the registration cannot reuse
		// an existing connection.
		gateway.close();
		sysParameter().getSocket().close();
		click(form, R.id.buttonregister);
		// These answer the phone-number dialog and then the rules dialog, as in the first test.
		answerDialog(DialogInterface.BUTTON_POSITIVE);
		answerDialog(DialogInterface.BUTTON_POSITIVE);
		// Allows up to 12000 ms for the failed connection to surface as the network message.
		phone.runUntil(() -> phone.dialog() != null && dialogText().contains("网络原因"), 12000);
		assertDialog("由于网络原因，您暂时无法注册");
	}
}
