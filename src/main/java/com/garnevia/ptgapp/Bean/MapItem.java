/*
 * Wraps one map point, either a shop (sellerInfo) or a site (siteInfo), chosen by index, with a
 * position and a distance, and serves it as a cluster item on a Baidu map. getBitmapDescriptor
 * picks the normal marker icon from the item's type. getBitmapDescriptorForClick picks the
 * selected icon. For shops it draws the shared BitmapCache.seller view, with its image and caption
 * set, into a bitmap. Both methods read and change static BitmapCache state, so the descriptor a
 * shop click returns shows whatever the shared view held at that moment.
 */
package com.garnevia.ptgapp.Bean;

import android.graphics.Color;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.model.LatLng;
import com.garnevia.ptgapp.R;
import com.garnevia.ptgapp.clusterUtil.BitmapCache;
import com.garnevia.ptgapp.clusterUtil.clustering.ClusterItem;

public class MapItem implements ClusterItem {
    /**
     * Read only when index is 2; it must then be non-null with a non-null type, since equals is
     * called on that type.
     */
    private SiteInfo siteInfo;
    /**
     * Read only when index is 1 and BitmapCache.seller exists; it must then be non-null.
     */
    private MapInfo.Result sellerInfo;
    /**
     * Any value other than 1 or 2 makes both descriptor methods return null.
     */
    private int index;//1:商铺  2：站点
    private LatLng latLng;
    /**
     * Sort key used by MapItemCompar; smaller values sort first.
     */
    private int distance;
    /**
     * Returns the stored position, or null until setLatLng has been called; both branches return
     * the field's value.
     */
    @Override
    public LatLng getPosition() {
        if(latLng!=null){
            return latLng;
        }else {
            return null;
        }

    }

    /**
     * Returns the unselected marker icon, or null when no branch matches.
     */
    @Override
    public BitmapDescriptor getBitmapDescriptor() {
        BitmapDescriptor bitmapDescriptor = null;
        // A shop gets an icon only if the shared seller view is loaded; otherwise the result stays
        // null, even though the icons below come from resources.
        if (index == 1) {
            if(BitmapCache.seller != null) {
                // Restyles the shared seller label here too, so a later fromView render uses this
                // color, size and stroke.
                BitmapCache.seller.markerName.setTextFillColor(Color.parseColor("#212121"));
                BitmapCache.seller.markerName.setTextSize(13.0f);
                BitmapCache.seller.markerName.setTextStroke(true);
                int sellerType = sellerInfo.getType();
                // Types 1 and 2 share the stay icon, and 4 and 6 share the spot icon; a type
                // outside 1–6 returns null.
                if (sellerType == 1) {
                    bitmapDescriptor = BitmapDescriptorFactory
                            .fromResource(R.mipmap.icon_stay2);
                } else if (sellerType == 2) {
                    bitmapDescriptor = BitmapDescriptorFactory
                            .fromResource(R.mipmap.icon_stay2);
                } else if (sellerType == 3) {
                    bitmapDescriptor = BitmapDescriptorFactory
                            .fromResource(R.mipmap.icon_feast2);
                } else if (sellerType == 4) {
                    bitmapDescriptor = BitmapDescriptorFactory
                            .fromResource(R.mipmap.icon_spot2);
                } else if (sellerType == 5) {
                    bitmapDescriptor = BitmapDescriptorFactory
                            .fromResource(R.mipmap.icon_specialty2);
                }else if (sellerType == 6) {
                    bitmapDescriptor = BitmapDescriptorFactory
                            .fromResource(R.mipmap.icon_spot2);
                }
            }
        } else if (index == 2) {
            // Each known type string maps to a preloaded cached descriptor, so no bitmap is built
            // per call.
            String siteType = siteInfo.getType();
            if (siteType.equals("spot")) {
                bitmapDescriptor = BitmapCache.attractions;
            } else if (siteType.equals("folkVillage")) {
                bitmapDescriptor = BitmapCache.icon_village;
            } else if (siteType.equals("bestCamera")) {
                bitmapDescriptor = BitmapCache.icon_shooting2;
            } else if (siteType.equals("toilet")) {
                bitmapDescriptor = BitmapCache.icon_wc2;
            } else if (siteType.equals("parking")) {
                bitmapDescriptor = BitmapCache.icon_parking2;
            } else if (siteType.equals("station")) {
                bitmapDescriptor = BitmapCache.busstation2;
            } else if (siteType.equals("bank")) {
                bitmapDescriptor = BitmapCache.bank2;
            } else if (siteType.equals("gasStation")) {
                bitmapDescriptor = BitmapCache.gas2;
            } else if (siteType.equals("drugstore")) {
                bitmapDescriptor =BitmapCache.icon_pharmacy;
            } else if (siteType.equals("other")) {
                // "other" and any unrecognised type both fall back to BitmapCache.other, so a site
                // always gets an icon.
                bitmapDescriptor =BitmapCache.other;
            } else {
                bitmapDescriptor =BitmapCache.other;
            }

        }
        return bitmapDescriptor;
    }

