// Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no registry serves.
package com.google.android.maps;

/** Something drawn over the map; the stand-in draws nothing. */
public abstract class Overlay {
}
