/*
 * Holds one public static flag, premiumVesion, which starts as false.
 */
package com.garlevel.adssdk;

public class GameActivity {
	public  static boolean premiumVesion = false;
}
