package mcpe.box.maps.API.Response;

/**
 * A help entry of the "ja" list of Helps.
 */
public class Ja extends HelpEntry {
}
