package mcpe.box.maps.API.Response;

/**
 * A help entry of the "ko" list of Helps.
 */
public class Ko extends HelpEntry {
}
