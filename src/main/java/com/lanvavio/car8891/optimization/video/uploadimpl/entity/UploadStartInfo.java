/*
 * Holds a status code and a Data block that carries a video id and a list of Parts, each part
 * pairing a part number with a URL. Nothing here fills, checks or orders these values; callers set
 * and read them through the accessors, and a field never set stays 0 or null. toString nests the
 * levels, so printing the outer object also prints the Data and every Parts entry through the
 * list's own toString.
 */
package com.lanvavio.car8891.optimization.video.uploadimpl.entity;

import java.util.List;

public final class UploadStartInfo {
    private int status;
    private Data data;

    public final int getStatus() {
        return status;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final Data getData() {
        return this.data;
    }

    public final void setData(Data data) {
        this.data = data;
    }

    public String toString() {
        return "UploadStartInfo(status=" + status + ", data=" + data + ")";
    }

    public static final class Data {
        private String videoId;
        /**
         * Kept in whatever order the setter receives; partNumber, not list position, identifies
         * each part.
         */
        private List<Parts> parts;

        public final String getVideoId() {
            return videoId;
        }

        public final void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public final List<Parts> getParts() {
            return parts;
        }

        public final void setParts(List<Parts> parts) {
            this.parts = parts;
        }

        public String toString() {
            return "Data(videoId=" + videoId + ", parts=" + parts + ")";
        }

        public static final class Parts {
            /**
             * Set through setPartNumber, whose parameter is named idx.
             */
            private int partNumber;
            private String url;

            public final int getPartNumber() {
                return partNumber;
            }

            public final void setPartNumber(int idx) {
                this.partNumber = idx;
            }

            public final String getUrl() {
                return url;
            }

            public final void setUrl(String url) {
                this.url = url;
            }

            public String toString() {
                return "Parts(partNumber=" + partNumber + ", url=" + url + ")";
            }
        }
    }
}