    /**
     * Returns the highlighted icon shown after a tap, or null when no branch matches.
     */
    public BitmapDescriptor getBitmapDescriptorForClick() {
        BitmapDescriptor bitmapDescriptor = null;
        if (index == 1) {
            if(BitmapCache.seller != null) {
                int sellerType=sellerInfo.getType();
                BitmapCache.seller.markerName.setTextFillColor(Color.parseColor("#212121"));
                BitmapCache.seller.markerName.setTextSize(13.0f);
                BitmapCache.seller.markerName.setTextStroke(true);
                if (sellerType == 1) {
                    // Each branch first sets the shared view's image and caption, then snapshots
                    // it with fromView; if the two steps were swapped, the bitmap would show the
                    // previous item's image and text.
                    BitmapCache.seller.markerImage.setImageResource(R.mipmap.icon_stay);
                    // A null caption becomes empty text, so a caption left over from an earlier
                    // item is cleared.
                    BitmapCache.seller.markerName.setText(sellerInfo.getCaption()==null?"":sellerInfo.getCaption());
                    bitmapDescriptor = BitmapDescriptorFactory
                            .fromView(BitmapCache.seller.getRoot());
                } else if (sellerType == 2) {
                    BitmapCache.seller.markerImage.setImageResource(R.mipmap.icon_stay);
                    BitmapCache.seller.markerName.setText(sellerInfo.getCaption()==null?"":sellerInfo.getCaption());
                    bitmapDescriptor = BitmapDescriptorFactory
                            .fromView(BitmapCache.seller.getRoot());
                } else if (sellerType == 3) {
                    BitmapCache.seller.markerImage.setImageResource(R.mipmap.icon_feast);
                    BitmapCache.seller.markerName.setText(sellerInfo.getCaption()==null?"":sellerInfo.getCaption());
                    bitmapDescriptor = BitmapDescriptorFactory
                            .fromView(BitmapCache.seller.getRoot());
                } else if (sellerType == 4) {
                    BitmapCache.seller.markerImage.setImageResource(R.mipmap.icon_spot);
                    BitmapCache.seller.markerName.setText(sellerInfo.getCaption()==null?"":sellerInfo.getCaption());
                    bitmapDescriptor = BitmapDescriptorFactory
                            .fromView(BitmapCache.seller.getRoot());
                } else if (sellerType == 5) {
                    BitmapCache.seller.markerImage.setImageResource(R.mipmap.icon_specialty);
                    BitmapCache.seller.markerName.setText(sellerInfo.getCaption()==null?"":sellerInfo.getCaption());
                    bitmapDescriptor = BitmapDescriptorFactory
                            .fromView(BitmapCache.seller.getRoot());
                }
                else if (sellerType == 6) {
                    BitmapCache.seller.markerImage.setImageResource(R.mipmap.icon_spot);
                    BitmapCache.seller.markerName.setText(sellerInfo.getCaption()==null?"":sellerInfo.getCaption());
                    bitmapDescriptor = BitmapDescriptorFactory
                            .fromView(BitmapCache.seller.getRoot());
                }
            }
        } else if (index == 2) {
            // The same mapping as the unselected case, except that bestCamera, toilet, parking,
            // station, bank and gasStation use their plain variants instead of the "2" variants.
            String siteType = siteInfo.getType();
            if (siteType.equals("spot")) {
                bitmapDescriptor = BitmapCache.attractions;
            } else if (siteType.equals("folkVillage")) {
                bitmapDescriptor = BitmapCache.icon_village;
            } else if (siteType.equals("bestCamera")) {
                bitmapDescriptor = BitmapCache.icon_shooting;
            } else if (siteType.equals("toilet")) {
                bitmapDescriptor = BitmapCache.icon_wc;
            } else if (siteType.equals("parking")) {
                bitmapDescriptor = BitmapCache.icon_parking;
            } else if (siteType.equals("station")) {
                bitmapDescriptor = BitmapCache.busstation;
            } else if (siteType.equals("bank")) {
                bitmapDescriptor = BitmapCache.bank;
            } else if (siteType.equals("gasStation")) {
                bitmapDescriptor = BitmapCache.gas;
            } else if (siteType.equals("drugstore")) {
                bitmapDescriptor =BitmapCache.icon_pharmacy;
            } else if (siteType.equals("other")) {
                bitmapDescriptor =BitmapCache.other;
            } else {
                bitmapDescriptor =BitmapCache.other;
            }

        }
        return bitmapDescriptor;


    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Pick the matching info object with its setter before either descriptor method runs.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public SiteInfo getSiteInfo() {
        return siteInfo;
    }

    public void setSiteInfo(SiteInfo siteInfo) {
        this.siteInfo = siteInfo;
    }

    public MapInfo.Result getSellerInfo() {
        return sellerInfo;
    }

    public void setSellerInfo(MapInfo.Result sellerInfo) {
        this.sellerInfo = sellerInfo;
    }

    public int getDistance() {
        return distance;
    }

    /**
     * Set this before sorting with MapItemCompar; otherwise it stays at 0.
     */
    public void setDistance(int distance) {
        this.distance = distance;
    }

    @Override
    public String toString() {
        return "MapItem{" +
                "sellerInfo=" + sellerInfo +
                ", siteInfo=" + siteInfo +
                ", index=" + index +
                ", latLng=" + latLng +
                ", distance=" + distance +
                '}';
    }


}
