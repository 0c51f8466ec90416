/*
 * Stands in for PhotoInfo of the GalleryFinal picker (not served by any registry here): one
 * picked image.
 */
package cn.finalteam.galleryfinal.model;

public class PhotoInfo {

    private String photoPath;

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
}
