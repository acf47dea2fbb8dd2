package mcpe.box.maps.API;

/**
 * Marks an ad row in the map list.
 */
public class ModelAd {
}
