/*
 * Three identical busy-wait delays. Each loops until n1 milliseconds have passed on the system
 * clock, calling Thread.yield on every pass, and blocks the calling thread until then.
 */
package com.garlevel.defendthebunker.Utility;

public class Utilities {

	public Utilities() {
	}
	public static void FpsControl(int n1) {

		long startTime = System.currentTimeMillis();
		while (System.currentTimeMillis() - startTime < n1) {
			Thread.yield();
		}
	}

	public static void waitTime(int n1) {
			long startTime = System.currentTimeMillis();
			while (System.currentTimeMillis() - startTime < n1) {
					Thread.yield();
			}
	}


	
	public static void loadingWaitTime(int n1) {
		long startTime = System.currentTimeMillis();
		while (System.currentTimeMillis() - startTime < n1) {
			Thread.yield();
		}
	}
	
}
