package app.content;

import app.channel.AboutScreenContentLambda;
import app.flow.AdFlow;

import kotlin.coroutines.CoroutineContext;

public interface Fusible extends AdFlow {
    /**
     * Implementations return a flow built from this one with the given context, int and lambda.
     */
    AdFlow fuse(CoroutineContext coroutineContext, int i, AboutScreenContentLambda aboutScreenContentLambda);
}
