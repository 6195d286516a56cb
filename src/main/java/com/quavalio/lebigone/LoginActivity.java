/*
 * An empty Activity subclass that adds and overrides nothing.
 */
package com.quavalio.lebigone;

import android.app.Activity;

public class LoginActivity extends Activity {

}
