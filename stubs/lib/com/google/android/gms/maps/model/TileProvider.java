package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps (play-services-maps needs Google Play services on the device): makes
 * the tiles of an overlay; NO_TILE means nothing to draw there.
 */
public interface TileProvider {
    Tile NO_TILE = new Tile(-1, -1, null);

    Tile getTile(int x, int y, int zoom);
}
