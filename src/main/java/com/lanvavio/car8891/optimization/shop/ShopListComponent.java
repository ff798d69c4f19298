package com.lanvavio.car8891.optimization.shop;

public interface ShopListComponent
{
    /**
     * 注入ShopListActivity
     *
     * @param shop 車商列表
     */
    void inject(ShopListActivity shop);

    /**
     * 注入ShopListActivity2
     *
     * @param shop 車商列表2
     */
    void inject(ShopListActivity2 shop);
}
