package com.pritatec.sdk.tap;

import com.pritatec.sdk.BaseMainActivity;

/**
 * Main activity of the tap build; all behaviour comes from BaseMainActivity.
 */
public class MainActivity extends BaseMainActivity {
}
