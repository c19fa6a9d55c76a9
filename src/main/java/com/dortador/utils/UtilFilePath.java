/*
 * Returns the dortador/Picture folder under external storage, creating it if needed.
 */
package com.dortador.utils;

import android.os.Environment;

import java.io.File;

public class UtilFilePath {

    /**
     * 抓拍图片的文件夹, made when missing.
     */
    public static File getPictureDirPath() {
        File dir = new File(Environment.getExternalStorageDirectory(), "dortador/Picture");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
