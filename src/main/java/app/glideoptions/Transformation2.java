/*
 * Contract for a Key that turns a Resource of T into another, given a Context and two int
 * arguments.
 */
package app.glideoptions;

import android.content.Context;

import androidx.annotation.NonNull;

import engine.Resource;

public interface Transformation2<T> extends Key {
    @NonNull
    Resource<T> transform(@NonNull Context context, @NonNull Resource<T> resource, int i, int i2);
}
