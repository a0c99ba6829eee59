/*
 * Reads the audio engine's current state for assertions by reflecting on static fields of
 * ShadowAiSound, and for inputChain on a field of each chain unit. Every static read goes through
 * field, which holds ShadowAiSound's class lock so it is ordered against code synchronizing on
 * that class. get turns any reflection failure into an AssertionError, so a renamed field fails
 * the test at that read.
 */
package unnamed;

import org.fmod.shadows.ShadowAiSound;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What the audio engine (the FMOD stand-in, org.fmod.shadows.ShadowAiSound) is playing with:
 * AiSound has no getters for it, so it is read from the stand-in's fields.
 */
public final class Engine {

    public static float frequency() {
        return (Float) field("frequency");
    }

    public static float originalVolume() {
        return (Float) field("originalVolume");
    }

    public static float bgVolume() {
        return (Float) field("bgVolume");
    }

    public static boolean bgPlaying() {
        return field("bgSound") != null;
    }

    /** The input (preview) DSP chain: each unit's FMOD_DSP_TYPE and parameter values. */
    public static Map<Integer, float[]> inputChain() {
        Map<Integer, float[]> chain = new LinkedHashMap<>();
        // Copied into a LinkedHashMap to keep the source map's iteration order; the float arrays
        // are the engine's own, not copies.
        for (Map.Entry<?, ?> e : ((Map<?, ?>) field("inputChain")).entrySet()) {
            chain.put((Integer) e.getKey(), (float[]) get(e.getValue(), "values"));
        }
        return chain;
    }

    private static Object field(String name) {
        synchronized (ShadowAiSound.class) {
            return get(null, name);
        }
    }

    private static Object get(Object owner, String name) {
        try {
            // getDeclaredField sees only fields declared on that exact class, not inherited ones;
            // a null owner means a static field of ShadowAiSound.
            Field f = (owner == null ? ShadowAiSound.class : owner.getClass()).getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
