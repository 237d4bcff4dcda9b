/*
 * Image source metadata that carries the given MediaDataSource in a public field.
 */
package app.media;

import coil3.decode.ImageSource;

import android.media.MediaDataSource;

public final class MediaSourceHolder extends ImageSource.Metadata {

    public final MediaDataSource source;

    public MediaSourceHolder(final MediaDataSource source) {
        this.source = source;
    }
}
