/*
 * Builds a two-movie index in a new temporary folder, then prints a search, a facet-value search
 * on genre and a fetch of record 2's title.
 */
package example;

import com.algolia.search.offline.core.LocalIndex;
import com.algolia.search.offline.core.Response;
import java.nio.file.Files;

/** A caller's part: builds a small index with 003_core's LocalIndex, then queries it. */
public class Example {
	public static void main(String[] args) throws Exception {
		LocalIndex index = new LocalIndex(Files.createTempDirectory("index").toString(), "app", "movies");
		print(index.build(null, new String[] {"{\"objectID\":\"1\",\"title\":\"Alien\",\"genre\":\"Horror\"}",
			"{\"objectID\":\"2\",\"title\":\"Aliens\",\"genre\":\"Action\"}"}, false, null));
		print(index.search("query=alien"));
		print(index.searchForFacetValues("genre", "act", null));
		print(index.getObjects(new String[] {"2"}, "title"));
	}

	private static void print(Response response) throws Exception {
		byte[] data = response.getData();
		// Prints the error message when the response has no data, and otherwise the UTF-8 body,
		// after the status code.
		System.out.println(response.getStatusCode() + " " + (data == null ? response.getErrorMessage() : new String(data, "UTF-8")));
	}
}
