/*
 * Declares the one injection entry point that fills a ModelActivity's presenter field.
 */
package com.lanvavio.car8891.optimization.kind;

public interface KindComponent {

  void inject(ModelActivity modelActivity);
}
