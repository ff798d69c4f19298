/*
 * Empty marker that HyUtil posts sticky on EventBus after IM registration succeeds.
 */
package com.lanvavio.car8891.im;

public class HyImEvent {
}
