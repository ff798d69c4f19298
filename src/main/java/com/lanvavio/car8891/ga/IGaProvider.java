/*
 * Supplies a name plus data as a map and a Bundle.
 */
package com.lanvavio.car8891.ga;

import android.os.Bundle;

import java.util.Map;

public interface IGaProvider {

    String getName();

    Map<String, Object> getMap();

    Bundle getBundle();

}
