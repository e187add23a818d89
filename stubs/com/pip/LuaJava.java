// Stand-in for the engine's Lua bridge: there is no Lua VM here, so a call is logged with the function's number.
package com.pip;

import android.util.Log;

public class LuaJava {

	public static void callLuaFun(int function, Object[] args) {
		Log.d("LuaJava", "callLuaFun " + function);
	}
}
