package mcpe.box.maps.API.Response;

/**
 * A help entry of the "fr" list of Helps.
 */
public class Fr extends HelpEntry {
}
