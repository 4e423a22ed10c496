// Stand-in for easyvideoplayer (com.afollestad:easyvideoplayer), which no registry serves here:
// a FrameLayout that plays one source through android.media.MediaPlayer on a SurfaceView.
package com.afollestad.easyvideoplayer;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;

/**
 * Plays the source given to setSource. Preparing starts at once, with or without a surface; the
 * picture goes to the SurfaceView as soon as its surface exists. It shows no controls.
 */
public class EasyVideoPlayer extends FrameLayout implements SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener {

    private final SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private MediaPlayer player;
    /**
     * onRetry and onSubmit are never called from this stub, which has no retry or submit button;
     * in the library those buttons are what fire them.
     */
    private EasyVideoCallback callback;
    private Uri source;
    private boolean autoPlay;
    private boolean prepared;

    public EasyVideoPlayer(Context context) {
        this(context, null);
    }

    public EasyVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(0xFF000000);
        // A SurfaceView takes the place of the TextureView the library draws its video on.
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        surfaceView.getHolder().addCallback(this);
    }

    public void setCallback(EasyVideoCallback callback) {
        this.callback = callback;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** The owner drives playback; this player has no controls to disable. */
    public void disableControls() {
    }

    /** Prepares the source asynchronously; onPrepared follows, then onStarted with autoPlay. */
    public void setSource(Uri source) {
        this.source = source;
        prepared = false;
        if (player == null) {
            player = new MediaPlayer();
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                    .build());
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
            player.setOnBufferingUpdateListener(this);
        } else {
            player.reset();
        }
        if (surfaceHolder != null) {
            player.setDisplay(surfaceHolder);
        }
        try {
            player.setDataSource(getContext(), source);
        } catch (IOException | RuntimeException e) {
            if (callback != null) {
                callback.onError(this, e);
            }
            return;
        }
        if (callback != null) {
            callback.onPreparing(this);
        }
        player.prepareAsync();
    }

    public void start() {
        if (player == null || !prepared) {
            return;
        }
        player.start();
        if (callback != null) {
            callback.onStarted(this);
        }
    }

    public void pause() {
        if (player == null || !prepared || !player.isPlaying()) {
            return;
        }
        player.pause();
        if (callback != null) {
            callback.onPaused(this);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        if (callback != null) {
            callback.onPrepared(this);
        }
        if (autoPlay) {
            start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (callback != null) {
            callback.onCompletion(this);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        prepared = false;
        if (callback != null) {
            callback.onError(this, new Exception("MediaPlayer error " + what + " (" + extra + ") playing " + source));
        }
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (callback != null) {
            callback.onBuffering(percent);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        if (player != null) {
            player.setDisplay(null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (player != null) {
            player.release();
            player = null;
            prepared = false;
        }
    }
}
