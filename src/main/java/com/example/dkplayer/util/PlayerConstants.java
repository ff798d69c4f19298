/*
 * Holds one mutable, process-wide static flag that defaults to false.
 */
package com.example.dkplayer.util;

public class PlayerConstants {

    public static boolean IS_PLAY_ON_MOBILE_NETWORK = false;
}
