/*
 * Maps Option keys to values and serves as a cache Key: equality and hash come from the backing
 * map, updateDigest pushes each entry through its option's updater, and get falls back to the
 * option's default.
 */
package app.glideoptions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.SimpleArrayMap;

import com.bumptech.glide.util.CachedHashCodeArrayMap;

import java.security.MessageDigest;

public final class Options implements Key {
    public final CachedHashCodeArrayMap values = new CachedHashCodeArrayMap<>();

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Options) {
            return this.values.equals(((Options) obj).values);
        }
        return false;
    }

    public final void updateFrom(@NonNull Options options) {
        // Keys present in both take the other set's value; keys only in this set stay as they are.
        this.values.putAll((SimpleArrayMap) options.values);
    }

    @Override
    public final int hashCode() {
        return this.values.hashCode();
    }

    @Override
    public final void updateDigest(@NonNull MessageDigest messageDigest) {
        // Entries are visited in the map's index order, and each updater receives the cached key
        // bytes plus the stored value.
        for (int i = 0; i < values.size(); i++) {
            Option option = (Option) values.keyAt(i);
            Object value = values.valueAt(i);
            Option.CacheKeyUpdater updater = option.updater;
            // The key bytes are encoded once and cached on the option.
            if (option.encodedKey == null) {
                option.encodedKey = option.key.getBytes(Key.CHARSET);
            }
            updater.update(option.encodedKey, value, messageDigest);
        }
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Options{values=");
        builder.append(this.values);
        builder.append('}');
        return builder.toString();
    }

    @Nullable
    public final <T> T get(@NonNull Option<T> option) {
        // containsKey is tested instead of checking get for null, so an option stored with a null
        // value yields null, not its default.
        return this.values.containsKey(option) ? (T) this.values.get(option) : option.defaultValue;
    }
}
