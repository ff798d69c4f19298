/*
 * Holds two mutable integer sets, positions and lastPositions, both starting empty.
 */
package com.lanvavio.car8891.ga;

import java.util.HashSet;
import java.util.Set;

public class ListDiff {
    Set<Integer> lastPositions = new HashSet<>();
    Set<Integer> positions = new HashSet<>();
}
