package app.text3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.m_2;
import com.bumptech.glide.manager.l_2;
import com.bumptech.glide.manager.r_2;

/**
 * Hands out AppRequestBuilder and keeps options as AppRequestOptions, so results stay in the app's
 * types.
 */
public class AppRequestManager extends m_2 {

    public AppRequestManager(com.bumptech.glide.c_2 glide, l_2 lifecycle, r_2 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public AppRequestBuilder l(Class resourceClass) {
        // The casts in m, n, s, t and u below hold only if the superclass builds its requests
        // through this method.
        return new AppRequestBuilder(this.a, this, resourceClass, this.b);
    }

    @Override
    public AppRequestBuilder m() {
        return (AppRequestBuilder) super.m();
    }

    @Override
    public AppRequestBuilder n() {
        return (AppRequestBuilder) super.n();
    }

    @Override
    public AppRequestBuilder s(Bitmap bitmap) {
        return (AppRequestBuilder) super.s(bitmap);
    }

    @Override
    public AppRequestBuilder t(Drawable drawable) {
        return (AppRequestBuilder) super.t(drawable);
    }

    @Override
    public AppRequestBuilder u(Integer resourceId) {
        return (AppRequestBuilder) super.u(resourceId);
    }

    @Override
    protected void z(l1.f_2 toSet) {
        // Options that are already AppRequestOptions are stored as they are. Any others are merged
        // into a new AppRequestOptions, so stored options always have the narrowed type.
        if (toSet instanceof AppRequestOptions) {
            super.z(toSet);
        } else {
            super.z(new AppRequestOptions().a(toSet));
        }
    }
}
