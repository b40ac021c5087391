/*
 * Empty abstract base that GeoCodeResult extends; it adds no members.
 */
package com.belbetra.mapapi.search.geocode;

public abstract class AbsGeoCodeResult {
}
