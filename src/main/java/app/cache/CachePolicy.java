/*
 * Declares two checks on a cache: whether a Size qualifies, and whether space remains.
 */
package app.cache;

import coil3.size.Size;

public interface CachePolicy {

    boolean accepts(Size sizePair);

    boolean hasSpace();
}
