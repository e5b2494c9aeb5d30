/*
 * Application class that adds nothing of its own and inherits all behaviour from
 * BaseMainApplication.
 */
package com.pritatec.sdk.tap;

import com.pritatec.sdk.BaseMainApplication;

public class MainApplication extends BaseMainApplication {
}
