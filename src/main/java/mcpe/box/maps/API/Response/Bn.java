package mcpe.box.maps.API.Response;

/**
 * A help entry of the "bn" list of Helps.
 */
public class Bn extends HelpEntry {
}
