package com.seltelio.dabnation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The device's part that Robolectric leaves out: a display for the game's SurfaceView, whose
 * surface is valid once the view is laid out and draws into a Bitmap, and media info for the
 * sounds, each of which plays for a second.
 */
public class Host {

    public static void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @Implements(SurfaceView.class)
    public static class Display extends ShadowSurfaceView {

        @RealObject
        private SurfaceView view;
        private Bitmap frame;
        private final ReentrantLock drawing = new ReentrantLock();

        private final SurfaceHolder holder = new FakeSurfaceHolder() {
            private final Surface surface = new Surface() {
                @Override
                public boolean isValid() {
                    return view.getWidth() > 0 && view.getHeight() > 0;
                }
            };

            @Override
            public Surface getSurface() {
                return surface;
            }

            @Override
            public Canvas lockCanvas() {
                drawing.lock();
                if (frame == null) {
                    frame = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                }
                return new Canvas(frame);
            }

            @Override
            public void unlockCanvasAndPost(Canvas canvas) {
                drawing.unlock();
            }
        };

        @Override
        @Implementation
        protected SurfaceHolder getHolder() {
            return holder;
        }

        /**
         * A copy of the last frame drawn, or null when none was.
         */
        public Bitmap frame() throws InterruptedException {
            if (!drawing.tryLock(1, TimeUnit.SECONDS)) {
                return null;
            }
            try {
                return frame == null ? null : frame.copy(Bitmap.Config.ARGB_8888, true);
            } finally {
                drawing.unlock();
            }
        }
    }
}
