/*
 * Main game activity hosting a Cocos2d-x Lua engine. It loads the native library, builds the Lua
 * GL view, initialises the SDK bridge and forwards each lifecycle event and activity result to the
 * BeldelinProxy singleton. The back key never reaches the system; it only sets a static flag that
 * script code reads with isClickBack and resets with setClickBack.
 */
package com.rennodor.kdyh.downjoy;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.rennodor.kdyh.downjoy.sdk.Sdk_DL;
import com.beldelin.platform.android.BeldelinProxy;
import com.pip.AndroidUtils;
import com.pip.JavaParameter;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class Tog extends Cocos2dxActivity {
	
	static {
		// Runs once when the class loads, before onCreate builds the native view.
		System.loadLibrary("cocos2dlua");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Stores this activity for every later Sdk_DL call, so this must happen before script code
		// uses Sdk_DL.
		Sdk_DL.initSdk(this);
		AndroidUtils.setActivity(this); 
	}
    @Override
    public Cocos2dxGLSurfaceView onCreateGLSurfaceView() {
        return new LuaGLSurfaceView(this);
    }
	
	@Override
	public void onStop() {
		// The proxy is notified before super on stop, pause and destroy, and after super on resume
		// and restart.
		BeldelinProxy.getInstance().onStop(this);
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
		BeldelinProxy.getInstance().onResume(this);
	}

	@Override
	public void onPause() {
		BeldelinProxy.getInstance().onPause(this);
		super.onPause();
	}

	@Override
	public void onRestart() {
		super.onRestart();
		BeldelinProxy.getInstance().onRestart(this);
	}

	@Override
	public void onDestroy() {
		BeldelinProxy.getInstance().onDestroy(this);
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		BeldelinProxy.getInstance().onActivityResult(this, requestCode, resultCode, data);
	}
	
    private static int clickBack = 0;

    public boolean onKeyUp (int keyCode, KeyEvent event) {
    	boolean bOnKeyUp = true;
    	
        // Back returns true on both key down and key up without calling super, so the activity is
        // never finished by back. Each press sets clickBack to 1 until setClickBack resets it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	clickBack = 1;
        } else {
        	bOnKeyUp = super.onKeyUp(keyCode, event);
        }
        
        return bOnKeyUp;
    }
    public boolean onKeyDown (int keyCode, KeyEvent event) {
    	boolean bOnKeyDown = true;
    	
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	clickBack = 1;
        } else {
        	bOnKeyDown = super.onKeyDown(keyCode, event);
        }
        
        return bOnKeyDown;
    }
    
    /**
     * Reads the int from the first JavaParameter, so passing 0 clears the back flag.
     */
    public static void setClickBack(Object[] java_args) {
		JavaParameter arg1 = (JavaParameter)java_args[0];
    	clickBack = arg1.m_intValue;
    }
    
    public static int isClickBack() {
    	return clickBack;		
    }
    
    public static void quitGame() {  
        // Kills the process at once, so onStop and onDestroy, and their proxy forwarding, do not
        // run.
        android.os.Process.killProcess(android.os.Process.myPid());    //获取PID   
    }
}
