/*
 * Declares a type with no fields, methods or constructor of its own.
 */
package com.lanvavio.car8891.optimization.member;

public class ReloadEvent {
}
