/*
 * Stand-in for the push service's application base class: a plain Application.
 */
package com.mivorio.dev677622.app713329;

import android.app.Application;

public class AirBopApplication extends Application {
}
