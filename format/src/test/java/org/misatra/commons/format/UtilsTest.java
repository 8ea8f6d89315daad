/*
 * Expects map2String to render maps as { key : value } and lists as { item }, with entries split
 * by a comma and a newline. Each continuation line is indented to the column after its opening
 * brace, so nested blocks line up.
 */
package org.misatra.commons.format;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class UtilsTest {

    @Test
    public void map2StringIndentsNestedMapsAndLists() {
        // LinkedHashMap keeps insertion order, so the expected text is fixed.
        Map<String, Object> inner = new LinkedHashMap<String, Object>();
        inner.put("x", 1);
        inner.put("y", Arrays.asList("p", "q"));
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("a", "v");
        map.put("bb", inner);
        map.put("c", Arrays.asList(inner, 3));
        assertEquals("{ a : v,\n"
                + "  bb : { x : 1,\n"
                + "         y : { p,\n"
                + "               q } },\n"
                + "  c : { { x : 1,\n"
                + "          y : { p,\n"
                + "                q } },\n"
                + "        3 } }", Utils.map2String(map));
    }
}
