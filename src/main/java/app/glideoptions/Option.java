/*
 * Names a typed setting by a non-empty key, with an optional default and an updater that writes it
 * into a cache-key digest; equality and hashing use the key alone, so options sharing a key match
 * as map keys even when their defaults or updaters differ.
 */
package app.glideoptions;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;

public final class Option<T> {
    // Updater that leaves the digest unchanged.
    public static final CacheKeyUpdater<Object> DEFAULT_UPDATER = new CacheKeyUpdater<Object>() {
        @Override
        public final void update(@NonNull byte[] bArr, @NonNull Object obj, @NonNull MessageDigest messageDigest) {
        }
    };
    /**
     * Filled lazily by Options.updateDigest; volatile so bytes written on one thread are seen by
     * others, and concurrent first use may encode the key more than once.
     */
    public volatile byte[] encodedKey;
    public final T defaultValue;
    public final String key;
    public final CacheKeyUpdater<T> updater;

    public interface CacheKeyUpdater<T> {
        void update(@NonNull byte[] bArr, @NonNull T t, @NonNull MessageDigest messageDigest);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Option) {
            return this.key.equals(((Option) obj).key);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public final String toString() {
        return "Option{key='" + this.key + "'}";
    }

    @NonNull
    public static <T> Option<T> of(@NonNull String str) {
        // The shared Object updater is cast to any T; its update body is empty, so it never
        // touches the value.
        return new Option<>(str, null, (CacheKeyUpdater<T>) DEFAULT_UPDATER);
    }

    @NonNull
    public static <T> Option<T> ofWithDefault(@NonNull String str, @NonNull T t) {
        return new Option<>(str, t, (CacheKeyUpdater<T>) DEFAULT_UPDATER);
    }

    public Option(@NonNull String str, @Nullable T t, @NonNull CacheKeyUpdater<T> cacheKeyUpdater) {
        // TextUtils.isEmpty rejects both null and "", which keeps equals and hashCode from
        // dereferencing a null key.
        if (TextUtils.isEmpty(str)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = str;
        this.defaultValue = t;
        this.updater = cacheKeyUpdater;
    }
}
