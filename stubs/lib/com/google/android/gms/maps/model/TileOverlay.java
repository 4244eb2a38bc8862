package com.google.android.gms.maps.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Maps (play-services-maps needs Google Play services on the device): an
 * overlay of tiles asked from its provider once each, until the cache is cleared, shown until
 * it is removed from its map's overlays.
 */
public final class TileOverlay {
    private final TileProvider tileProvider;
    private final List<TileOverlay> overlays;
    private final Runnable onChange;
    private final Map<String, Tile> cache = new HashMap<>();

    public TileOverlay(TileProvider tileProvider, List<TileOverlay> overlays, Runnable onChange) {
        this.tileProvider = tileProvider;
        this.overlays = overlays;
        this.onChange = onChange;
    }

    public Tile getTile(int x, int y, int zoom) {
        String key = zoom + "/" + x + "/" + y;
        Tile tile = cache.get(key);
        if (tile == null) {
            tile = tileProvider.getTile(x, y, zoom);
            cache.put(key, tile);
        }
        return tile;
    }

    public void clearTileCache() {
        cache.clear();
        onChange.run();
    }

    public void remove() {
        overlays.remove(this);
        onChange.run();
    }
}
