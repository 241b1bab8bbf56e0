/*
 * Stand-in for Android's GL thread (GLSurfaceView's thread finds no surface under Robolectric):
 * it does for an AndroidApplication what that thread does. The surface is created with StandInGL
 * put in place, then changed to the display's size, which creates the ApplicationListener; each
 * frame runs the main looper's pending work and one onDrawFrame, 1/60 s after the last, as a
 * 60 Hz display would. Touches go to the application's view as MotionEvents, as the screen would
 * hand them on; libGDX takes them in on the next frame.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL30;

import java.lang.reflect.Field;

import javax.microedition.khronos.opengles.GL10;

public class GLThreadDriver {
    private static final long FRAME_NANOS = 1_000_000_000L / 60;
    private final AndroidGraphics graphics;
    private final GL10 gl;
    private final Field lastFrameTime;

    public GLThreadDriver(AndroidApplication application) {
        graphics = (AndroidGraphics) application.getGraphics();
        Object standIn = StandInGL.create();
        gl = (GL10) standIn;
        try {
            lastFrameTime = AndroidGraphics.class.getDeclaredField("lastFrameTime");
            lastFrameTime.setAccessible(true);
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
        graphics.onSurfaceCreated(gl, null);
        graphics.setGL30((GL30) standIn);
        graphics.onSurfaceChanged(gl, graphics.getWidth(), graphics.getHeight());
    }

    public void frames(int count) {
        for (int i = 0; i < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // Makes libGDX's delta read as one 60 Hz frame however much real time passed; a
                // real GL thread's delta follows the clock.
                lastFrameTime.setLong(graphics, System.nanoTime() - FRAME_NANOS);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            graphics.onDrawFrame(gl);
        }
    }

    /** Puts a finger down at screen pixel (x, y), y counted from the top, and runs one frame. */
    public void press(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
    }

    /** Lifts the finger at (x, y) and runs one frame. */
    public void release(float x, float y) {
        touch(MotionEvent.ACTION_UP, x, y);
    }

    public void tap(float x, float y) {
        press(x, y);
        release(x, y);
    }

    /** Moves the finger that is down to (x, y) and runs one frame. */
    public void drag(float x, float y) {
        touch(MotionEvent.ACTION_MOVE, x, y);
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        View view = graphics.getView();
        view.dispatchTouchEvent(event);
        event.recycle();
        frames(1);
    }
}
