/*
 * Helpers for reading files into bytes, Base64 text or Bitmaps, and for saving an image from a web
 * address or an inline Base64 string. downFileByUrl writes into the folder from getTempSavePath
 * and decodes non-http input through base64ToBitmap; fileToBase64 builds on getFileByte. Failures
 * are mostly printed and turned into null or false, except in getFileByte and fileToBase64, which
 * rethrow IOException.
 */
package com.galtetia.xingzuoquan.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 文件相关的工具类
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * @return 文件保存路径
     */
    public static File getTempSavePath() {
        //图片要保存到的文件夹
        String savePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/xingzuoquan/";

        //创建该文件夹
        File savedir = new File(savePath);
        // Creates the folder, including missing parents, on first use; later calls return the
        // existing one.
        if (!savedir.exists()) {
            savedir.mkdirs();
        }
        return savedir;
    }

    public static byte[] getFileByte (File f) throws IOException {
        // Sizing the buffer to the file length avoids regrowth; reading goes in 1024-byte chunks
        // until read returns -1.
        ByteArrayOutputStream bos = new ByteArrayOutputStream((int) f.length());
        BufferedInputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(f));
            int buf_size = 1024;
            byte[] buffer = new byte[buf_size];
            int len;
            while (-1 != (len = in.read(buffer, 0, buf_size))) {
                bos.write(buffer, 0, len);
            }
            return bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null)
                    in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            bos.close();
        }
    }

    public static String fileToBase64(File f) throws IOException {
        // DEFAULT flags insert line breaks into the encoded text.
        return Base64.encodeToString(getFileByte(f), Base64.DEFAULT);
    }

    /***
     * 根据图片文件获取对应的Bitmap对象
     *
     * @return Bitmap
     **/
    public static Bitmap getBitmapByFile(File file) {
        FileInputStream fis = null;
        Bitmap bitmap = null;
        try {
            fis = new FileInputStream(file);
            // Returns null when the file is missing, cannot be decoded, or decoding runs out of
            // memory.
            bitmap = BitmapFactory.decodeStream(fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            try {
                fis.close();
            } catch (Exception e) {
            }
        }
        return bitmap;
    }

    /**
     * 通过图片的链接下载指定图片
     *
     * @param url 图片地址
     * @return boolean true代表下载成功，false代表下载失败
     */
    public static boolean downFileByUrl(String url) {
        String extension = "jpg";
        int i = 0;
        if (url.substring(i, 4).equals("http")) {
            extension = url.substring(url.lastIndexOf(".") + 1);
        }
        // i is reused three times: as a substring start, as the extension length, and later as
        // each byte read.
        i = extension.length();
        File savedFile = null;
        OutputStream os = null;
        InputStream is = null;
        try {
            if (i > 4) extension = "jpg";
            File savedir = getTempSavePath();
            // The file name is a number from CommonUtils.getRandom(111111, 999999) plus the chosen
            // extension.
            savedFile = new File(savedir.getAbsolutePath() + "/" + CommonUtils.getRandom(111111, 999999) + "." + extension);
            os = new FileOutputStream(savedFile);
            String imgData;
            if (url.substring(0, 4).equals("http")) {
                URL imageUrl = new URL(url);
                is = imageUrl.openStream();
                while ((i = is.read()) != -1) {
                    os.write(i);
                }
                os.flush();
                os.close();
                is.close();
                return true;
            } else {
                // Everything after the first comma is taken as Base64, e.g. the text after the
                // header of a data: URI.
                imgData = url.substring(url.indexOf(",") + 1, url.length());
                Bitmap bitmap = FileUtils.base64ToBitmap(imgData);
                // An undecodable string leaves bitmap null, so control falls through to the
                // cleanup and false.
                if (bitmap != null) {
                    // The decoded image is re-encoded as PNG; the quality value 100 is ignored for
                    // PNG.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                    os.flush();
                    os.close();
                    return true;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) is.close();
                if (os != null) os.close();
            } catch (IOException e) {
            }
        }
        // Only a failed save gets here; its partly written file is removed.
        if (savedFile != null) savedFile.delete();
        return false;
    }

    // 将Base64编码字符串转换成Bitmap
    public static Bitmap base64ToBitmap(String base64) {
        InputStream input = null;
        byte[] imgByte = null;
        Bitmap bitmap = null;
        try {
            // Any failure, including malformed Base64, is printed and leaves the result null.
            imgByte = Base64.decode(base64, Base64.DEFAULT);
            // 将byte[]转换为bitmap,保持原尺寸
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1; // width，hight与原图相同
            input = new ByteArrayInputStream(imgByte);
            bitmap = BitmapFactory.decodeStream(input, null, options);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return bitmap;
    }
}
