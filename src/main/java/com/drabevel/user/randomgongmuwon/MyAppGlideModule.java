package com.drabevel.user.randomgongmuwon;

import j1.a_2;

/**
 * Empty body: everything comes from the superclass a_2.
 */
public class MyAppGlideModule extends a_2 {
}
