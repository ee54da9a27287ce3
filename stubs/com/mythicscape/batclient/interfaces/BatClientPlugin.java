/*
 * Stand-in for the game client's plugin API, not the real one: written from this plugin's callers
 * alone, with only the members they call. The client hands the plugin its GUI through setClientGUI.
 */
package com.mythicscape.batclient.interfaces;

public abstract class BatClientPlugin {
	private ClientGUI clientGUI;

	public void setClientGUI(ClientGUI clientGUI) {
		this.clientGUI = clientGUI;
	}

	public ClientGUI getClientGUI() {
		return clientGUI;
	}

	public abstract String getName();

	public abstract void doTest();

	public abstract void loadPlugin();
}
