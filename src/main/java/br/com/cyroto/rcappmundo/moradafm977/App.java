/*
 * Makes the application the root of Hilt's container, which injects the app's classes.
 */
package br.com.cyroto.rcappmundo.moradafm977;

import android.app.Application;

import dagger.hilt.android.HiltAndroidApp;

@HiltAndroidApp(Application.class)
public class App extends Hilt_App {
}
