/*
 * Stand-in for the device's OpenGL ES 3.0 (Robolectric has no GPU and leaves every shader
 * uncompiled). It answers what libGDX asks before it draws: a version string, compiled and linked
 * status, fresh ids for gen and create calls and uniform locations, and a size for every
 * glGetIntegerv. Every other call does nothing and draws nothing.
 */
package standin;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GL30;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

public final class StandInGL {
    private static final int SIZE = 4096;
    private static int lastId;

    private StandInGL() {
    }

    /** One object that is both the GL10 the GL thread hands over and libGDX's GL30. */
    public static Object create() {
        return Proxy.newProxyInstance(StandInGL.class.getClassLoader(), new Class<?>[] {GL30.class, GL10.class},
                (proxy, method, args) -> {
                    String name = method.getName();
                    Class<?> type = method.getReturnType();
                    if (method.getDeclaringClass() == Object.class) {
                        return name.equals("equals") ? proxy == args[0]
                                : name.equals("hashCode") ? System.identityHashCode(proxy) : "StandInGL";
                    }
                    if (name.equals("glGetString")) {
                        return "OpenGL ES 3.0 stand-in";
                    }
                    // Every shader reports compiled and every program linked, and glGetIntegerv
                    // gives 4096 for any pname; a driver reports failures and the value asked for.
                    if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                        int pname = (Integer) args[1];
                        ((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
                    } else if (name.equals("glGetIntegerv")) {
                        ((IntBuffer) args[1]).put(0, SIZE);
                    } else if (name.startsWith("glGen") || name.startsWith("glCreate") || name.equals("glGetUniformLocation")) {
                        if (type == int.class) {
                            return ++lastId;
                        }
                        IntBuffer ids = (IntBuffer) args[1];
                        for (int i = ids.position(); i < ids.position() + (Integer) args[0]; i++) {
                            ids.put(i, ++lastId);
                        }
                    }
                    if (type == String.class) {
                        return "";
                    }
                    if (type == boolean.class) {
                        return false;
                    }
                    if (type == int.class) {
                        return 0;
                    }
                    if (type == long.class) {
                        return 0L;
                    }
                    return type == float.class ? 0f : null;
                });
    }
}
