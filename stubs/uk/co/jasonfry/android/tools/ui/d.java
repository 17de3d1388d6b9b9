/*
 * Stand-in for the swipe library's page-changed listener (no Maven artifact), written from this
 * app's callers.
 */
package uk.co.jasonfry.android.tools.ui;

public interface d {
    void a(int newPage);
}
