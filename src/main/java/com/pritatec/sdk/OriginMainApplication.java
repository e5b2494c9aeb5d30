package com.pritatec.sdk;

import android.app.Application;

/**
 * Application base that adds nothing to android.app.Application.
 */
public class OriginMainApplication extends Application {
}
