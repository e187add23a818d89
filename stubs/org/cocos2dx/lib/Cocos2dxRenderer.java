// Stand-in for the cocos2d-x engine's renderer: the engine runs a task on its GL thread;
// with no GL thread here the task runs at once.
package org.cocos2dx.lib;

public class Cocos2dxRenderer {

	public void addRun(Runnable task) {
		task.run();
	}
}
