// A stand-in for Firebase Realtime Database's data store, kept in the process (the app's server can't
// be had): one tree of values per process, the conversion of written Java values into it and back, and
// the posting of listeners. The tree starts from the seed file stubs/firebase-database-seed.json (on the
// class path as /firebase-database-seed.json), read once on first use. No disk, no network, no threads.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * Nodes are String, Long, Double, Boolean or a TreeMap in key order; a stored map is never changed
 * (a write copies the maps along its path), so snapshots can hold nodes as they are.
 */
@SuppressWarnings("unchecked")
final class LocalTree {

    /** Firebase's key order: keys that are integers first, by number, then the rest as strings. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        boolean indexA = isIndex(a), indexB = isIndex(b);
        if (indexA && indexB) return Integer.compare(Integer.parseInt(a), Integer.parseInt(b));
        if (indexA != indexB) return indexA ? -1 : 1;
        return a.compareTo(b);
    };

    /** orderByValue's order: null, false, true, numbers, strings, objects. */
    private static final Comparator<Object> VALUE_ORDER = (a, b) -> {
        int rank = rank(a);
        if (rank != rank(b)) return Integer.compare(rank, rank(b));
        if (rank == 3) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        return rank == 4 ? ((String) a).compareTo((String) b) : 0;
    };

    private static Object root;
    private static boolean seeded;

    private LocalTree() {
    }

    private static boolean isIndex(String key) {
        // Keys of ten digits, such as 1000000000, sort here as strings after all shorter integer
        // keys, though Firebase orders every key that fits a 32-bit integer by number.
        return key.matches("0|-?[1-9]\\d{0,8}");
    }

    private static int rank(Object value) {
        if (value == null) return 0;
        if (value instanceof Boolean) return (Boolean) value ? 2 : 1;
        if (value instanceof Number) return 3;
        return value instanceof String ? 4 : 5;
    }

    static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    /** path followed by the segments of more ("a/b" walks two levels). */
    static List<String> join(List<String> path, String more) {
        List<String> joined = new ArrayList<>(path);
        for (String segment : more.split("/")) {
            if (!segment.isEmpty()) joined.add(segment);
        }
        return joined;
    }

