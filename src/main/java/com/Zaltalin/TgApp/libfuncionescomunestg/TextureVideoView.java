/*
 * View that plays one video on a loop on its texture. setDataSource stores the source; play builds
 * a MediaPlayer, prepares it in the background and starts it once ready. The surface can come
 * before or after play: if it is ready then it is attached at once, otherwise
 * onSurfaceTextureAvailable attaches it later. The player is held in a static field.
 */
package com.Zaltalin.TgApp.libfuncionescomunestg;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

/**
 * A TextureView that plays one looping video. The player is shared (static) so the screen can
 * stop and release it.
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    /**
     * Replaced by every play call; the surface callback uses whichever player is current.
     */
    public static MediaPlayer mMediaPlayer;
    private Context context;
    private Uri uri;

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    /**
     * Must be called before play, which reads context and uri.
     */
    public void setDataSource(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    /** Starts the video once the view has its surface. */
    public void play() {
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(context, uri);
            mMediaPlayer.setLooping(true);
            // If the texture is not ready yet, the player runs without a surface until
            // onSurfaceTextureAvailable attaches one.
            if (isAvailable()) {
                mMediaPlayer.setSurface(new Surface(getSurfaceTexture()));
            }
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            // Prepares in the background; the prepared callback starts playback, so play returns
            // before the video begins.
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Covers the case where play ran before the texture existed.
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(new Surface(surface));
        }
    }

    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
