package com.garnevia.ptgapp.clusterUtil.clustering;

import java.util.Collection;

/**
 * Clustering of map items; the listeners are told of a tap on a cluster or on one item.
 */
public class ClusterManager<T extends ClusterItem> {

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Collection<T> items);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }
}
