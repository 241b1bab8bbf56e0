package com.jalnetor.game;

import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Robolectric's SoundPool, telling apart the sounds that libGDX loads from the app's assets. */
@Implements(SoundPool.class)
public class RecordingSoundPool extends ShadowSoundPool {
    private static final Map<Integer, String> LOADED = new HashMap<>();
    /** Each play or loop, as the loaded file's place in the apk ("offset+length"). */
    public static final List<String> PLAYED = new ArrayList<>();

    @Implementation
    protected int load(AssetFileDescriptor descriptor, int priority) {
        // Ids start at 1 in load order. The static map is never cleared, so ids stay unique across
        // every launch in the JVM.
        int id = LOADED.size() + 1;
        LOADED.put(id, place(descriptor));
        return id;
    }

    @Override
    @Implementation
    protected int _play(int soundId, float left, float right, int priority, int loop, float rate) {
        // An id that was not loaded through this overload adds null.
        PLAYED.add(LOADED.get(soundId));
        return super._play(soundId, left, right, priority, loop, rate);
    }

    static String place(AssetFileDescriptor descriptor) {
        // The same asset file always gives the same string, so the key tells sounds apart by file.
        return descriptor.getStartOffset() + "+" + descriptor.getLength();
    }
}
