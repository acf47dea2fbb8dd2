package mcpe.box.maps.API.Response;

/**
 * A help entry of the "es" list of Helps.
 */
public class Es extends HelpEntry {
}
