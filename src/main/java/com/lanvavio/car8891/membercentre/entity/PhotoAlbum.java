/*
 * One photo in a listing's album. ChoosePicterAdapter reads the public fields directly, treating
 * an imagePath of "1" as the add-photo cell and an isCover of 1 as the cover.
 */
package com.lanvavio.car8891.membercentre.entity;

public class PhotoAlbum implements java.io.Serializable {
    public String imagePath;
    public String imageId;
    public boolean isSelected;
    public int isCover;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setIsCover(int isCover) {
        this.isCover = isCover;
    }
}
