/*
 * Publishes a fixed set of seven HTTP status codes under a ResponsePolicy type.
 */
package pay.errorcodes;

import http.ResponsePolicy;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class HttpErrorCodes implements ResponsePolicy {
    /**
     * The elements are boxed Integers, so contains(404) is true but a Long 404 is not found.
     */
    public static final Set httpErrorCodes = SetsKt.setOf(new Integer[]{300, 301, 404, 405, 410, 414, 501});
}
