/*
 * fromCode wraps any int in a new ActionType on each call, and with no equals override two
 * ActionTypes with the same code compare unequal.
 */
package app.parcel;

/**
 * An action type, known by its int code; ActionTypeCreator reads the code from a parcel.
 */
public final class ActionType {
    private final int code;

    private ActionType(int code) {
        this.code = code;
    }

    public static ActionType fromCode(int code) throws ActionTypeException {
        return new ActionType(code);
    }

    /** Declared for a code that names no action type. */
    public static class ActionTypeException extends Exception {
    }
}
