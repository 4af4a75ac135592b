/*
 * Stand-in for the Cocos engine's CocosActivity. The engine (its renderer and game thread) is a
 * host program and is not rebuilt here: this is a plain Activity so AppActivity can run.
 */
package com.cocos.lib;

import android.app.Activity;

public class CocosActivity extends Activity {
}
