/*
 * Callback that receives each new AMap location passed to it.
 */
package com.galtetia.xingzuoquan.display.listener;

import com.amap.api.location.AMapLocation;

public interface LocationChangedListener {
    void onLocationChanged(AMapLocation location);
}
