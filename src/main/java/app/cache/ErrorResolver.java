/*
 * Builds an ErrorResult whose image comes from the first of the request's factories, or its
 * defaults' factories, that returns non-null; the image may still end up null.
 */
package app.cache;

import coil3.Image;
import coil3.request.ErrorResult;
import coil3.request.ImageRequest;
import coil3.request.NullRequestDataException;

import kotlin.jvm.functions.Function1;

public abstract class ErrorResolver {

    public static final ErrorResult resolveError(ImageRequest request, Throwable throwable) {
        Image fallback;
        // Missing request data tries the fallback factories first, the request's own and then the
        // defaults', before moving on to the error factories.
        if (throwable instanceof NullRequestDataException) {
            final Function1 onServerError = request.getFallbackFactory();
            final ImageRequest.Defaults errorRegistry = request.getDefaults();
            fallback = (Image) onServerError.invoke(request);
            if (fallback == null) {
                fallback = (Image) errorRegistry.getFallbackFactory().invoke(request);
            }
            if (fallback == null) {
                fallback = (Image) request.getErrorFactory().invoke(request);
                if (fallback == null) {
                    fallback = (Image) errorRegistry.getErrorFactory().invoke(request);
                }
            }
        } else {
            // Any other failure skips the fallback factories and uses only the request's error
            // factory, then the defaults' one.
            fallback = (Image) request.getErrorFactory().invoke(request);
            if (fallback == null) {
                fallback = (Image) request.getDefaults().getErrorFactory().invoke(request);
            }
        }
        return new ErrorResult(fallback, request, throwable);
    }
}
