/*
 * Wraps a data object holding three int values, im, imDetailPage and imType, each reading 0 when
 * absent. Callers go through getData, which is null until populated.
 */
package com.lanvavio.car8891.optimization.data.entity;

public class NoIMEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int im;
        private int imDetailPage;
        private int imType;

        public int getIm() {
            return im;
        }

        public int getImDetailPage() {
            return imDetailPage;
        }

        public int getImType() {
            return imType;
        }
    }
}
