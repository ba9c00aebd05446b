/*
 * Declares an activity whose behaviour comes entirely, unchanged, from Capacitor's BridgeActivity.
 */
package com.evretia.app;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {
}
