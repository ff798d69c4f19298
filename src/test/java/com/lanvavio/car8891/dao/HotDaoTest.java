/*
 * Robolectric test of HotDao built from cars made from JSON. getbooleanNewCars is expected to be
 * true before anything is stored, false once the same list is stored, and true again after one
 * entry is replaced. The test also checks that the stored list keeps insertion order and that
 * removeNewCars empties it.
 */
package com.lanvavio.car8891.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanvavio.car8891.entity.NewHotCar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HotDaoTest {

    /**
     * Only the id and brand vary between cars; the image field is built from the id, and the other
     * fields are fixed.
     */
    private static NewHotCar car(int id, String brand) throws Exception {
        NewHotCar car = new NewHotCar();
        car.setData(new JSONObject().put("id", id).put("brand", brand).put("model", "m").put("gas", "1.8")
                .put("price", "56.8").put("image", "http://img/" + id), "0");
        return car;
    }

    @Test
    public void hotCarsRoundTripAndChangesAreNoticed() throws Exception {
        HotDao dao = new HotDao(RuntimeEnvironment.getApplication());
        List<NewHotCar> cars = new ArrayList<>();
        cars.add(car(7, "Toyota"));
        cars.add(car(9, "Honda"));
        assertTrue(dao.getbooleanNewCars(cars));
        dao.insertNewCars(cars);
        List<NewHotCar> stored = dao.getNewCar();
        // The second stored car is the second one inserted, so the read keeps the order.
        assertEquals("Honda", stored.get(1).getBrand());
        assertFalse(dao.getbooleanNewCars(cars));
        // Replacing one car with a different id and brand must count as a change.
        cars.set(1, car(11, "Mazda"));
        assertTrue(dao.getbooleanNewCars(cars));
        dao.removeNewCars();
        assertEquals(0, dao.getNewCar().size());
    }
}
