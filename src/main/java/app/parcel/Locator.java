/*
 * Wraps a java.net.URI and takes its equality, hash and string form from that URI.
 */
package app.parcel;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * A locator: the URI its string form parses to. DataRecord parcels it as that string.
 */
public final class Locator {
    private final URI uri;

    private Locator(URI uri) {
        this.uri = uri;
    }

    /**
     * A URISyntaxException from the URI constructor is rethrown as a LocatorException, with the
     * original exception as its cause.
     */
    public static Locator fromString(String string) throws LocatorException {
        try {
            return new Locator(new URI(string));
        } catch (URISyntaxException e) {
            throw new LocatorException(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        // Two Locators are equal when their URIs are equal by URI.equals.
        return o instanceof Locator && uri.equals(((Locator) o).uri);
    }

    @Override
    public int hashCode() {
        return uri.hashCode();
    }

    @Override
    public String toString() {
        return uri.toString();
    }
}
