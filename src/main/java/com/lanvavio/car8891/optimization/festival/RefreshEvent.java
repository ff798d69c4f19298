/*
 * Carries an int array of indexes as a plain event payload.
 */
package com.lanvavio.car8891.optimization.festival;

class RefreshEvent {
    int[] indexes;
}
