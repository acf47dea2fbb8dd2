package mcpe.box.maps.API.Response;

/**
 * A help entry of the "en" list of Helps.
 */
public class En extends HelpEntry {
}
