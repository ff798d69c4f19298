/*
 * Single-method callback interface; implementers define what eavesdrop does.
 */
package com.lanvavio.car8891.optimization.detail;

public interface IEavesdrop {
    void eavesdrop();
}
