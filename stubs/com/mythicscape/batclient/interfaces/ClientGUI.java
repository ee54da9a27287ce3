/*
 * Stand-in for the game client's plugin API, not the real one: what getClientGUI() hands the plugin.
 */
package com.mythicscape.batclient.interfaces;

public interface ClientGUI {
	void printTextToWindow(String window, String text);

	void doCommand(String command);

	BatWindow createBatWindow(String title, int x, int y, int width, int height);
}
