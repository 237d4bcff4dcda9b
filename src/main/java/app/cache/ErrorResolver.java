package app.cache;

import app.image.ImageSource;
import app.request.ErrorRegistry;
import app.request.ErrorResult;
import app.request.FetchException;
import app.request.RequestInfo;

import kotlin.jvm.functions.Function1;

public abstract class ErrorResolver {

    /**
     * For a FetchException the order is: the request's server-error handler, the registry's
     * handler, the request fallback, then the registry fallback. Other errors skip both
     * server-error handlers. A null fallback is still wrapped in the result.
     */
    public static final ErrorResult resolveError(RequestInfo request, Throwable throwable) {
        ImageSource fallback;
        if (throwable instanceof FetchException) {
            final Function1 onServerError = request.onServerError;
            final ErrorRegistry errorRegistry = request.errorRegistry;
            fallback = (ImageSource) onServerError.invoke(request);
            if (fallback == null) {
                fallback = (ImageSource) errorRegistry.onServerError.invoke(request);
            }
            if (fallback == null) {
                fallback = (ImageSource) request.fallback.invoke(request);
                if (fallback == null) {
                    fallback = (ImageSource) errorRegistry.fallback.invoke(request);
                }
            }
        } else {
            fallback = (ImageSource) request.fallback.invoke(request);
            if (fallback == null) {
                fallback = (ImageSource) request.errorRegistry.fallback.invoke(request);
            }
        }
        return new ErrorResult(fallback, request, throwable);
    }
}
