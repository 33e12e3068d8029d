/*
 * Holds a name checked by fromString, the only way to build a Scheme; with no equals override, two
 * Schemes with the same name are distinct.
 */
package app.parcel;

/**
 * A scheme, known by its name; SchemeCreator reads the name from a parcel.
 */
public final class Scheme {
    private final String name;

    private Scheme(String name) {
        this.name = name;
    }

    /** A missing or empty name is no scheme. */
    public static Scheme fromString(String name) throws SchemeException {
        if (name == null || name.isEmpty()) {
            throw new SchemeException();
        }
        return new Scheme(name);
    }

    public static class SchemeException extends Exception {
    }
}
