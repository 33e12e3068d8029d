package app.text3;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.h_2;
import com.bumptech.glide.l_2;
import com.bumptech.glide.m_2;

import solroto.o_2;

import w0.j_2;

/**
 * Narrows the return type of every chainable call to AppRequestBuilder, so a chain can use app
 * types throughout without casts at the call site. Each override only delegates to super and
 * casts. The casts hold only while the superclass returns an object of this runtime class.
 */
public class AppRequestBuilder extends l_2 {

    /**
     * Package-private, so builders come from this package. AppRequestManager.l is where they are
     * created.
     */
    AppRequestBuilder(com.bumptech.glide.c_2 glide, m_2 requestManager, Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public AppRequestBuilder f0(l1.e_2 listener) {
        return (AppRequestBuilder) super.f0(listener);
    }

    @Override
    public AppRequestBuilder a(l1.a_2 options) {
        return (AppRequestBuilder) super.a(options);
    }

    /**
     * The cast requires the clone to keep the AppRequestBuilder runtime class.
     */
    @Override
    public AppRequestBuilder clone() {
        return (AppRequestBuilder) super.clone();
    }

    @Override
    public AppRequestBuilder d(Class resourceClass) {
        return (AppRequestBuilder) super.d(resourceClass);
    }

    @Override
    public AppRequestBuilder e(j_2 cacheStrategy) {
        return (AppRequestBuilder) super.e(cacheStrategy);
    }

    @Override
    public AppRequestBuilder f(o_2 sampleStrategy) {
        return (AppRequestBuilder) super.f(sampleStrategy);
    }

    /**
     * The Bitmap, Drawable, resource id and Object model overloads below narrow the return type
     * the same way. Any overload missing here returns the base builder type.
     */
    @Override
    public AppRequestBuilder t0(Bitmap bitmap) {
        return (AppRequestBuilder) super.t0(bitmap);
    }

    @Override
    public AppRequestBuilder u0(Drawable drawable) {
        return (AppRequestBuilder) super.u0(drawable);
    }

    @Override
    public AppRequestBuilder v0(Integer resourceId) {
        return (AppRequestBuilder) super.v0(resourceId);
    }

    @Override
    public AppRequestBuilder w0(Object model) {
        return (AppRequestBuilder) super.w0(model);
    }

    @Override
    public AppRequestBuilder J() {
        return (AppRequestBuilder) super.J();
    }

    @Override
    public AppRequestBuilder K() {
        return (AppRequestBuilder) super.K();
    }

    @Override
    public AppRequestBuilder L() {
        return (AppRequestBuilder) super.L();
    }

    @Override
    public AppRequestBuilder M() {
        return (AppRequestBuilder) super.M();
    }

    @Override
    public AppRequestBuilder P(int width, int height) {
        return (AppRequestBuilder) super.P(width, height);
    }

    @Override
    public AppRequestBuilder Q(h_2 priority) {
        return (AppRequestBuilder) super.Q(priority);
    }

    @Override
    public AppRequestBuilder V(u0.g_2 option, Object value) {
        return (AppRequestBuilder) super.V(option, value);
    }

    @Override
    public AppRequestBuilder W(u0.f_2 key) {
        return (AppRequestBuilder) super.W(key);
    }

    @Override
    public AppRequestBuilder X(float multiplier) {
        return (AppRequestBuilder) super.X(multiplier);
    }

    @Override
    public AppRequestBuilder Y(boolean flag) {
        return (AppRequestBuilder) super.Y(flag);
    }

    @Override
    public AppRequestBuilder Z(Resources.Theme theme) {
        return (AppRequestBuilder) super.Z(theme);
    }

    @Override
    public AppRequestBuilder z0(float multiplier) {
        return (AppRequestBuilder) super.z0(multiplier);
    }

    @Override
    public AppRequestBuilder c0(u0.l_2 transformation) {
        return (AppRequestBuilder) super.c0(transformation);
    }

    @Override
    public AppRequestBuilder e0(boolean flag) {
        return (AppRequestBuilder) super.e0(flag);
    }

}
