/*
 * Holds one verse's text, stored and returned exactly as passed.
 */
package com.caldara.reinavaleragomez;

public class Verse {
	private String verse = null;

	public Verse(String v) {
		verse = v;
	}

	public String getVerse() {
		return verse;
	}
}
