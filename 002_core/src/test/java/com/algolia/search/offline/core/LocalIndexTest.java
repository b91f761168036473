/*
 * Checks that build with the flag false rejects a batch that holds invalid JSON and writes no
 * index, while true skips the bad entry and keeps the rest.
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
	private static JSONObject body(SearchResults results) throws Exception {
		assertEquals(200, results.getStatusCode());
		return new JSONObject(new String(results.getData(), "UTF-8"));
	}

	@Test
	public void buildSkipsInvalidQueriesOnlyWithNoErrorsThenSearchAndBrowse() throws Exception {
		LocalIndex index = new LocalIndex(RuntimeEnvironment.getApplication().getFilesDir().getPath(), "app", "movies");
		String[] queries = {"{\"objectID\":\"1\",\"t\":\"Heat\"}", "not json", "{\"objectID\":\"2\"}"};
		assertNotEquals(0, index.build("{}", queries, false));
		assertFalse(index.exists());
		assertEquals(0, index.build("{}", queries, true));
		// The URL-encoded form works, and case is ignored: HEAT finds Heat.
		assertEquals(1, body(index.search("query=HEAT")).getInt("nbHits"));
		// Two hits: the skipped not json entry is not counted.
		assertEquals(2, body(index.browse("")).getInt("nbHits"));
		// An unterminated JSON object as parameters gives 400.
		assertEquals(400, index.browse("{\"query\"").getStatusCode());
	}
}
