// Stand-in for the next screen: a plain activity.
package com.umeng.common;

import android.app.Activity;

public class u extends Activity {
}
