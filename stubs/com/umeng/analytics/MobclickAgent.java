/*
 * Stand-in for Umeng's analytics SDK (its AAR does not run on the JVM): only the page mode.
 */
package com.umeng.analytics;

public class MobclickAgent {
    /**
     * Only MANUAL exists here, unlike Umeng's enum, which also has AUTO.
     */
    public enum PageMode {
        MANUAL
    }
}
