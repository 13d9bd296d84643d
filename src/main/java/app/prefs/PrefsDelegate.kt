/*
 * Property delegate and ad-id source in one class. The kind field picks the role, and target holds
 * the matching object: SharedPreferences, a list of ContextProperty filters, a MutableRef, or a
 * CombinedAdIdSource. Each method casts target to the type its role needs, so calling a method
 * that does not fit the constructed target throws ClassCastException. The constructor used must
 * therefore match the methods later called on the instance.
 */
package app.prefs

import android.content.SharedPreferences

import ads.AdIdSource

import app.analytics3.ContextProperty

import collections.CollectionFactory

import delegates.ValueDelegate

import listutils.MutableListUtils

import reflection.PropertyMeta

import refs.MutableRef

import storage.PreferenceProperty

class PrefsDelegate : AdIdSource, ValueDelegate<Any, Any?> {
    /**
     * Selects the branch in getValue and setValue; the constructors set 0 or 1, or take it as an
     * argument.
     */
    @JvmField
    val kind: Int

    @JvmField
    val target: Any?

    constructor() {
        kind = 1
        target = ArrayList<ContextProperty>()
    }

    /**
     * The owner argument is not stored.
     */
    constructor(reference: kotlin.jvm.internal.s?, owner: PropertyOwner?, kind: Int) {
        this.kind = kind
        target = reference
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    constructor(prefs: SharedPreferences) {
        kind = 0
        target = prefs
    }

    // Kinds 3 and 4 hold counters that fall back to 1, the others timestamps that fall back to now.
    override fun getValue(thisRef: Any, property: PropertyMeta): Any {
        // A stored value of zero or below counts as unset. For kinds 3 and 4, a stored 0 or -5
        // becomes 1, is written back through setValue and is returned.
        when (kind) {
            3 -> {
                var value: Any? = (target as MutableRef).get()
                if ((value as Number).toInt() <= 0) {
                    value = null
                }
                if (value == null) {
                    value = 1
                    setValue(thisRef, property, value)
                }
                return value
            }
            4 -> {
                var value: Any? = (target as MutableRef).get()
                if ((value as Number).toInt() <= 0) {
                    value = null
                }
                if (value == null) {
                    value = 1
                    setValue(thisRef, property, value)
                }
                return value
            }
            5 -> {
                var value: Any? = (target as MutableRef).get()
                if ((value as Number).toLong() <= 0L) {
                    value = null
                }
                if (value == null) {
                    // The current time is written back, so later reads return this same instant
                    // instead of a new one.
                    value = System.currentTimeMillis()
                    setValue(thisRef, property, value)
                }
                return value
            }
            else -> {
                var value: Any? = (target as MutableRef).get()
                if ((value as Number).toLong() <= 0L) {
                    value = null
                }
                if (value == null) {
                    value = System.currentTimeMillis()
                    setValue(thisRef, property, value)
                }
                return value
            }
        }
    }

    override fun setValue(thisRef: Any, property: PropertyMeta, value: Any?) {
        // Every kind writes straight into the MutableRef; the branches differ only in label.
        when (kind) {
            3 -> (target as MutableRef).set(value)
            4 -> (target as MutableRef).set(value)
            5 -> (target as MutableRef).set(value)
            else -> (target as MutableRef).set(value)
        }
    }

    fun addFilter(eventFilter: ContextProperty) {
        val prefs = target as MutableList<ContextProperty>
        // A filter with no event names is stored with the single name "*".
        val filterWithDefaults = if (eventFilter.eventNames.isEmpty()) {
            eventFilter.copy(
                eventNames = CollectionFactory.singletonOf("*")
            )
        } else eventFilter
        prefs.add(filterWithDefaults)
    }

    fun removeFilterByKey(propertyKey: String?) {
        val prefs = target as MutableList<ContextProperty>
        // Drops any property named propertyKey from each filter, and replaces the filter in place
        // only when its set shrank; setting by index does not change the list size during the
        // loop.
        prefs.forEachIndexed { i, filter ->
            val updatedEventTypes = filter.properties
                .filterTo(LinkedHashSet()) { it.name != propertyKey }
            if (updatedEventTypes.size != filter.properties.size) {
                prefs[i] = filter.copy(properties = updatedEventTypes)
            }
        }
        // Filters left with no properties and no event names are removed afterwards.
        MutableListUtils.removeMatching(prefs) { filter -> filter.properties.isEmpty() && filter.eventNames.isEmpty() }
    }

    override fun getAdvertisingId(): String? {
        val sources = target as CombinedAdIdSource
        // The fallback is asked only when the primary returns null.
        return sources.primary.getAdvertisingId() ?: sources.fallback.getAdvertisingId()
    }

    override fun isLimitAdTrackingEnabled(): Boolean {
        val sources = target as CombinedAdIdSource
        // The result is true if either source reports limited tracking, and the fallback is
        // skipped when the primary already does.
        return sources.primary.isLimitAdTrackingEnabled() || sources.fallback.isLimitAdTrackingEnabled()
    }

    companion object {
        @JvmStatic
        fun stringPreference(delegate: PrefsDelegate, key: String?, adapter: ValueAdapter): PreferenceProperty {
            val reader = PrefsAccessor(delegate, 1)
            val writer = (delegate.target as SharedPreferences).edit()::putString
            return PreferenceProperty(key, reader, null, adapter, writer)
        }
    }
}
