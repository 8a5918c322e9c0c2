package com.garnevia.ptgapp.clusterUtil;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.garnevia.ptgapp.R;
import com.garnevia.ptgapp.databinding.ViewMarkerBinding;

/**
 * Marker icons made once and shared by every map item. The names ending in 2 are the normal
 * icons of the place types; the same names without 2 are their tapped look.
 */
public class BitmapCache {

    /**
     * The marker template (icon and name) that seller markers are drawn from; MapFragmentModel
     * inflates it.
     */
    public static ViewMarkerBinding seller;

    public static BitmapDescriptor attractions = BitmapDescriptorFactory.fromResource(R.mipmap.attractions);
    public static BitmapDescriptor icon_village = BitmapDescriptorFactory.fromResource(R.mipmap.icon_village);
    public static BitmapDescriptor icon_pharmacy = BitmapDescriptorFactory.fromResource(R.mipmap.icon_pharmacy);
    public static BitmapDescriptor other = BitmapDescriptorFactory.fromResource(R.mipmap.other);

    public static BitmapDescriptor icon_shooting2 = BitmapDescriptorFactory.fromResource(R.mipmap.icon_shooting2);
    public static BitmapDescriptor icon_wc2 = BitmapDescriptorFactory.fromResource(R.mipmap.icon_wc2);
    public static BitmapDescriptor icon_parking2 = BitmapDescriptorFactory.fromResource(R.mipmap.icon_parking2);
    public static BitmapDescriptor busstation2 = BitmapDescriptorFactory.fromResource(R.mipmap.busstation2);
    public static BitmapDescriptor bank2 = BitmapDescriptorFactory.fromResource(R.mipmap.bank2);
    public static BitmapDescriptor gas2 = BitmapDescriptorFactory.fromResource(R.mipmap.gas2);

    public static BitmapDescriptor icon_shooting = BitmapDescriptorFactory.fromResource(R.mipmap.icon_shooting);
    public static BitmapDescriptor icon_wc = BitmapDescriptorFactory.fromResource(R.mipmap.icon_wc);
    public static BitmapDescriptor icon_parking = BitmapDescriptorFactory.fromResource(R.mipmap.icon_parking);
    public static BitmapDescriptor busstation = BitmapDescriptorFactory.fromResource(R.mipmap.busstation);
    public static BitmapDescriptor bank = BitmapDescriptorFactory.fromResource(R.mipmap.bank);
    public static BitmapDescriptor gas = BitmapDescriptorFactory.fromResource(R.mipmap.gas);
}
