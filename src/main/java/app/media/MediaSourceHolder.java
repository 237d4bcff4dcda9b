package app.media;

import app.source.BaseDataSource;

import android.media.MediaDataSource;

/**
 * Holds a MediaDataSource for use as a BaseDataSource.
 */
public final class MediaSourceHolder extends BaseDataSource {

    public final MediaDataSource source;

    public MediaSourceHolder(final MediaDataSource source) {
        this.source = source;
    }
}
