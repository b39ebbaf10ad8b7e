/*
 * Receives a linker's response body, or null when the request failed.
 */
package com.caltatra.hb.net;

public interface LinkListener {
	public abstract void toUI(byte[] data);
}
