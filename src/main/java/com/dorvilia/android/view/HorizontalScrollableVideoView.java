/*
 * Plays the raw intro_video on a loop in a TextureView and lets the caller pan it horizontally.
 * Playback needs two asynchronous events: the player finishing preparation and the surface texture
 * becoming available. Whichever of the two arrives second calls bindToSurface, which attaches a
 * Surface, works out the scale and pan range, and starts the player. Destroying the texture stops
 * the player and releases it together with the Surface.
 */
package com.dorvilia.android.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.shutterstock.dorvilia.android.R;

public class HorizontalScrollableVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    private MediaPlayer mediaPlayer;
    private MediaPlayer.OnPreparedListener onPreparedListener;
    /**
     * Remembered so that bindToSurface can reapply a pan that was set before the video was ready.
     */
    float lastScroll;
    float widthScale = 1;
    float heightScale = 1;
    /**
     * How many pixels the scaled video is wider than the view; this is the pan range.
     */
    int maxScroll = 0;
    private boolean surfaceTextureReady = false;
    private boolean prepared = false;
    private SurfaceTexture surfaceTexture;
    private Surface videoSurface;
    Matrix transformMatrix = new Matrix();

    public HorizontalScrollableVideoView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public HorizontalScrollableVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    /**
     * progress runs from 0 to 100. With maxScroll 500, a progress of 40 shifts the video 200 px
     * left. setScale resets the matrix first, so translations never accumulate.
     */
    public void scroll(float progress) {
        lastScroll = progress;
        getTransform(transformMatrix);
        transformMatrix.setScale(widthScale, heightScale);
        transformMatrix.postTranslate((-maxScroll * progress) / 100, 0);
        setTransform(transformMatrix);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    /**
     * prepared is reset so that a texture callback cannot bind the new player before it has
     * prepared.
     */
    public void start() {
        try {
            prepared = false;
            mediaPlayer = new MediaPlayer();
            Uri uri = Uri.parse("android.resource://" + getContext().getPackageName() + "/" + R.raw.intro_video);
            mediaPlayer.setDataSource(getContext(), uri);

            mediaPlayer.setLooping(true);

            mediaPlayer.prepareAsync();

            // onPreparedListener is called without a null check, so setOnPreparedListener must be
            // called before start.
            mediaPlayer.setOnPreparedListener(mp -> {
                prepared = true;
                if (surfaceTextureReady) {
                    bindToSurface();
                }
                onPreparedListener.onPrepared(mp);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If no player exists, the call on mediaPlayer throws and the outer catch ends stop silently.
     */
    public void stop() {
        try {
            try {
                mediaPlayer.pause();
            } catch (IllegalStateException e) {
                // A player still preparing or in error cannot pause; it is released anyway.
            }
            mediaPlayer.release();
            mediaPlayer = null;
            if (videoSurface != null) {
                videoSurface.release();
                videoSurface = null;
            }
        } catch (Exception e) {
        }
    }

    private void bindToSurface() {
        getTransform(transformMatrix);

        videoSurface = new Surface(surfaceTexture);
        mediaPlayer.setSurface(videoSurface);

        try {
            // TextureView stretches the video to the view size, and this factor restores the
            // aspect ratio with the height fitted. A 1920x1080 video in a 1080x1920 view gives
            // (1920/1080)*(1920/1080) ≈ 3.16. maxScroll is then 1080*3.16 - 1080 ≈ 2333 after the
            // int cast truncates.
            widthScale = ((float) mediaPlayer.getVideoWidth() / (float) getWidth()) * ((float) getHeight() / mediaPlayer.getVideoHeight());
            heightScale = 1;
            transformMatrix.setScale(widthScale, heightScale);
            setTransform(transformMatrix);
            maxScroll = (int) ((getWidth() * widthScale) - getWidth());
            scroll(lastScroll);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mediaPlayer.start();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        surfaceTextureReady = true;
        surfaceTexture = surface;
        // Handles the case where the player prepared before the texture arrived.
        if (mediaPlayer != null && prepared) {
            bindToSurface();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        surfaceTexture = null;
        surfaceTextureReady = false;
        // With no texture left to draw into, the player and its Surface are released.
        stop();
        // True hands the texture back to the view, which releases it.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
}
