// Stand-in for the JiaoZi video player repackaged under com.github.jz (no registry serves it): the one
// MediaPlayer that plays, and b, the surface its picture is drawn on; what happens to it is told to the
// view that plays (g.a()).
package com.github.jz;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;

public class c {

    public static TextureView b;
    static MediaPlayer player;

    /** 打开 url 并准备播放 */
    static void a(Context context, String url) {
        g();
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        b = new TextureView(context);
        b.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                mp.setSurface(new Surface(surface));
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer m) {
                if (player == m && g.a() != null) {
                    g.a().b();
                }
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer m) {
                if (player == m && g.a() != null) {
                    g.a().f();
                }
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer m, int what, int extra) {
                if (player == m && g.a() != null) {
                    g.a().g();
                }
                return true;
            }
        });
        try {
            mp.setDataSource(url);
            mp.prepareAsync();
        } catch (Exception e) {
            if (g.a() != null) {
                g.a().g();
            }
        }
    }

    /** 暂停 */
    public static void f() {
        if (player != null && player.isPlaying()) {
            player.pause();
            g.a().e();
        }
    }

    /** 停止并释放 */
    public static void g() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
