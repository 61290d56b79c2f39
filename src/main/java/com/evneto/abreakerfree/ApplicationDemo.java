package com.evneto.abreakerfree;

import android.app.Activity;

/** The app's start screen; a tap on the worker's notification opens it. */
public class ApplicationDemo extends Activity {
}
