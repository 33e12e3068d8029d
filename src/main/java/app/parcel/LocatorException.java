/*
 * Carries the parse failure as its cause; only code in app.parcel can construct it.
 */
package app.parcel;

/**
 * Thrown by Locator.fromString for a string that is no locator.
 */
public class LocatorException extends Exception {
    LocatorException(Throwable cause) {
        super(cause);
    }
}
