/*
 * Stands in for the GalleryFinal picker (not served by any registry here), and so for the phone's
 * gallery: it answers with the newest images in the device's Pictures folder.
 */
package cn.finalteam.galleryfinal;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

/**
 * The answer is posted to the main looper, as a picker returning to the screen would give it:
 * the newest images (by last change) up to the maximum, newest first, or the failure callback when
 * the folder holds none.
 */
public class GalleryFinal {

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        pick(requestCode, 1, callback);
    }

    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        pick(requestCode, config.mutiSelectMaxSize, callback);
    }

    private static void pick(final int requestCode, int maxSize, final OnHanlderResultCallback callback) {
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        List<File> images = new ArrayList<>();
        for (File file : files == null ? new File[0] : files) {
            if (file.isFile() && file.getName().toLowerCase().matches(".*\\.(jpg|jpeg|png|gif|webp)")) {
                images.add(file);
            }
        }
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        final List<PhotoInfo> result = new ArrayList<>();
        for (File image : images.subList(0, Math.min(maxSize, images.size()))) {
            PhotoInfo photoInfo = new PhotoInfo();
            photoInfo.setPhotoPath(image.getAbsolutePath());
            result.add(photoInfo);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result.isEmpty()) {
                    callback.onHanlderFailure(requestCode, "相册中没有图片");
                } else {
                    callback.onHanlderSuccess(requestCode, result);
                }
            }
        });
    }
}
