// Stands in for WebRTC (libjingle) org.webrtc.VideoRendererGui: no GL drawing; it hands out renderer rectangles.
package org.webrtc;

import android.opengl.GLSurfaceView;

public class VideoRendererGui {
    /** A rectangle in percent of the view, as passed to create. */
    private static final class Renderer implements VideoRenderer.Callbacks {
        final int x, y, width, height;
        final RendererCommon.ScalingType scalingType;
        final boolean mirror;

        Renderer(int x, int y, int width, int height, RendererCommon.ScalingType scalingType, boolean mirror) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            this.scalingType = scalingType;
            this.mirror = mirror;
        }
    }

    /**
     * No GL renderer is set on the view (nothing is drawn), so the view counts as ready once it is
     * attached: its run queue runs onReady then.
     */
    public static void setView(GLSurfaceView view, Runnable onReady) {
        view.post(onReady);
    }

    public static VideoRenderer.Callbacks create(int x, int y, int width, int height,
            RendererCommon.ScalingType scalingType, boolean mirror) {
        return new Renderer(x, y, width, height, scalingType, mirror);
    }
}
