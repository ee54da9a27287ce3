/*
 * Stand-in for the game client's plugin API, not the real one: the client hands each line of game
 * output to trigger(text, orig).
 */
package com.mythicscape.batclient.interfaces;

public interface BatClientPluginTrigger {
	ParsedResult trigger(ParsedResult result);

	String trigger(String text, String orig);
}
