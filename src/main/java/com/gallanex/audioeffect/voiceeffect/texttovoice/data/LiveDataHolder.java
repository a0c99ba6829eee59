/*
 * Process-wide holder of four LiveData slots, one each for a string, two integers and a string
 * array, shared by every caller of getInstance. Each slot is created empty on first request, and
 * the same object is returned afterwards, so observers and writers meet on one instance.
 */
package com.gallanex.audioeffect.voiceeffect.texttovoice.data;

import androidx.lifecycle.MutableLiveData;

public class LiveDataHolder {
    private static volatile LiveDataHolder instance;

    /**
     * Double-checked locking on the volatile field creates the single holder once.
     */
    public static LiveDataHolder getInstance() {
        if (instance == null) {
            synchronized (LiveDataHolder.class) {
                if (instance == null) {
                    instance = new LiveDataHolder();
                }
            }
        }
        return instance;
    }

    private MutableLiveData<String> stringData;
    private MutableLiveData<Integer> intData;
    private MutableLiveData<String[]> stringArrayData;
    private MutableLiveData<Integer> intData2;


    /**
     * A new slot holds no value until someone sets or posts one.
     */
    public MutableLiveData<String> getStringData() {
        if (stringData == null) {
            stringData = new MutableLiveData<>();
        }
        return stringData;
    }

    public MutableLiveData<Integer> getIntData() {
        if (intData == null) {
            intData = new MutableLiveData<>();
        }
        return intData;
    }

    public MutableLiveData<String[]> getStringArrayData() {
        if (stringArrayData == null) {
            stringArrayData = new MutableLiveData<>();
        }
        return stringArrayData;
    }

    public MutableLiveData<Integer> getIntData2() {
        if (intData2 == null) {
            intData2 = new MutableLiveData<>();
        }
        return intData2;
    }
}
