package com.obdevex.kids.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;

import com.obdevex.kids.R;
import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.logic.Controller;
import com.obdevex.kids.network.response.QueryGroupInfoResult;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 家庭群头像：把宝贝和群成员的头像拼成一张九宫格图片，存到缓存目录
 */
public class CombineBitmap {

    private static final int SIZE = 150;
    private static final int GAP = 4;
    private static final int MAX_COUNT = 9;

    /**
     * 宝贝头像在前，群成员在后，最多 9 个。本地头像（res://、file://）直接画入，
     * 网络头像在这里不下载（调用方在主线程），用默认头像占位。
     * 返回图片文件的 Uri，写文件失败时返回宝贝自己的头像。
     */
    public static Uri getGroupIcon(Terminal terminal) {
        Context context = MyApplication.getInstance();
        List<Uri> icons = new ArrayList<>();
        icons.add(terminal.icon);
        if (terminal.groupInfos != null) {
            for (QueryGroupInfoResult.Data data : terminal.groupInfos) {
                if (icons.size() >= MAX_COUNT) {
                    break;
                }
                icons.add(Controller.getUserIcon(data));
            }
        }
        int count = icons.size();
        int columns = count <= 1 ? 1 : (count <= 4 ? 2 : 3);
        int rows = (count + columns - 1) / columns;
        int cell = (SIZE - GAP * (columns + 1)) / columns;

        Bitmap group = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(group);
        canvas.drawColor(Color.rgb(0xdd, 0xdd, 0xdd));
        // 行数不满时整体垂直居中
        int top = (SIZE - rows * cell - (rows - 1) * GAP) / 2;
        for (int i = 0; i < count; i++) {
            Bitmap icon = decode(context, icons.get(i));
            if (icon == null) {
                continue;
            }
            int row = i / columns;
            int column = i % columns;
            // 最后一行不满时水平居中
            int inRow = row == rows - 1 ? count - row * columns : columns;
            int left = (SIZE - inRow * cell - (inRow - 1) * GAP) / 2 + column * (cell + GAP);
            int y = top + row * (cell + GAP);
            canvas.drawBitmap(icon, null, new Rect(left, y, left + cell, y + cell), null);
            icon.recycle();
        }

        File dir = new File(context.getCacheDir(), "group_icon");
        File file = new File(dir, terminal.terminalid + ".png");
        try {
            if (!dir.exists() && !dir.mkdirs()) {
                return terminal.icon;
            }
            FileOutputStream out = new FileOutputStream(file);
            try {
                group.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return terminal.icon;
        } finally {
            group.recycle();
        }
        return Uri.fromFile(file);
    }

    private static Bitmap decode(Context context, Uri uri) {
        Bitmap bitmap = null;
        if (uri != null && "res".equals(uri.getScheme())) {
            try {
                bitmap = BitmapFactory.decodeResource(context.getResources(), Integer.parseInt(uri.getLastPathSegment()));
            } catch (NumberFormatException e) {
                bitmap = null;
            }
        } else if (uri != null && "file".equals(uri.getScheme())) {
            bitmap = BitmapFactory.decodeFile(uri.getPath());
        }
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_icon);
        }
        return bitmap;
    }
}
