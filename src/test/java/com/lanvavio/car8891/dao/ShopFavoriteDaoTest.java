/*
 * Robolectric test of ShopFavoriteDao: twelve shops plus a repeat of one are added, and query
 * pages hold ten from the given offset, so 10 then 2. A single delete removes one shop, and
 * deleteAll empties the list.
 */
package com.lanvavio.car8891.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShopFavoriteDaoTest {

    @Test
    public void followedShopsAreKeptPagedAndRemoved() {
        ShopFavoriteDao dao = new ShopFavoriteDao(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 12; i++) {
            dao.add("shop" + i);
        }
        // Adding an existing shop again must not add a row; otherwise the second page would hold
        // 3.
        dao.add("shop3");
        assertTrue(dao.has("shop3"));
        assertEquals(10, dao.query(0).size());
        assertEquals(2, dao.query(10).size());
        dao.delete("shop3");
        assertFalse(dao.has("shop3"));
        dao.deleteAll();
        assertEquals(0, dao.query(0).size());
    }
}
