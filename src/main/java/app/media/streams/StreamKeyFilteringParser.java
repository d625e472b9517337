/*
 * Wraps another parser so its output is narrowed to a chosen set of stream keys. parse delegates
 * to the inner parser first, then calls filter on the result.
 */
package app.media.streams;

import source.SourceStream;

import android.net.Uri;

import androidx.media3.common.StreamKey;

import loading.Loadable;

import java.io.IOException;
import java.util.List;

public final class StreamKeyFilteringParser<T extends StreamKeyFilter<T>> implements Loadable.Parser<T> {

    public final Loadable.Parser<? extends T> loader;
    public final List<StreamKey> streamKeys;

    public StreamKeyFilteringParser(Loadable.Parser<? extends T> loader, List<StreamKey> streamKeys) {
        this.loader = loader;
        this.streamKeys = streamKeys;
    }

    @Override
    public final T parse(Uri uri, SourceStream dataSource) throws IOException {
        T result = loader.parse(uri, dataSource);

        // A null or empty key list means no selection, so the parsed result is returned unchanged;
        // for example, with an empty list filter is never called.
        if (streamKeys != null && !streamKeys.isEmpty()) {
            return result.filter(streamKeys);
        }

        return result;
    }
}
