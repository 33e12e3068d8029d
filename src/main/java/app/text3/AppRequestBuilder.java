/*
 * Narrows the return type of Glide's fluent request-builder methods to this subclass, so a chain
 * such as load, then override, then priority stays typed as AppRequestBuilder with no cast at the
 * call site. Every override only calls the superclass method and casts what it returns, adding no
 * behavior of its own. The casts rely on the superclass methods handing back this builder or a
 * copy of it.
 */
package app.text3;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class AppRequestBuilder extends RequestBuilder {

    /**
     * Package-private, so builders come from this package. AppRequestManager.as is where they are
     * created.
     */
    AppRequestBuilder(com.bumptech.glide.Glide glide, RequestManager requestManager, Class transcodeClass, Context context) {
        // Everything is passed through unchanged; transcodeClass is the resource type the finished
        // request delivers, such as Bitmap when the manager's asBitmap is used.
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public AppRequestBuilder addListener(com.bumptech.glide.request.RequestListener listener) {
        return (AppRequestBuilder) super.addListener(listener);
    }

    @Override
    public AppRequestBuilder apply(com.bumptech.glide.request.BaseRequestOptions options) {
        // Merges the given options into this builder, so options built elsewhere, such as an
        // AppRequestOptions, can be layered onto one request.
        return (AppRequestBuilder) super.apply(options);
    }

    @Override
    public AppRequestBuilder clone() {
        // Object cloning keeps the runtime class, so the cast on the copy holds.
        return (AppRequestBuilder) super.clone();
    }

    @Override
    public AppRequestBuilder decode(Class resourceClass) {
        return (AppRequestBuilder) super.decode(resourceClass);
    }

    @Override
    public AppRequestBuilder diskCacheStrategy(DiskCacheStrategy cacheStrategy) {
        return (AppRequestBuilder) super.diskCacheStrategy(cacheStrategy);
    }

    @Override
    public AppRequestBuilder downsample(DownsampleStrategy sampleStrategy) {
        return (AppRequestBuilder) super.downsample(sampleStrategy);
    }

    @Override
    public AppRequestBuilder load(Bitmap bitmap) {
        return (AppRequestBuilder) super.load(bitmap);
    }

    @Override
    public AppRequestBuilder load(Drawable drawable) {
        return (AppRequestBuilder) super.load(drawable);
    }

    @Override
    public AppRequestBuilder load(Integer resourceId) {
        return (AppRequestBuilder) super.load(resourceId);
    }

    @Override
    public AppRequestBuilder load(Object model) {
        // Java picks the typed overloads above at compile time when the argument is statically a
        // Bitmap, Drawable or Integer resource id; any other model comes here.
        return (AppRequestBuilder) super.load(model);
    }

    @Override
    public AppRequestBuilder lock() {
        return (AppRequestBuilder) super.lock();
    }

    @Override
    public AppRequestBuilder optionalCenterCrop() {
        return (AppRequestBuilder) super.optionalCenterCrop();
    }

    @Override
    public AppRequestBuilder optionalCenterInside() {
        return (AppRequestBuilder) super.optionalCenterInside();
    }

    @Override
    public AppRequestBuilder optionalFitCenter() {
        return (AppRequestBuilder) super.optionalFitCenter();
    }

    @Override
    public AppRequestBuilder override(int width, int height) {
        // Width and height are in pixels and fix the decode size instead of measuring the target
        // view.
        return (AppRequestBuilder) super.override(width, height);
    }

    @Override
    public AppRequestBuilder priority(Priority priority) {
        return (AppRequestBuilder) super.priority(priority);
    }

    @Override
    public AppRequestBuilder set(com.bumptech.glide.load.Option option, Object value) {
        return (AppRequestBuilder) super.set(option, value);
    }

    @Override
    public AppRequestBuilder signature(com.bumptech.glide.load.Key key) {
        return (AppRequestBuilder) super.signature(key);
    }

    @Override
    public AppRequestBuilder sizeMultiplier(float multiplier) {
        return (AppRequestBuilder) super.sizeMultiplier(multiplier);
    }

    @Override
    public AppRequestBuilder skipMemoryCache(boolean flag) {
        return (AppRequestBuilder) super.skipMemoryCache(flag);
    }

    @Override
    public AppRequestBuilder theme(Resources.Theme theme) {
        return (AppRequestBuilder) super.theme(theme);
    }

    @Override
    public AppRequestBuilder thumbnail(float multiplier) {
        // Requests a smaller version of the same model at this fraction of the full size. For
        // example, 0.25 asks for a quarter of the width and height.
        return (AppRequestBuilder) super.thumbnail(multiplier);
    }

    @Override
    public AppRequestBuilder transform(com.bumptech.glide.load.Transformation transformation) {
        return (AppRequestBuilder) super.transform(transformation);
    }

    @Override
    public AppRequestBuilder useAnimationPool(boolean flag) {
        return (AppRequestBuilder) super.useAnimationPool(flag);
    }

}
