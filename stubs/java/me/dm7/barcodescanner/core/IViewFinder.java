// Stand-in for the unavailable camera scanner library (me.dm7.barcodescanner): the view drawn over the camera preview.
package me.dm7.barcodescanner.core;

public interface IViewFinder {
}
