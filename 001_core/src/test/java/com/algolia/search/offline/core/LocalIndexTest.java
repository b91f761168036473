/*
 * Runs one ordered scenario: the SDK initialises a data folder, then a LocalIndex in that folder
 * is built, appended to, replaced and queried. Each assertion depends on the state left by the
 * earlier builds, so steps can't be reordered.
 */
package com.algolia.search.offline.core;

import static org.junit.Assert.*;

import java.io.File;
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
	public void sdkInitsThenBuildAppendsOrReplacesThenQueries() throws Exception {
		String dir = RuntimeEnvironment.getApplication().getFilesDir() + "/data";
		assertEquals(0, Sdk.getInstance().init(RuntimeEnvironment.getApplication(), dir));
		assertTrue(new File(dir).isDirectory());
		assertNotNull(Sdk.getInstance().getVersionString());
		LocalIndex index = new LocalIndex(dir, "app", "movies");
		// A search before the first build is expected to give 404.
		assertEquals(404, index.search("").getStatusCode());
		assertEquals(0, index.build("{\"a\":1}", new String[] {"{\"objectID\":\"1\",\"t\":\"Blade Runner\"}"}, false, null));
		// With append true, record 1 stays and record 2 is added.
		assertEquals(0, index.build(null, new String[] {"{\"objectID\":\"2\"}"}, true, null));
		// A record without objectID fails the build and leaves the index as it was, since the
		// browse below still counts two records.
		assertNotEquals(0, index.build(null, new String[] {"{}"}, false, null));
		assertTrue(new LocalIndex(dir, "app", "movies").exists());
		assertEquals(1, body(index.search("{\"query\":\"runner BLADE\"}")).getInt("nbHits"));
		assertEquals(2, body(index.browse("query=")).getInt("nbHits"));
		// The missing ID 3 gives null, and record 2 has no t, so only its objectID comes back.
		assertEquals("[{\"objectID\":\"2\"},null]", body(index.getObjects(new String[] {"2", "3"}, "t")).get("results").toString());
		assertEquals(1, body(index.getSettings()).getInt("a"));
		// With append false, the build replaces every record, leaving only record 3.
		assertEquals(0, index.build(null, new String[] {"{\"objectID\":\"3\"}"}, false, null));
		assertEquals(1, body(index.browse("")).getInt("nbHits"));
	}
}
