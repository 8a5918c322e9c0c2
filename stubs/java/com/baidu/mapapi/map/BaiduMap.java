/*
 * Stand-in for the Baidu Map SDK's BaiduMap, the map of a MapView. No base map is rendered: it
 * keeps what the app sets and reads back (overlays, tile layers, info window, status, padding,
 * zoom limits, my-location layer, listeners) and draws its lines, markers and my-location dot on
 * a plain background. The status' bounds follow from centre, zoom (2^(18-zoom) metres a pixel)
 * and the view's size. A status change that changes something is reported to the
 * OnMapStatusChangeListener after the call returns, on the main thread, as the real map reports
 * from its render loop; a change to what already is reports nothing. A tap on the view goes to
 * the marker under it (OnMarkerClickListener) or else to OnMapClickListener.
 * Host/test hooks: getOverlays(), getTileOverlays() and tapMarker(Marker).
 */
package com.baidu.mapapi.map;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Keeps the state behind a map view and turns it into pixels. Overlays get a back-reference to the
 * map when they are added, and clear() drops it. Every setter and status change ends in redraw(),
 * which invalidates the view so that draw() repaints from the stored state. draw() and tap() share
 * one flat projection around the target, centred in the padded area, so hit tests match what was
 * painted, with markers ordered by zIndex.
 */
public class BaiduMap {
    private static final double METRES_PER_DEGREE = 111320;
    private static final float ICON_SIZE = 40;

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Overlay> overlays = new ArrayList<>();
    private final List<TileOverlay> tileOverlays = new ArrayList<>();
    private InfoWindow infoWindow;

    private LatLng target = new LatLng(39.915, 116.404);
    private float zoom = 12, overlook = 0, rotate = 0;
    private float maxZoom = 21, minZoom = 3;
    private final int[] padding = new int[4];

