/*
 * Loads a URL into an ImageView asynchronously with Coil's shared loader, taken from the view's
 * context. There are three variants: plain with a crossfade and placeholder, circle-cropped with
 * an avatar placeholder, and blurred with no placeholder. A null view makes each call return
 * without loading.
 */
package com.elretix.record.base.utils.imageloader

import android.widget.ImageView
import androidx.annotation.DrawableRes
import coil.Coil
import coil.request.ImageRequest
import coil.transform.BlurTransformation
import coil.transform.CircleCropTransformation
import com.elretix.record.base.R

object ImageUtils {

    fun loadImage(
        imageView: ImageView?,
        url: String,
        @DrawableRes placeholder: Int = R.drawable.shape_background,
    ) {
        imageView ?: return
        val imageLoader = Coil.imageLoader(imageView.context)
        val request = ImageRequest.Builder(imageView.context)
            .data(url)
            .target(imageView)
            .apply {
                crossfade(true)
                placeholder(placeholder)
            }.build()
        // enqueue returns at once and the image is set on the view later. The returned Disposable
        // is dropped, so nothing here cancels the load.
        imageLoader.enqueue(request)
    }

    fun loadCircleImage(
        imageView: ImageView?,
        url: String,
        @DrawableRes placeholder: Int = R.drawable.default_person_avatar,
    ) {
        imageView ?: return
        val imageLoader = Coil.imageLoader(imageView.context)
        val request = ImageRequest.Builder(imageView.context)
            .data(url)
            .target(imageView)
            .apply {
                crossfade(true)
                placeholder(placeholder)
                // The transformation crops only the loaded image to a centered circle, while the
                // placeholder is shown as it is.
                transformations(CircleCropTransformation())
            }.build()
        imageLoader.enqueue(request)
    }

    fun loadBlurImage(url: String, imageView: ImageView?, radius: Float, sampling: Float) {
        imageView ?: return
        val imageLoader = Coil.imageLoader(imageView.context)
        val request = ImageRequest.Builder(imageView.context)
            .data(url)
            .target(imageView)
            .apply {
                crossfade(true)
                // radius sets the blur strength, and sampling scales the image down before
                // blurring, so a larger sampling value gives a cheaper, coarser blur.
                transformations(BlurTransformation(imageView.context, radius, sampling))
            }.build()
        imageLoader.enqueue(request)
    }
}
