/*
 * Lets a holder of paged content reload one page by its position.
 */
package com.lanvavio.car8891.optimization.festival;

public interface IRefreshable {
    void refresh(int position);
}
