package app.cache;

import app.size.SizePair;

public interface CachePolicy {

    /**
     * Decides from a size pair whether the item may be cached.
     */
    boolean accepts(SizePair sizePair);

    boolean hasSpace();
}
