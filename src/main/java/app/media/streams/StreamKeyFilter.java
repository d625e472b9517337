/*
 * Lets a parsed result produce a value of its own type narrowed to the given stream keys.
 */
package app.media.streams;

import androidx.media3.common.StreamKey;

import java.util.List;

public interface StreamKeyFilter<T> {

    T filter(List<StreamKey> streamKeys);
}
