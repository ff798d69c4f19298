/*
 * Drives HomeViewModel against the server that Stand.PerClass provides and reads its state holders
 * through getValue after each call. Each test builds its view model on a fresh temporary
 * directory, so nothing is cached between models unless a test reuses the same directory, as the
 * offline test does on purpose. Loads run asynchronously and are awaited by polling with
 * Stand.until; the test fails if a condition never comes to hold.
 */
package com.lanvavio.car8891.optimization.newhome.ui.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.robolectric.RuntimeEnvironment;

import com.lanvavio.car8891.optimization.detail.Stand;
import com.lanvavio.car8891.optimization.newhome.data.HomeAction;
import com.lanvavio.car8891.optimization.newhome.data.HomeCar;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home feed's view model against the stand-in server: placeholders first, then the server's menu, chips and cars. */
@RunWith(RobolectricTestRunner.class)
public class HomeViewModelTest extends Stand.PerClass {
    /**
     * A new directory per call keeps each view model's on-disk cache apart from the others.
     */
    private static File tempDir() throws Exception {
        return Files.createTempDirectory("home").toFile();
    }

    @Test
    public void menuAndChipsReplaceThePlaceholdersWithTheServersLinks() throws Exception {
        HomeViewModel vm = new HomeViewModel(tempDir());
        vm.getActions();
        // This is checked straight after getActions, before any wait, so the action state must
        // already be loading while its request is still running.
        assertTrue(vm.getActionState().getValue().getLoading());
        vm.getBrands();
        // The wait covers only the action and price loading flags; the brand list is read
        // afterwards without a wait of its own.
        assertTrue(Stand.until(() -> !vm.getActionState().getValue().getLoading() && !vm.getPriceState().getValue().getLoading()));

        assertEquals("影片看車", vm.getActionState().getValue().getActions().get(1).getText());
        assertEquals("tc://8891/go/main?tab=buy_car&video=1", vm.getActionState().getValue().getActions().get(1).getUrl());
        HomeAction toyota = vm.getBrandState().getValue().getBrands().get(0);
        assertEquals("tc://8891/go/main?tab=buy_car&bid=46&brand=Toyota", toyota.getUrl());
        assertEquals(5, vm.getPriceState().getValue().getPrices().size());
        assertEquals("tc://8891/go/main?tab=buy_car&price=35-50", vm.getPriceState().getValue().getPrices().get(1).getUrl());
        // The fifth and last price chip, the last because the size above is 5, carries an empty
        // URL.
        assertEquals("", vm.getPriceState().getValue().getPrices().get(4).getUrl());
    }

    @Test
    public void carsArePagedByOffsetUntilThePageComesBackEmpty() throws Exception {
        HomeViewModel vm = new HomeViewModel(tempDir());
        vm.getItems(RuntimeEnvironment.getApplication());
        assertTrue(Stand.until(() -> vm.getListState().getValue().getStage() == Stage.LOADED));
        ListState first = vm.getListState().getValue();
        assertEquals(1, first.getCars().get(0).getType());
        // Only rows whose getT payload is a HomeCar are counted, while row 0 is checked by its
        // getType instead.
        long cars = first.getCars().stream().filter(c -> c.getT() instanceof HomeCar).count();
        // The car count state is a string, so the counted long is compared as text; for example,
        // 10 cars must read "10".
        assertEquals(String.valueOf(cars), vm.getCarNumState().getValue());
        assertTrue(first.getHasNext());
        // The extra for the next request carries offset[item]= plus the number of cars loaded so
        // far, so paging moves by items.
        assertTrue(first.getExtra().contains("offset[item]=" + cars));

        vm.getItems(RuntimeEnvironment.getApplication());
        // The wait compares by identity, so it ends only when a new state object replaces the
        // first one.
        assertTrue(Stand.until(() -> vm.getListState().getValue() != first));
        assertFalse(vm.getListState().getValue().getHasNext());
        // An empty second page adds no rows, so the list keeps the first page's size.
        assertEquals(first.getCars().size(), vm.getListState().getValue().getCars().size());
        assertEquals("3", vm.getPage());
    }

    @Test
    public void offlineTheFirstPageComesFromTheCacheOrEndsInTheErrorState() throws Exception {
        File dir = tempDir();
        HomeViewModel online = new HomeViewModel(dir);
        online.getItems(RuntimeEnvironment.getApplication());
        assertTrue(Stand.until(() -> online.getListState().getValue().getStage() == Stage.LOADED));
        // A system property, so it affects only the view models created after this line; every
        // request from them fails to connect.
        System.setProperty("car.api.base", "http://127.0.0.1:1"); // offline: nothing answers there
        // This model uses the same directory, so it can fill its list only from what the online
        // model cached there.
        HomeViewModel cached = new HomeViewModel(dir);
        cached.getItems(RuntimeEnvironment.getApplication());
        assertTrue(Stand.until(() -> cached.getListState().getValue().getStage() == Stage.LOADED));
        assertEquals(online.getListState().getValue().getCars().size(), cached.getListState().getValue().getCars().size());

        // A fresh directory holds no cache, so the failed request leaves the list empty, the stage
        // at ERROR and the car count at "-1".
        HomeViewModel empty = new HomeViewModel(tempDir());
        empty.getItems(RuntimeEnvironment.getApplication());
        assertTrue(Stand.until(() -> empty.getListState().getValue().getStage() == Stage.ERROR));
        assertTrue(empty.getListState().getValue().getCars().isEmpty());
        assertEquals("-1", empty.getCarNumState().getValue());
    }
}
