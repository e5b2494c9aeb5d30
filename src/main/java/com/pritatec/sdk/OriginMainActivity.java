/*
 * Subclasses the imported player activity without adding or overriding members.
 */
package com.pritatec.sdk;

import com.galrozo.dinosaurhunt.UnityPlayerActivity;

public class OriginMainActivity extends UnityPlayerActivity {
}
