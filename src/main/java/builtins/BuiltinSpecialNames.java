/*
 * Builds static name tables at class load for eight built-in members: enum name and ordinal,
 * collection and map size, char sequence length, and map keys, values and entries.
 * SPECIAL_MEMBER_MAP maps each member's full name to a paired name, for example Map.keys to
 * keySet. SPECIAL_ALIASES inverts this into paired name to distinct short names,
 * SPECIAL_CLASS_NAMES is the map's key set and SPECIAL_CLASS_NAME_STRINGS is the set of those
 * keys' short names. All later tables are derived from the first map, so adding a pair there
 * updates every table.
 */
package builtins;

import base.Pair2;

import collections.CollectionUtils;
import collections.CollectionUtils2;
import collections.MapUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import names.FqName;
import names.FqNameUnsafe;
import names.Name;

import standard.StandardNames;

public abstract class BuiltinSpecialNames {
    /**
     * Eight entries, keyed by full member name; only keys, values and entries map to a name that
     * differs from the short name.
     */
    public static final Object SPECIAL_MEMBER_MAP;
    /**
     * Paired name to its distinct short names, for example keySet to [keys] and size to [size].
     */
    public static final LinkedHashMap SPECIAL_ALIASES;
    public static final Set SPECIAL_CLASS_NAMES;
    public static final Set SPECIAL_CLASS_NAME_STRINGS;

    static {
        FqNameUnsafe stringName = StandardNames.ENUM;
        // ENUM and CHAR_SEQUENCE are unsafe names, so their children are converted with toSafe;
        // COLLECTION and MAP children are already safe names.
        Pair2 nameGetter = new Pair2(stringName.child(Name.identifier("name")).toSafe(), Name.identifier("name"));
        Pair2 ordinalProperty = new Pair2(stringName.child(Name.identifier("ordinal")).toSafe(), Name.identifier("ordinal"));
        Pair2 collectionSize = new Pair2(StandardNames.COLLECTION.child(Name.identifier("size")), Name.identifier("size"));
        FqName f = StandardNames.MAP;
        Pair2 mapSize = new Pair2(f.child(Name.identifier("size")), Name.identifier("size"));
        Pair2 arrayLength = new Pair2(StandardNames.CHAR_SEQUENCE.child(Name.identifier("length")).toSafe(), Name.identifier("length"));
        Pair2 mapKeys = new Pair2(f.child(Name.identifier("keys")), Name.identifier("keySet"));
        Pair2 mapValues = new Pair2(f.child(Name.identifier("values")), Name.identifier("values"));
        Pair2 mapEntries = new Pair2(f.child(Name.identifier("entries")), Name.identifier("entrySet"));

        Map baseMap = (Map) MapUtils.mapOf(new Pair2[] {nameGetter, ordinalProperty, collectionSize, mapSize, arrayLength, mapKeys, mapValues, mapEntries});
        SPECIAL_MEMBER_MAP = baseMap;

        Iterable entries = ((Map) baseMap).entrySet();
        // Presized from the entry count, with 10 used when the size cannot be read.
        List reversedPairs = new ArrayList(CollectionUtils2.collectionSizeOrDefault(entries, 10));
        Iterator iterator = entries.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            Map.Entry entry = (Map.Entry) next;
            Object key = entry.getKey();
            Object value = entry.getValue();
            Name key2 = ((FqName) key).shortName();
            // Each pair holds the member's short name first and its paired name second, ready for
            // grouping by the second.
            Pair2 newPair = new Pair2(key2, value);
            reversedPairs.add(newPair);
        }

        // Group the short names by their getter name.
        Map groupedByName = new LinkedHashMap();
        iterator = reversedPairs.iterator();
        while (iterator.hasNext()) {
            Object next3 = iterator.next();
            Pair2 pair3 = (Pair2) next3;
            Object key3 = pair3.second;
            Object propName = groupedByName.get(key3);
            // A list is created the first time a paired name is seen, and later short names are
            // appended to it.
            if (propName == null) {
                propName = new ArrayList();
                groupedByName.put(key3, propName);
            }
            ((List) propName).add(pair3.first);
        }
        Map aliases = new LinkedHashMap(MapUtils.mapCapacity(groupedByName.size()));
        iterator = ((Map) groupedByName).entrySet().iterator();
        while (iterator.hasNext()) {
            Object next4 = iterator.next();
            Map.Entry entry5 = (Map.Entry) next4;
            Object aliasName = entry5.getKey();
            Object names = entry5.getValue();
            // Collection.size and Map.size both give the pair (size, size), so the list [size,
            // size] becomes [size].
            Object specialName = CollectionUtils.distinct((Iterable) names);
            aliases.put(aliasName, specialName);
        }
        SPECIAL_ALIASES = (LinkedHashMap) aliases;

        // A key-set view of the member map, so it holds the same eight full names.
        SPECIAL_CLASS_NAMES = ((Map) baseMap).keySet();

        Iterable specialClassNames = (Iterable) SPECIAL_CLASS_NAMES;
        List classNameStrings = new ArrayList(CollectionUtils2.collectionSizeOrDefault(specialClassNames, 10));
        iterator = specialClassNames.iterator();
        while (iterator.hasNext()) {
            Object className = iterator.next();
            FqName fqName = (FqName) className;
            Name shortName = fqName.shortName();
            classNameStrings.add(shortName);
        }
        // The eight keys have seven distinct short names because size occurs twice, so this set
        // holds seven names.
        SPECIAL_CLASS_NAME_STRINGS = CollectionUtils.toSet(classNameStrings);
    }
}
