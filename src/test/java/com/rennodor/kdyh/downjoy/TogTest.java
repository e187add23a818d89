/*
 * Robolectric tests of the game activity Tog, with two helpers that the other test classes reuse.
 * start launches Tog through the package's launcher intent, and press clicks a button of the
 * latest alert and drains the main looper. The tests cover the content view, the back flag read
 * through isClickBack and cleared through setClickBack, the process kill on quit, the platform's
 * lifecycle logging, the member centre and the exit confirmation.
 */
package com.rennodor.kdyh.downjoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.pip.JavaParameter;
import com.rennodor.kdyh.downjoy.sdk.Sdk_DL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class TogTest {

	/** Launches the game as the host does, from the manifest's launcher intent. */
	public static ActivityController<Tog> start() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.rennodor.kdyh.downjoy");
		// setup drives the activity through create, start, post-create, resume and visible, so
		// callers get a shown activity.
		return Robolectric.buildActivity(Tog.class, launch).setup();
	}

	/** Presses a button of the latest alert dialog and lets the main looper run the click. */
	public static void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// The click's work may be posted to the main looper, and idling runs it before the caller
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void start_showsLuaViewAndKeepsScreenOn() {
		Tog tog = start().get();
		ViewGroup content = tog.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof LuaGLSurfaceView);
		// The view placed as content must be the very object the activity keeps in mGLSurfaceView.
		assertSame(tog.mGLSurfaceView, content.getChildAt(0));
		// The flag is tested as a bit, since other window flags may be set too.
		assertTrue((tog.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
	}

	@Test
	public void backKey_isKeptAndMarked_otherKeysPassOn() {
		Tog tog = start().get();
		JavaParameter reset = new JavaParameter();
		for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP }) {
			// A parameter left at its default int of 0 clears the flag, so each pass proves that
			// this one action sets it to 1.
			Tog.setClickBack(new Object[] { reset });
			assertEquals(0, Tog.isClickBack());
			KeyEvent back = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
			assertTrue(action == KeyEvent.ACTION_DOWN ? tog.onKeyDown(back.getKeyCode(), back)
					: tog.onKeyUp(back.getKeyCode(), back));
			assertEquals(1, Tog.isClickBack());
		}
		Tog.setClickBack(new Object[] { reset });
		// Keys other than back must return false so the framework still handles them, and they
		// must leave the flag at 0.
		assertFalse(tog.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		assertFalse(tog.onKeyUp(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
		assertEquals(0, Tog.isClickBack());
	}

	@Test
	public void quitGame_killsOwnProcess() {
		start();
		Tog.quitGame();
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void lifecycle_reachesPlatform() {
		ActivityController<Tog> controller = start();
		// The controller runs a full stop-and-restart cycle so onRestart happens. onActivityResult
		// is called directly, because nothing was started for a result.
		controller.pause().stop().restart().start().resume();
		controller.get().onActivityResult(1, 0, null);
		controller.pause().stop().destroy();
		// The platform logs each lifecycle call under this tag, and the joined log is searched for
		// each name.
		String log = ShadowLog.getLogsForTag("BeldelinProxy").toString();
		for (String call : new String[] { "onResume", "onPause", "onStop", "onRestart", "onActivityResult", "onDestroy" }) {
			assertTrue(call, log.contains(call));
		}
	}

	@Test
	public void gameCenter_opensMemberCentre() {
		start();
		// The game centre must be reported as present, with value 1, before it is opened.
		assertEquals(1, Sdk_DL.isHaveGameCenter());
		Sdk_DL.gameCenter();
		Dialog centre = ShadowDialog.getLatestDialog();
		assertTrue(centre != null && centre.isShowing());
	}

	@Test
	public void exitGame_asksAndFinishesOnConfirm() {
		Tog tog = start().get();
		// The platform's exit leaves the dialog to the game, so the confirm alert checked here is
		// the game's own.
		Sdk_DL.exitGame();
		assertEquals("您确定要退出游戏吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		press(AlertDialog.BUTTON_NEGATIVE);
		// Pressing cancel must keep the activity running.
		assertFalse(tog.isFinishing());

		Sdk_DL.exitGame();
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(tog.isFinishing());
	}
}
