/*
 * Callback with two no-argument actions, one for a person and one for a list.
 */
package com.lanvavio.car8891.optimization.detail;

public interface Communicate {

    void communicatePerson();

    void communicateList();
}
