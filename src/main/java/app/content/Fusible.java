/*
 * Flow that can be combined with a coroutine context, an int and a buffer overflow policy to
 * produce a new flow.
 */
package app.content;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;

public interface Fusible extends Flow {
    Flow fuse(CoroutineContext coroutineContext, int i, BufferOverflow aboutScreenContentLambda);
}
