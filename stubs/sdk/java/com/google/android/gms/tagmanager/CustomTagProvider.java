// Stand-in for Google Tag Manager's CustomTagProvider interface.
package com.google.android.gms.tagmanager;

import java.util.Map;

public interface CustomTagProvider {
    void execute(Map<String, Object> map);
}
