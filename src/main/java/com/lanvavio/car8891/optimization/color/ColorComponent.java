/*
 * Declares the single injection call that ColorActivity makes after building DaggerColorComponent.
 */
package com.lanvavio.car8891.optimization.color;

public interface ColorComponent {

    void inject(ColorActivity colorActivity);
}
