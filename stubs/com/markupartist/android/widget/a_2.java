/*
 * Stand-in for the action bar library's Action interface (not on Maven Central), written from
 * this app's callers: a() performs the action, b() gives its drawable resource id.
 */
package com.markupartist.android.widget;

public interface a_2 {
    void a();

    int b();
}
