/*
 * Converts a list of image files to Base64 strings by calling FileUtils on each one in turn.
 */
package com.galtetia.xingzuoquan.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 图片相关的工具类
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * 把图片文件逐个转成Base64，无法读取的文件被跳过
     *
     * @param context
     * @param paths   图片路径
     * @return Base64 字符串
     */
    public static ArrayList<String> imagesToBase64s(Context context, ArrayList<String> paths) {
        ArrayList<String> base64s = new ArrayList<>();
        for (String path : paths) {
            // A file that throws IOException is skipped, so the result can be shorter than paths
            // and its positions may no longer match them; an empty paths list gives an empty
            // result.
            try {
                base64s.add(FileUtils.fileToBase64(new File(path)));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return base64s;
    }
}
