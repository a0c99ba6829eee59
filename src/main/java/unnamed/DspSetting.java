/*
 * Value holder for one DSP unit's settings: the type and count are fixed at construction, and only
 * the values array can be swapped later. The getters return the held arrays themselves, so writing
 * into them changes this object.
 */
package unnamed;

/**
 * One FMOD DSP unit of a voice preset, held in the order AiSound.setInputEffect and
 * setOutputEffect take it: the FMOD_DSP_TYPE ordinal, how many parameters are set, the parameter
 * indices and their values. The no-argument form (the "original" preset) sets no parameters.
 */
public class DspSetting {

    private final int dspType;
    /**
     * Kept apart from the array lengths, and nothing here checks that it matches them.
     */
    private final int count;
    private final int[] paramIds;
    private float[] values;

    public DspSetting() {
        // Type, count and both arrays are all zero or empty.
        this(0, 0, new int[0], new float[0]);
    }

    public DspSetting(int dspType, int count, int[] paramIds, float[] values) {
        this.dspType = dspType;
        this.count = count;
        this.paramIds = paramIds;
        this.values = values;
    }

    public int getDspType() {
        return dspType;
    }

    /** The parameter count, passed as setInputEffect's intSize. */
    public int getParamCount() {
        return count;
    }

    /** The parameter indices. */
    public int[] getParamIds() {
        // The array held by this object, not a copy.
        return paramIds;
    }

    /** The parameter values, in the order of the indices. */
    public float[] getParamValues() {
        // The held array itself; writing into it changes the setting without calling setParams.
        return values;
    }

    /** Replaces the parameter values; the indices stay. */
    public void setParams(float[] values) {
        // Nothing checks the new array's length against the indices or the count.
        this.values = values;
    }
}
