package app.text3;

import android.content.res.Resources;

import com.bumptech.glide.h_2;

import solroto.o_2;

import u0.l_2;

import w0.j_2;

/**
 * Request options whose chained calls keep returning this type.
 */
public final class AppRequestOptions extends l1.f_2 {

    /**
     * Every override here only calls super and casts the result, so chained calls keep the
     * AppRequestOptions type. Each cast holds only while the superclass returns an object of this
     * runtime class. A new chainable method added to the superclass needs its own override here,
     * or a chain through it falls back to the base type.
     */
    @Override
    public AppRequestOptions e0(boolean flag) {
        return (AppRequestOptions) super.e0(flag);
    }

    @Override
    public AppRequestOptions a(l1.a_2 options) {
        return (AppRequestOptions) super.a(options);
    }

    @Override
    public AppRequestOptions b() {
        return (AppRequestOptions) super.b();
    }

    @Override
    public AppRequestOptions clone() {
        // The cast requires the clone to keep the AppRequestOptions runtime class.
        return (AppRequestOptions) super.clone();
    }

    @Override
    public AppRequestOptions d(Class resourceClass) {
        return (AppRequestOptions) super.d(resourceClass);
    }

    @Override
    public AppRequestOptions e(j_2 cacheStrategy) {
        return (AppRequestOptions) super.e(cacheStrategy);
    }

    @Override
    public AppRequestOptions f(o_2 sampleStrategy) {
        return (AppRequestOptions) super.f(sampleStrategy);
    }

    @Override
    public AppRequestOptions J() {
        return (AppRequestOptions) super.J();
    }

    @Override
    public AppRequestOptions K() {
        return (AppRequestOptions) super.K();
    }

    @Override
    public AppRequestOptions L() {
        return (AppRequestOptions) super.L();
    }

    @Override
    public AppRequestOptions M() {
        return (AppRequestOptions) super.M();
    }

    @Override
    public AppRequestOptions P(int width, int height) {
        return (AppRequestOptions) super.P(width, height);
    }

    @Override
    public AppRequestOptions Q(h_2 priority) {
        return (AppRequestOptions) super.Q(priority);
    }

    @Override
    public AppRequestOptions V(u0.g_2 option, Object value) {
        return (AppRequestOptions) super.V(option, value);
    }

    @Override
    public AppRequestOptions W(u0.f_2 key) {
        return (AppRequestOptions) super.W(key);
    }

    @Override
    public AppRequestOptions X(float multiplier) {
        return (AppRequestOptions) super.X(multiplier);
    }

    @Override
    public AppRequestOptions Y(boolean flag) {
        return (AppRequestOptions) super.Y(flag);
    }

    @Override
    public AppRequestOptions Z(Resources.Theme theme) {
        return (AppRequestOptions) super.Z(theme);
    }

    @Override
    public AppRequestOptions c0(l_2 transformation) {
        return (AppRequestOptions) super.c0(transformation);
    }
}
