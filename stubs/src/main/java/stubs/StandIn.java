/*
 * Stand-in for the maker's native search library, which can't be had: src/main/c hands each native
 * call here. An index is a folder with index.json: settings, and records by objectID in stored order.
 */
package stubs;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StandIn {

	/** Runs the native method name of self, whose index folder is dir. */
	public static Object call(Object self, File dir, String name, Object a, Object b, boolean z, Object c)
			throws Exception {
		if (name.equals("initSdk")) return new File((String) b).mkdirs() || new File((String) b).isDirectory() ? 0 : 1;
		if (name.equals("init")) return new File(a + "/" + b + "/" + c);
		File file = new File(dir, "index.json");
		if (name.equals("exists")) return file.exists() ? 1 : 0;
		Method method = null;
		for (Method m : self.getClass().getDeclaredMethods()) {
			if (m.getName().equals(name)) method = m;
		}
		Object[] values = {200, null, null};
		try {
			values[1] = run(file, method, a, b, z, c).toString().getBytes("UTF-8");
		} catch (Exception x) {
			values = new Object[] {x instanceof NoSuchFileException ? 404 : 400, null, x.getMessage()};
		}
		Class<?> type = method.getReturnType();
		if (type == int.class) return values[1] != null ? 0 : values[0];
		Object result = type.getDeclaredConstructor().newInstance();
		String[] fields = {"statusCode", "data", "errorMessage"};
		for (int i = 0; i < fields.length; i++) {
			Field field = type.getDeclaredField(fields[i]);
			field.setAccessible(true);
			field.set(result, values[i]);
		}
		return result;
	}

	private static Object run(File file, Method method, Object a, Object b, boolean z, Object c) throws Exception {
		String name = method.getName();
		boolean built = file.exists();
		JSONObject index = new JSONObject(built ? Files.readString(file.toPath()) : "{settings:{},records:{}}");
		JSONObject records = index.getJSONObject("records");
		if (name.equals("build")) {
			// 001: z appends; 002: z skips invalid queries; 003: adds, and z deletes the IDs in c.
			boolean queries = method.getParameterCount() == 3, response = method.getReturnType() != int.class;
			if (queries || !response && !z) records = new JSONObject();
			for (String json : (String[]) b) {
				try {
					JSONObject record = new JSONObject(json);
					records.put(record.getString("objectID"), record);
				} catch (JSONException x) {
					if (!queries || !z) throw x;
				}
			}
			for (String id : response && z ? (String[]) c : new String[0]) records.remove(id);
			if (a != null) index.put("settings", new JSONObject((String) a));
			file.getParentFile().mkdirs();
			Files.writeString(file.toPath(), index.put("records", records).toString());
			return new JSONObject().put("nbRecords", records.length());
		}
		if (!built) throw new NoSuchFileException("index never built: " + file);
		if (name.equals("getSettings")) return index.getJSONObject("settings");
		JSONArray results = new JSONArray();
		if (name.equals("getObjects")) {
			for (String id : (String[]) a) {
				JSONObject record = records.optJSONObject(id);
				results.put(record == null || b == null ? record : new JSONObject(record, (b + ",objectID").split(",")));
			}
			return new JSONObject().put("results", results);
		}
		boolean facets = name.equals("searchForFacetValues");
		String query = query((String) (facets ? c : a));
		String[] words = query.toLowerCase().split("\\s+");
		Map<String, Integer> counts = new LinkedHashMap<>();
		for (Iterator<String> ids = records.keys(); ids.hasNext(); ) {
			JSONObject record = records.getJSONObject(ids.next());
			if (!matches(record, words)) continue;
			results.put(record);
			Object value = facets ? record.opt((String) a) : null;
			JSONArray values = value instanceof JSONArray ? (JSONArray) value : new JSONArray();
			if (value instanceof String) values.put(value);
			for (int i = 0; i < values.length(); i++) {
				String v = values.getString(i);
				if (v.toLowerCase().startsWith(((String) b).toLowerCase())) counts.merge(v, 1, Integer::sum);
			}
		}
		if (!facets) return new JSONObject().put("hits", results).put("nbHits", results.length()).put("query", query);
		JSONArray facetHits = new JSONArray();
		for (Map.Entry<String, Integer> count : counts.entrySet()) {
			facetHits.put(new JSONObject().put("value", count.getKey()).put("count", count.getValue()));
		}
		return new JSONObject().put("facetHits", facetHits);
	}

	/** The query parameter, URL-encoded or in a JSON object; none matches all. */
	private static String query(String params) throws Exception {
		if (params == null) return "";
		if (params.startsWith("{")) return new JSONObject(params).optString("query");
		for (String pair : params.split("&")) {
			if (pair.startsWith("query=")) return URLDecoder.decode(pair.substring(6), "UTF-8");
		}
		return "";
	}

	/** Every word of the query is found, ignoring case, in the record's values. */
	private static boolean matches(JSONObject record, String[] words) throws JSONException {
		String values = record.toJSONArray(record.names()).toString().toLowerCase();
		for (String word : words) {
			if (!values.contains(word)) return false;
		}
		return true;
	}
}
