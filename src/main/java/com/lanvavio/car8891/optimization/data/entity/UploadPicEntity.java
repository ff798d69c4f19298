/*
 * Mutable record of one picture upload: an id, a uri String and an int progress, each changed
 * through its setter. progress starts at 0 and no range is enforced, so callers decide its scale.
 */
package com.lanvavio.car8891.optimization.data.entity;

public class UploadPicEntity {
    private String id;
    private String uri;
    private int progress;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
