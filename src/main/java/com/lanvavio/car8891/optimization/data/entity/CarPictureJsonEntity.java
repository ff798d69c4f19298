/*
 * Holds the picture response body: one list of CarPictureEntity, null until setData is called.
 */
package com.lanvavio.car8891.optimization.data.entity;

import java.util.List;

public class CarPictureJsonEntity {

    private List<CarPictureEntity> data;

    public List<CarPictureEntity> getData() {
        return data;
    }

    public void setData(List<CarPictureEntity> data) {
        this.data = data;
    }
}
