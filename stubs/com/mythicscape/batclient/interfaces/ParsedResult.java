/*
 * Stand-in for the game client's plugin API, not the real one: the type alone.
 */
package com.mythicscape.batclient.interfaces;

public class ParsedResult {
}
