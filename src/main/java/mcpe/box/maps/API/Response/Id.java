package mcpe.box.maps.API.Response;

/**
 * A help entry of the "id" list of Helps.
 */
public class Id extends HelpEntry {
}
