/*
 * Wraps a GLSurfaceView around a CameraRenderer that draws on the GL thread. setupRenderer must
 * run once before pushFrame, because pushFrame uses the renderer without a null check. Callers
 * then hand each camera frame to pushFrame, which updates the renderer and requests a draw.
 * Pausing or detaching the view calls release, which queues renderer cleanup on the GL thread and
 * drops the SurfaceTexture.
 */
package com.evvemex.csg.lv5.sdk.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.megvii.lv5.CameraCallback;
import com.megvii.lv5.CameraRenderer;
import com.megvii.lv5.ConfigUtils;
import com.megvii.lv5.DisplayConfig;
import com.megvii.lv5.ReleaseTask;

public class CameraGLSurfaceView extends GLSurfaceView {
    public CameraRenderer renderer;
    public Context appContext;
    public CameraRenderer.Config cameraConfig;
    public CameraCallback callback;

    public interface SurfaceListener {
    }

    public CameraGLSurfaceView(Context context) {
        super(context);
        appContext = context.getApplicationContext();
    }

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        appContext = context.getApplicationContext();

    }

    public SurfaceListener listener = new SurfaceListener() {
    };

    /**
     * Touch coordinates are stored directly on the renderer; before setupRenderer this does
     * nothing.
     */
    public void setTouchPosition(float x, float y) {
        if (renderer != null) {
            renderer.touchX = x;
            renderer.touchY = y;
            String edgeStr = "x: " + x + "y:" + y;
        }
    }

    public void setupRenderer(CameraRenderer.Config config, CameraCallback callback) {
        this.cameraConfig = config;
        this.callback = callback;
        renderer = new CameraRenderer(null, null, config, callback);
        renderer.surfaceListener = listener;
        // GLSurfaceView needs the client version set before setRenderer, and setRenderer may be
        // called only once, so this method must not run twice on the same view.
        setPreserveEGLContextOnPause(true);
        setEGLContextClientVersion(2);
        setRenderer(renderer);
        setRenderMode(RENDERMODE_CONTINUOUSLY);
        // Applied after the renderer exists, since setTouchPosition ignores a null renderer.
        DisplayConfig displayConfig = ConfigUtils.getDisplayConfig(appContext);
        if (displayConfig.hasTouchPosition) {
            setTouchPosition(displayConfig.touchX, displayConfig.touchY);
        }
    }

    public void pushFrame(byte[] frame, int width, int height) {
        if (frame != null) {
            renderer.frameAvailable.set(true);
        }
        // YUV420 frame size: width * height * 3 / 2
        renderer.frameBuffer = new byte[width * height * 3 / 2];
        // The frame is passed on only while the renderer's frameCount is below 2; later calls just
        // request a render.
        if (renderer.frameCount < 2) {
            renderer.updateFrame(frame, width, height, null);
        }
        requestRender();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    public final void release() {
        if (renderer != null) {
            // Runs on both onPause and detach; after the first call the texture is already null,
            // so only the queued task repeats.
            queueEvent(new ReleaseTask(renderer));
            renderer.surfaceWidth = 0;
            renderer.surfaceHeight = 0;
            SurfaceTexture texture = renderer.surfaceTexture;
            if (texture != null) {
                texture.release();
                renderer.surfaceTexture = null;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        release();
    }

    public CameraRenderer getCameraRender(){
        return  renderer;
    }
}
