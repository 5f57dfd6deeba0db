// Stand-in for the B4A runtime's anywheresoftware.b4a.objects.collections.JSONParser (with JSONGenerator), written from this app's call sites.
package anywheresoftware.b4a.objects.collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * JSON on org.json: objects become Map.MyMap, arrays java.util.List, numbers Integer, Long or
 * Double, JSON null becomes null.
 */
public class JSONParser {
	private String text;

	public void Initialize(String text) {
		this.text = text;
	}

	public Map NextObject() throws JSONException {
		Map m = new Map();
		m.setObject((Map.MyMap) fromJson(new JSONObject(text)));
		return m;
	}

	public List NextArray() throws JSONException {
		List l = new List();
		l.setObject((java.util.List<Object>) fromJson(new JSONArray(text)));
		return l;
	}

	@SuppressWarnings("unchecked")
	private static Object fromJson(Object o) throws JSONException {
		if (o instanceof JSONObject) {
			JSONObject jo = (JSONObject) o;
			Map.MyMap m = new Map.MyMap();
			for (Iterator<String> it = jo.keys(); it.hasNext();) {
				String k = it.next();
				m.put(k, fromJson(jo.get(k)));
			}
			return m;
		}
		if (o instanceof JSONArray) {
			JSONArray ja = (JSONArray) o;
			ArrayList<Object> l = new ArrayList<Object>();
			for (int i = 0; i < ja.length(); i++)
				l.add(fromJson(ja.get(i)));
			return l;
		}
		return o == JSONObject.NULL ? null : o;
	}

	public static class JSONGenerator {
		private Object root;

		public void Initialize(Map map) throws JSONException {
			root = toJson(map);
		}

		public void Initialize2(List list) throws JSONException {
			root = toJson(list);
		}

		public String ToString() {
			return root.toString();
		}

		public String ToPrettyString(int indent) throws JSONException {
			return root instanceof JSONObject ? ((JSONObject) root).toString(indent) : ((JSONArray) root).toString(indent);
		}

		private static Object toJson(Object o) throws JSONException {
			if (o instanceof AbsObjectWrapper)
				o = ((AbsObjectWrapper<?>) o).getObject();
			if (o instanceof java.util.Map) {
				JSONObject jo = new JSONObject();
				for (java.util.Map.Entry<?, ?> e : ((java.util.Map<?, ?>) o).entrySet())
					jo.put(String.valueOf(e.getKey()), toJson(e.getValue()));
				return jo;
			}
			if (o instanceof java.util.List) {
				JSONArray ja = new JSONArray();
				for (Object item : (java.util.List<?>) o)
					ja.put(toJson(item));
				return ja;
			}
			return o == null ? JSONObject.NULL : o;
		}
	}
}
