package mcpe.box.maps.API.Response;

/**
 * A help entry of the "zh" list of Helps.
 */
public class Zh extends HelpEntry {
}
