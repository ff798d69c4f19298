/*
 * Empty class with no fields or methods; only its type carries meaning.
 */
package com.lanvavio.car8891.optimization.member;

public class LoginBackEvent {
}
