/*
 * Names three load states: in progress, finished and failed.
 */
package com.lanvavio.car8891.optimization.newhome.ui.state;

public enum Stage {
    LOADING, LOADED, ERROR
}
