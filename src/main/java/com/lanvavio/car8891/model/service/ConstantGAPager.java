/*
 * Holds two fixed int flags, 1 for activities and 2 for any other source.
 */
package com.lanvavio.car8891.model.service;

/** 頁面統計來源標識 */
public class ConstantGAPager {
	public static final int GA_ACTIVITY_FLAG = 1;
	public static final int GA_ELSE_FLAG = 2;
}
