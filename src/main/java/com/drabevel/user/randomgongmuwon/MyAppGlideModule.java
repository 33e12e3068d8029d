package com.drabevel.user.randomgongmuwon;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Empty body: everything comes from the superclass AppGlideModule.
 */
public class MyAppGlideModule extends AppGlideModule {
}
