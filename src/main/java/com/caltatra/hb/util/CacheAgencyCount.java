/*
 * Holds a private constructor and an instance field that getInstance returns unchanged.
 */
package com.caltatra.hb.util;

public class CacheAgencyCount {
	CacheAgencyCount  cAgencyCount;
	private CacheAgencyCount(){
	}
	public CacheAgencyCount getInstance(){
		return cAgencyCount;
	}
	
}