    private static Object root() {
        if (!seeded) {
            seeded = true;
            try (InputStream in = LocalTree.class.getResourceAsStream("/firebase-database-seed.json")) {
                root = toTree(fromJson(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))));
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("firebase-database-seed.json", e);
            }
        }
        return root;
    }

    private static Object fromJson(Object json) throws JSONException {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, fromJson(((JSONObject) json).get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) list.add(fromJson(((JSONArray) json).get(i)));
            return list;
        }
        return json == JSONObject.NULL ? null : json;
    }

    static Object get(List<String> path) {
        return get(root(), path);
    }

    static Object get(Object node, List<String> path) {
        for (String key : path) node = node instanceof Map ? ((Map<String, Object>) node).get(key) : null;
        return node;
    }

    /** node with value put at path; null removes, and maps left empty vanish. */
    static Object put(Object node, List<String> path, int depth, Object value) {
        if (depth == path.size()) return value;
        TreeMap<String, Object> map = new TreeMap<>(KEY_ORDER);
        if (node instanceof Map) map.putAll((Map<String, Object>) node);
        String key = path.get(depth);
        Object child = put(map.get(key), path, depth + 1, value);
        if (child == null) map.remove(key);
        else map.put(key, child);
        return map.isEmpty() ? null : map;
    }

    /** Writes a node made by toTree. */
    static void write(List<String> path, Object value) {
        root = put(root(), path, 0, value);
    }

    /** The children's keys, in key order or, byValue, in orderByValue's order (ties in key order). */
    static List<String> keys(Object node, boolean byValue) {
        if (!(node instanceof Map)) return Collections.emptyList();
        Map<String, Object> map = (Map<String, Object>) node;
        List<String> keys = new ArrayList<>(map.keySet());
        if (byValue) keys.sort((a, b) -> VALUE_ORDER.compare(map.get(a), map.get(b)));
        return keys;
    }

    /** A written value as a node: whole numbers become Long, lists and objects maps, TIMESTAMP the time now. */
    static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Number) {
            if (value instanceof Double || value instanceof Float) {
                double number = ((Number) value).doubleValue();
                if ((long) number != number) return number;
            }
            return ((Number) value).longValue();
        }
        if (ServerValue.TIMESTAMP.equals(value)) return System.currentTimeMillis();
        // An enum is not written by its name here, as Firebase writes it; it is read through its
        // getters like a data class.
        if (!(value instanceof Map) && !(value instanceof List)) return toTree(properties(value));
        TreeMap<String, Object> map = new TreeMap<>(KEY_ORDER);
        if (value instanceof List) {
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) map.put(String.valueOf(i), toTree(list.get(i)));
        } else {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(entry.getKey()), toTree(entry.getValue()));
            }
        }
        map.values().removeIf(Objects::isNull);
        return map.isEmpty() ? null : map;
    }

    private static <M extends AccessibleObject & Member> boolean skipped(M member) {
        return Modifier.isStatic(member.getModifiers()) || member.isAnnotationPresent(Exclude.class)
                || member.getDeclaringClass() == Object.class;
    }

    private static String property(String name, int prefix) {
        return Character.toLowerCase(name.charAt(prefix)) + name.substring(prefix + 1);
    }

    /** A data object's public fields and public getters, by property name. */
    private static Map<String, Object> properties(Object bean) {
        Map<String, Object> properties = new HashMap<>();
        try {
            for (Field field : bean.getClass().getFields()) {
                if (!skipped(field)) properties.put(field.getName(), field.get(bean));
            }
            for (Method method : bean.getClass().getMethods()) {
                String name = method.getName();
                int prefix = name.startsWith("get") ? 3 : name.startsWith("is") && method.getReturnType() == boolean.class ? 2 : 0;
                if (prefix > 0 && name.length() > prefix && method.getParameterCount() == 0
                        && method.getReturnType() != void.class && !skipped(method)) {
                    properties.put(property(name, prefix), method.invoke(bean));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(bean.getClass().getName(), e);
        }
        return properties;
    }

    /** A node as getValue() gives it: maps as HashMaps, a map with keys 0..n-1 as a List. */
    static Object toPlain(Object node) {
        if (!(node instanceof Map)) return node;
        Map<String, Object> plain = new HashMap<>();
        for (Map.Entry<String, Object> entry : ((Map<String, Object>) node).entrySet()) {
            plain.put(entry.getKey(), toPlain(entry.getValue()));
        }
        List<Object> list = new ArrayList<>();
        while (plain.containsKey(String.valueOf(list.size()))) list.add(plain.get(String.valueOf(list.size())));
        // Firebase also gives a List when more than half of the indices up to the largest key are
        // present: keys 0, 1 and 3 give [a, b, null, d]. Here that node stays a Map.
        return list.size() == plain.size() ? list : plain;
    }

    /** A node as getValue(type) gives it; a data class is filled through its public fields and setters. */
    static <T> T convert(Object node, Class<T> type) {
        return (T) convertTo(node, type);
    }

    private static Object convertTo(Object node, Class<?> type) {
        if (node == null) return null;
        // A node that is not a number throws ClassCastException here, where Firebase throws
        // DatabaseException.
        if (type == Integer.class || type == int.class) return ((Number) node).intValue();
        if (type == Long.class || type == long.class) return ((Number) node).longValue();
        if (type == Double.class || type == double.class) return ((Number) node).doubleValue();
        if (type == Float.class || type == float.class) return ((Number) node).floatValue();
        Object plain = toPlain(node);
        if (type == boolean.class ? plain instanceof Boolean : type.isInstance(plain)) return plain;
        if (!(node instanceof Map)) {
            // An enum kept as its name also ends here, though Firebase converts the name back to
            // the enum.
            throw new ClassCastException("Can't convert " + node.getClass().getName() + " to " + type.getName());
        }
        Map<String, Object> map = (Map<String, Object>) node;
        try {
            Object bean = type.getConstructor().newInstance();
            for (Field field : type.getFields()) {
                if (map.containsKey(field.getName()) && !skipped(field) && !Modifier.isFinal(field.getModifiers())) {
                    // A field typed List<Foo> or Map<String, Foo> gets plain values here, maps in
                    // place of Foo; Firebase converts each element to Foo.
                    field.set(bean, convertTo(map.get(field.getName()), field.getType()));
                }
            }
            for (Method method : type.getMethods()) {
                String name = method.getName();
                if (name.startsWith("set") && name.length() > 3 && method.getParameterCount() == 1 && !skipped(method)
                        && map.containsKey(property(name, 3))) {
                    method.invoke(bean, convertTo(map.get(property(name, 3)), method.getParameterTypes()[0]));
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type.getName(), e);
        }
    }
}
