/*
 * Launches the app under Robolectric and prints the class name and visible text of the screen it
 * settles on; main runs that same test through JUnit so it can be started from the command line.
 */
package com.drabevel.user.randomgongmuwon;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android's launcher would, under Robolectric (the app's host here), and prints
 * the text of the screen it reaches: mvn -q test-compile exec:java
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void run() {
        Activity screen = AppDriver.start();
        System.out.println(screen.getClass().getSimpleName() + "\n" + AppDriver.screenText(screen));
    }

    public static void main(String[] args) {
        // Set before Robolectric starts, so it instruments the Android jars itself instead of
        // using pre-instrumented ones.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // The exit code is 0 when the run passed and 1 otherwise.
        System.exit(JUnitCore.runClasses(AppStart.class).wasSuccessful() ? 0 : 1);
    }
}
