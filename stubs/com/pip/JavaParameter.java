// Stand-in for the engine's Lua bridge: a value handed from Lua to Java.
package com.pip;

public class JavaParameter {
	public int m_intValue;
	public String m_strValue;
}