    private boolean myLocationEnabled;
    private MyLocationConfiguration myLocationConfiguration;
    private MyLocationData myLocationData;

    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapStatusChangeListener statusChangeListener;
    private OnMapLoadedCallback loadedCallback;
    private boolean loaded;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        redraw();
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
        redraw();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        redraw();
    }

    public void setMaxAndMinZoomLevel(float max, float min) {
        maxZoom = max;
        minZoom = min;
        zoom = Math.max(minZoom, Math.min(maxZoom, zoom));
        redraw();
    }

    public void setViewPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
        redraw();
    }

    /**
     * The layer is only stored and is never drawn, and no tile is ever asked of its provider,
     * unlike the real map, which loads and shows tiles from it.
     */
    public TileOverlay addTileLayer(TileOverlayOptions options) {
        TileOverlay tileOverlay = new TileOverlay(this, options.tileProvider);
        tileOverlays.add(tileOverlay);
        return tileOverlay;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.create();
        overlay.map = this;
        overlays.add(overlay);
        redraw();
        return overlay;
    }

    public void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
        infoWindow = null;
        redraw();
    }

    /**
     * The window is only stored and draw() never paints its view, whereas the real map shows it
     * above the point.
     */
    public void showInfoWindow(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
    }

    public void hideInfoWindow() {
        infoWindow = null;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
    }

    public void setMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    /**
     * This jumps at once, exactly as setMapStatus does, while the real SDK animates the change
     * over time.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    public MapStatus getMapStatus() {
        return new MapStatus(rotate, target, overlook, zoom, bounds());
    }

    /** Hook: the markers and lines on the map, in the order they were added. */
    public List<Overlay> getOverlays() {
        return new ArrayList<>(overlays);
    }

    /** Hook: the tile layers on the map. */
    public List<TileOverlay> getTileOverlays() {
        return new ArrayList<>(tileOverlays);
    }

    /** Hook: hands the marker to its map's OnMarkerClickListener, as a tap on it would. */
    public static boolean tapMarker(Marker marker) {
        BaiduMap map = marker.map;
        return map != null && map.markerClickListener != null && map.markerClickListener.onMarkerClick(marker);
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        redraw();
    }

    void removeTileOverlay(TileOverlay tileOverlay) {
        tileOverlays.remove(tileOverlay);
    }

    void redraw() {
        view.invalidate();
    }

    /** The view has been laid out for the first time. */
    void onLoaded() {
        if (loaded) {
            return;
        }
        loaded = true;
        final OnMapLoadedCallback callback = loadedCallback;
        if (callback != null) { // ahead of answers already waiting: the map loads before a server answers
            handler.postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    callback.onMapLoaded();
                }
            });
        }
    }

    private void apply(MapStatusUpdate update) {
        MapStatus s = update.status;
        LatLng newTarget = s.target != null ? s.target : target;
        float newZoom = Float.isNaN(s.zoom) ? zoom + update.zoomBy : s.zoom;
        newZoom = Math.max(minZoom, Math.min(maxZoom, newZoom));
        float newOverlook = Float.isNaN(s.overlook) ? overlook : s.overlook;
        float newRotate = Float.isNaN(s.rotate) ? rotate : s.rotate;
        if (newTarget.latitude == target.latitude && newTarget.longitude == target.longitude
                && newZoom == zoom && newOverlook == overlook && newRotate == rotate) {
            return;
        }
        target = newTarget;
        zoom = newZoom;
        overlook = newOverlook;
        rotate = newRotate;
        redraw();
        final OnMapStatusChangeListener listener = statusChangeListener;
        if (listener != null) {
            final MapStatus status = getMapStatus();
            // Each of the three callbacks fires once, with the final status. The real map calls
            // onMapStatusChange repeatedly while an animation or gesture is under way.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onMapStatusChangeStart(status);
                    listener.onMapStatusChange(status);
                    listener.onMapStatusChangeFinish(status);
                }
            });
        }
    }

    // --- projection: the centre of the padded area shows the target ---

    private int width() {
        if (view.getWidth() > 0) {
            return view.getWidth();
        }
        return view.getResources().getDisplayMetrics().widthPixels;
    }

    private int height() {
        if (view.getHeight() > 0) {
            return view.getHeight();
        }
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    private double metresPerPixel() {
        return Math.pow(2, 18 - zoom);
    }

    private double metresPerDegreeLon() {
        return METRES_PER_DEGREE * Math.max(0.01, Math.cos(Math.toRadians(target.latitude)));
    }

    private float centreX() {
        return padding[0] + (width() - padding[0] - padding[2]) / 2f;
    }

    private float centreY() {
        return padding[1] + (height() - padding[1] - padding[3]) / 2f;
    }

    LatLng fromScreen(float x, float y) {
        double lat = target.latitude - (y - centreY()) * metresPerPixel() / METRES_PER_DEGREE;
        double lon = target.longitude + (x - centreX()) * metresPerPixel() / metresPerDegreeLon();
        return new LatLng(Math.max(-90, Math.min(90, lat)), Math.max(-180, Math.min(180, lon)));
    }

    PointF toScreen(LatLng point) {
        return new PointF(
                (float) (centreX() + (point.longitude - target.longitude) * metresPerDegreeLon() / metresPerPixel()),
                (float) (centreY() - (point.latitude - target.latitude) * METRES_PER_DEGREE / metresPerPixel()));
    }

    private LatLngBounds bounds() {
        return new LatLngBounds.Builder()
                .include(fromScreen(width(), 0))
                .include(fromScreen(0, height()))
                .build();
    }

    // --- drawing and taps ---

    private List<Marker> markersInDrawOrder() {
        List<Marker> markers = new ArrayList<>();
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker) {
                markers.add((Marker) overlay);
            }
        }
        Collections.sort(markers, new Comparator<Marker>() {
            @Override
            public int compare(Marker a, Marker b) {
                return Integer.compare(a.zIndex, b.zIndex);
            }
        });
        return markers;
    }

    void draw(Canvas canvas, Resources resources) {
        canvas.drawColor(0xFFF2EFE9);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (Overlay overlay : overlays) {
            if (overlay instanceof Polyline) {
                Polyline line = (Polyline) overlay;
                Path path = new Path();
                for (LatLng point : line.getPoints()) {
                    PointF p = toScreen(point);
                    if (path.isEmpty()) {
                        path.moveTo(p.x, p.y);
                    } else {
                        path.lineTo(p.x, p.y);
                    }
                }
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(line.getWidth());
                paint.setColor(line.getColor());
                canvas.drawPath(path, paint);
            }
        }
        paint.setStyle(Paint.Style.FILL);
        for (Marker marker : markersInDrawOrder()) {
            PointF p = toScreen(marker.getPosition());
            Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().load(resources);
            if (icon != null) {
                canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight(), null); // not the line colour's alpha
            } else {
                paint.setColor(0xFFE53935);
                canvas.drawCircle(p.x, p.y - ICON_SIZE / 2, ICON_SIZE / 2, paint);
            }
        }
        if (myLocationEnabled && myLocationData != null) {
            PointF p = toScreen(new LatLng(myLocationData.latitude, myLocationData.longitude));
            paint.setColor(0xFF1E88E5);
            canvas.drawCircle(p.x, p.y, 12, paint);
        }
    }

    void tap(float x, float y) {
        List<Marker> markers = markersInDrawOrder();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            PointF p = toScreen(marker.getPosition());
            Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap();
            float w = icon != null ? icon.getWidth() : ICON_SIZE;
            float h = icon != null ? icon.getHeight() : ICON_SIZE;
            if (x >= p.x - w / 2 && x <= p.x + w / 2 && y >= p.y - h && y <= p.y) {
                tapMarker(marker);
                return;
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(fromScreen(x, y));
        }
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }
}
