/*
 * Tests how a map's names and descriptions are picked for a language code from the server's JSON,
 * both through Names and Descriptions and through Map.getName.
 */
package mcpe.box.maps.API.Response;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

import mcpe.box.maps.AppTestBase;

/**
 * Picks a map's name and description for a language code, from the map page's server answer.
 */
public class LanguageTest extends AppTestBase {
    /**
     * The names have en, ru and id keys; the descriptions have only en (as HTML) and id.
     */
    private static final GetMap.Content MAP = new Gson().fromJson("{\"names\":{\"en\":\"Temple\","
            + "\"ru\":\"Храм\",\"id\":\"Kuil\"},\"descriptions\":{\"en\":\"<p>An <b>old</b> temple</p>\","
            + "\"id\":\"Kuil tua\"}}", GetMap.Content.class);

    @Test
    public void valByLangCutsTheRegionKeysIndonesianAsIdAndLeavesMissingOnesEmpty() {
        Names names = MAP.getNames();
        // The region part of "ru_RU" is cut off, so it matches the "ru" key.
        assertEquals("Храм", names.getValByLang("ru_RU").toString());
        assertEquals("Kuil", names.getValByLang("id").toString());
        // Through Names, "in" does not match the "id" key and gives the English text.
        assertEquals("Temple", names.getValByLang("in").toString());
        assertEquals("", names.getValByLang("de").toString());

        Descriptions descriptions = MAP.getDescriptions();
        // The HTML tags are stripped; trim drops any whitespace left around the text.
        assertEquals("An old temple", descriptions.getValByLang("en_GB").toString().trim());
        assertEquals("Kuil tua", descriptions.getValByLang("id").toString());
        assertEquals("An old temple", descriptions.getValByLang("in").toString().trim());
        assertEquals("", descriptions.getValByLang("ru").toString());
    }

    @Test
    public void mapNameFallsBackToEnglish() {
        // A round trip through Gson turns the Content JSON into a Map.
        Map map = new Gson().fromJson(new Gson().toJson(MAP), Map.class);
        assertEquals("Храм", map.getName("ru"));
        // Unlike Names.getValByLang, Map.getName takes "in" to the Indonesian name.
        assertEquals("Kuil", map.getName("in"));
        assertEquals("Temple", map.getName("de"));
        assertEquals("Temple", map.getName("id"));
    }
}
