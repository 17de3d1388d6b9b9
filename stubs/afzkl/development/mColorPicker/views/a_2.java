/*
 * Stand-in for the colour picker library's colour-changed listener (not on Maven Central),
 * written from this app's callers.
 */
package afzkl.development.mColorPicker.views;

public interface a_2 {
    void a(int color);
}
