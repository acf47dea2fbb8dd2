package mcpe.box.maps.API.Response;

/**
 * A help entry of the "de" list of Helps.
 */
public class De extends HelpEntry {
}
