package com.obdevex.kids.utils;

import com.obdevex.kids.components.MyApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 把日志追加到应用目录下的 log.txt
 */
public class LogToFileUtils {

    public static synchronized void write(String msg) {
        File file = new File(MyApplication.getInstance().getFilesDir(), "log.txt");
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date())
                    + " " + msg + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
