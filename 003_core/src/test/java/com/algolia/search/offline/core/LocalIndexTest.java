/*
 * Checks a LocalIndex whose build returns a JSON response with the record count, and whose last
 * build argument lists object IDs to delete when the flag is true. Each assertion reads the state
 * left by the builds before it.
 */
package com.algolia.search.offline.core;

import static org.junit.Assert.*;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalIndexTest {
	private static JSONObject body(Response response) throws Exception {
		assertEquals(200, response.getStatusCode());
		return new JSONObject(new String(response.getData(), "UTF-8"));
	}

	@Test
	public void buildAddsOrDeletesByIdThenQueries() throws Exception {
		LocalIndex index = new LocalIndex(RuntimeEnvironment.getApplication().getFilesDir().getPath(), "app", "movies");
		assertEquals(3, body(index.build("{\"a\":1}", new String[] {"{\"objectID\":\"1\",\"g\":[\"Horror\",\"Action\"]}",
			"{\"objectID\":\"2\",\"g\":\"Action\"}", "{\"objectID\":\"3\",\"g\":\"Actor\"}"}, false, null)).getInt("nbRecords"));
		// The bad build gives 400, but the index built just before is kept.
		assertEquals(400, index.build(null, new String[] {"{}"}, false, null).getStatusCode());
		assertTrue(index.exists());
		// The query action matches records 1 and 2, which both hold Action, so its count is 2.
		// Record 3 fails the query, and Actor lacks the prefix.
		assertEquals("[{\"value\":\"Action\",\"count\":2}]",
			body(index.searchForFacetValues("g", "ACTI", "query=action")).get("facetHits").toString());
		assertEquals(1, body(index.search("query=actor")).getInt("nbHits"));
		// Record 4 is added and records 1 and 2 are deleted, leaving 3 and 4.
		assertEquals(2, body(index.build(null, new String[] {"{\"objectID\":\"4\"}"}, true, new String[] {"1", "2"})).getInt("nbRecords"));
		assertEquals("[null,{\"objectID\":\"4\"}]", body(index.getObjects(new String[] {"1", "4"}, null)).get("results").toString());
		assertEquals(2, body(index.browse("{}")).getInt("nbHits"));
		// Settings from the first build survive later builds that pass null settings.
		assertEquals(1, body(index.getSettings()).getInt("a"));
	}
}
