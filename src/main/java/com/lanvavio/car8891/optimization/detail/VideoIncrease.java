/*
 * Empty public class with no fields or methods declared here.
 */
package com.lanvavio.car8891.optimization.detail;

public class VideoIncrease {

}
