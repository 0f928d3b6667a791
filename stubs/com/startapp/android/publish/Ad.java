// Stand-in for the StartApp ad type.
package com.startapp.android.publish;

public class Ad {
}
