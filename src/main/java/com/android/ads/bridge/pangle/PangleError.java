package com.android.ads.bridge.pangle;

/**
 * Immutable code and message pair. NULL_OBJECT (0) and INTERNAL_ERROR (900) are raised by the
 * format adapters, for a null loaded object and a thrown exception.
 */
public class PangleError {

    public static final PangleError NULL_OBJECT =
            new PangleError(0, "Ad was loaded but object returns null");

    public static final PangleError INTERNAL_ERROR = new PangleError(900, "Internal error");

    /* Resources not found */
    public static final PangleError RES_NOT_FOUND = new PangleError(4000, "resources not found, " +
            "if you use aab please call PAGConfig.setPackageName");

    /* timeout */
    public static final PangleError TIME_OUT = new PangleError(10002, "load time out");

    /* If sdk is not initialized according to the doc, this error is returned */
    public static final PangleError INIT_ERROR = new PangleError(10000, "Please exec TTAdSdk.init before load ad");

    /* Did not hit any eligible advertisement information after scouring */
    public static final PangleError NO_FILL = new PangleError(20001, "No fill");

    /* Unknown adslot ID */
    public static final PangleError INVALID_SLOT_ID = new PangleError(40006, "Invalid Slot ID");


    private final int code;
    private final String message;

    /**
     * Protected, so only subclasses can add codes. Fields never change after construction.
     */
    protected PangleError(int errorCode, String errorMessage) {
        code = errorCode;
        message = errorMessage;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

}
