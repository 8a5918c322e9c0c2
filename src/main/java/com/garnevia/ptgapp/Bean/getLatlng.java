/*
 * Contract for any object that can report its position as a Baidu LatLng.
 */
package com.garnevia.ptgapp.Bean;

import com.baidu.mapapi.model.LatLng;

public interface getLatlng {
    LatLng getLatlng();
}
