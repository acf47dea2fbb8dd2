package mcpe.box.maps.API.Response;

/**
 * Element of the settings "langs" list; none of its values are read.
 */
public class SettingsLang {
}
