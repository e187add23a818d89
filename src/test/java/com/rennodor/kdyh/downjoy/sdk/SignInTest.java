/*
 * Robolectric tests of signing in and out through Sdk_DL, where the platform's sign-in is one
 * account field with an OK button. Setup clears the static session and user id before starting the
 * game, so each test begins signed out. signIn types into the latest alert and presses OK through
 * TogTest.press.
 */
package com.rennodor.kdyh.downjoy.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import com.rennodor.kdyh.downjoy.TogTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	@Before
	public void startSignedOut() {
		Sdk_DL.m_session = "";
		Sdk_DL.m_userid = "";
		TogTest.start();
	}

	/** Types the account into the platform's sign-in dialog and presses OK. */
	private static void signIn(String account) {
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(account);
		TogTest.press(AlertDialog.BUTTON_POSITIVE);
	}

	@Test
	public void showLogin_rejectsEmptyAccount_keepsSession_thenIgnoresRepeat() {
		Sdk_DL.showLogin();
		signIn("");
		assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
		// An empty account is refused with a toast, and the uid stays empty.
		assertEquals("", Sdk_DL.getUid());

		Sdk_DL.showLogin();
		signIn("alice");
		assertEquals("alice", Sdk_DL.getUid());
		// The session is a random UUID made at each sign-in, so the test only checks that it is
		// not empty.
		assertFalse(Sdk_DL.getSession().isEmpty());
		assertEquals("欢迎回来,主人!", ShadowToast.getTextOfLatestToast());

		AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
		Sdk_DL.showLogin();
		// Once signed in, showLogin opens no new dialog, so the latest alert is still the old one.
		assertSame(last, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void logout_forgetsAccountAndSignsInAgain() {
		Sdk_DL.showLogin();
		signIn("alice");
		String firstSession = Sdk_DL.getSession();

		Sdk_DL.logout();
		assertEquals("", Sdk_DL.getUid());
		assertEquals("用户已退出登录", ShadowToast.getTextOfLatestToast());
		// After logout a sign-in dialog is already showing, so bob signs in without another
		// showLogin.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		signIn("bob");
		assertEquals("bob", Sdk_DL.getUid());
		// Each sign-in makes a fresh random session, so the second must differ from the first.
		assertNotEquals(firstSession, Sdk_DL.getSession());
	}

	@Test
	public void platformLogout_afterSignIn_callsLuaCallback() {
		// The number 7 is arbitrary, and the bridge logs each Lua call as callLuaFun followed by
		// that number.
		Sdk_DL.setLuaLogoutCallback(7);
		Sdk_DL.showLogin();
		signIn("alice");
		Sdk_DL.logout();
		assertEquals("用户已退出登录", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowLog.getLogsForTag("LuaJava").toString().contains("callLuaFun 7"));
	}
}
