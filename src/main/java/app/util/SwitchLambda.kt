/*
 * Packs many unrelated zero-argument computations into one function object. The integer kind
 * chosen at construction picks a branch of invoke, and each branch casts the stored target to the
 * type it expects and builds its result from it. Nothing is kept between calls except in kind 21,
 * which clears the target's initializer after running it.
 */
package app.util

/**
 * kind must match the runtime type of target for the branch it selects, or the cast fails with
 * ClassCastException; any kind above 28 or below zero falls to the final branch and is treated as
 * xj.s.
 */
class SwitchLambda(
    @JvmField val target: Any?,
    @JvmField val kind: Int
    ) : kotlin.jvm.internal.Lambda<Any?>(0), zh.a_2 {
    /**
     * Fixes kind 2, so invoke calls the given target and hands its Iterable result to kh.v_2.i1.
     */
    constructor(target: zh.a_2): this(target, 2)
    override fun invoke(): Any? {
    return when (kind) {
        0 -> {
            // Appends each segment of the template path to the builder
            val builder = (target as ah.g_2).e.b.f()
            // 22 is the length of the path string, so the loop ends once pos passes its end; the
            // fourth argument is true for each segment whose end offset stops short of 22 and
            // false for the one that reaches it.
            var pos = 0
            do {
                val offset = am.e.c(pos, 22, "checkout/template/show", "/\\")
                builder.f("checkout/template/show", pos, offset, offset < 22, false)
                pos = offset + 1
            } while (pos <= 22)
            builder.b()
        }
        1 -> {
            val target = target as com.google.firebase.messaging.p_2
            // A HashSet, so a name reached through several descriptors, properties or functions is
            // kept once.
            val names = HashSet<Any?>()
            val accessType = target.h_2 as bk.k
            val classData = accessType.q
            val moduleData = accessType.o
            val packageData = accessType.h_2

            for (descriptor in classData.g() as Collection<*>) {
                for (candidate in sm.b_2.i((descriptor as dk.y_2).s(), null, 3) as Collection<*>) {
                    val member = candidate as pi.i
                    // Only members of type si.j0_2 or pi.g0_2 contribute names; every other kind
                    // is skipped.
                    if (member !is si.j0_2 && member !is pi.g0_2) {
                        continue
                    }
                    names.add(member.name)
                }
            }

            for (property in packageData.t_2 as List<*>) {
                names.add(tm.a_2.k(moduleData.g as kj.f, (property as ij.y_2).i))
            }

            for (function in packageData.u as List<*>) {
                names.add(tm.a_2.k(moduleData.g as kj.f, (function as ij.g0_2).i))
            }
            com.bumptech.glide.e.G(names, names)
        }
        2 -> kh.v_2.i1((target as zh.a_2).invoke() as Iterable<*>)
        3 -> {
            val target = target as bk.r
            val extra = target.n()
            // When n() yields null the whole result is null; otherwise m(), the keys of c.c and
            // the extra values are combined in that order.
            if (extra == null) null
            else com.bumptech.glide.e.G(
                com.bumptech.glide.e.G(target.m(), target.c.c.keys as Iterable<*>),
                extra as Iterable<*>
            )
        }
        4 -> {
            val target = target as bk.w
            val components = target.n
            kh.v_2.d1((components.f as zj.j).e.g(target.o, components.g as kj.f))
        }
        5 -> {
            val target = target as cj.d_2
            val packagePart = target.c
            val entries = (play_billing_getValue(packagePart) as Map<*, *>).values
            val result = ArrayList<Any?>()
            for (entry in entries) {
                val content = (target.b.e_3 as bj.b_2).d.a(packagePart, entry as ui.b_2)
                // Entries for which d.a returns null are dropped, so the array can hold fewer
                // items than the map has values.
                if (content != null) {
                    result.add(content)
                }
            }
            (m4.q0_2.h(result) as Collection<xj.n>).toTypedArray()
        }
        6 -> dk.g_2((target as dk.h).b())
        7 -> dk.c.u((target as dk.h0_2).a)
        8 -> fk.i.c(fk.h.CANNOT_COMPUTE_ERASED_BOUND, (target as ag.e).toString())
        9 -> {
            val target = target as z2.n
            eh.c(target.h_2 as String, target.g as String)
        }
        // A missing arguments bundle and a missing trackingId both yield an empty string.
        10 -> (target as eh.c).arguments
            ?.getString("trackingId") ?: ""
        // The result is null when b is null.
        11 -> (target as ek.i).b?.invoke() as List<*>?
        12 -> (target as hh.b_2)
            .arguments?.getString("url") ?: "about:blank"
        13 -> {
            val s = (target as il.i).b()
            "Unexpected end of input: yet to parse " + s
        }
        // Unlike kind 13, this message wraps the remaining text in quotes.
        14 -> {
            val s = (target as il.r).a
            "Unexpected end of input: yet to parse '$s'"
        }
        15 -> ji.n1_2.a((target as ji.c0_2).a())
        16 -> ji.f0_2(target as ji.g0_2)
        17 -> ji.h0_2(target as ji.i0_2)
        18 -> ji.j0_2(target as ji.k0)
        19 -> {
            val upperBounds = (target as ji.l1).d.upperBounds as Iterable<*>
            // Builds one ji.k1_2 per upper bound, each with a null second argument, in the bounds'
            // own order.
            val result = ArrayList<Any?>(kh.w.U(upperBounds, 10))
            for (bound in upperBounds) {
                result.add(ji.k1_2(bound as dk.y_2, null))
            }
            result
        }
        20 -> {
            // Sums the entry hashes, treating array values by content
            var result = 0
            for ((key, value) in target as Map<*, *>) {
                // Each entry adds key.hashCode() * 127 xor the value hash, since * binds tighter
                // than the infix xor; summing makes the total independent of iteration order, and
                // overflow simply wraps. Example: a key hashing to 1 with an IntArray [1] (Arrays
                // hash 31 + 1 = 32) adds 127 xor 32 = 95. A null value throws at !!.
                result += (key as String).hashCode() * 127 xor when(value) {
                    is BooleanArray -> java.util.Arrays.hashCode(value)
                    is CharArray -> java.util.Arrays.hashCode(value)
                    is ByteArray -> java.util.Arrays.hashCode(value)
                    is ShortArray -> java.util.Arrays.hashCode(value)
                    is IntArray -> java.util.Arrays.hashCode(value)
                    is FloatArray -> java.util.Arrays.hashCode(value)
                    is LongArray -> java.util.Arrays.hashCode(value)
                    is DoubleArray -> java.util.Arrays.hashCode(value)
                    is Array<*> -> java.util.Arrays.hashCode(value)
                    else -> value!!.hashCode()
                }
            }
            result
        }
        21 -> {
            val target = target as oi.i
            val initializer = target.f
            val instance: oi.h?
            if (initializer != null) {
                instance = initializer.invoke() as oi.h
                target.f = null
            } else {
                lc.j.g("JvmBuiltins instance has not been initialized properly")
                instance = null
            }
            instance
        }
        22 -> ((target as pi.h0_2).b as zh.l).invoke(ek.f.a) as xj.n
        23 -> {
            // Copies every delegated field into a new instance
            val target = target as pj.f
            val source = target.a
            val copy = pj.j()
            val declaredFields = pj.j::class.java.declaredFields
            for (field in declaredFields) {
                // Static fields are skipped, and so are instance fields whose value in the source
                // is not a ci.b_2.
                if (java.lang.reflect.Modifier.isStatic(field.modifiers)) continue
                field.isAccessible = true
                val delegate = field.get(source) as? ci.b_2 ?: continue
                ok.w.b0(field.name, "is", false)
                val ownerClass = kotlin.jvm.internal.i0_2.a.b(pj.j::class.java)
                val propertyName = field.name
                // Only the first character is capitalized, so a field named count yields getCount.
                val getterName = "get" + field.name.replaceFirstChar { it.uppercaseChar() }
                val property = kotlin.jvm.internal.a0_2(ownerClass, propertyName, getterName)
                val value = delegate.getValue(source, property)
                // Each copied field gets a fresh pj.i that holds the value read from the source
                // but points at the copy.
                field.set(copy, pj.i(value, copy))
            }
            copy.k(com.bumptech.glide.e.G(copy.g(), cn.c.v(mi.l.p, mi.l.q) as Iterable<*>))
            // a is set only after k has run on the copy, then the copy is wrapped in a new pj.f.
            copy.a = true
            pj.f(copy)
        }
        24 -> {
            val target = target as qi.j
            target.a.i(target.b).C()
        }
        25 -> (target as dk.q0_2).b()
        26 -> (target as si.n0_2).o.value as List<*>
        27 -> {
            val target = target as xj.h
            val declared = target.h()
            val result = ArrayList<Any?>(3)
            val owner = target.b
            val inherited = ArrayList<Any?>()
            // Gathers the members of every supertype's s() scope into inherited; the next loop
            // keeps only the pi.c instances.
            for (supertype in owner.k().g() as Iterable<*>) {
                kh.v_2.b0(sm.b_2.i((supertype as dk.y_2).s(), null, 3) as Iterable<*>, inherited)
            }
            val callables = ArrayList<Any?>()
            for (member in inherited) {
                if (member is pi.c) {
                    callables.add(member)
                }
            }
            // LinkedHashMap keeps names, and later the two groups within a name, in first-seen
            // order, so the calls to h follow the order of the inherited members.
            val byName = LinkedHashMap<Any?, MutableList<Any?>>()
            for (member in callables) {
                byName.getOrPut((member as pi.c).name) { ArrayList() }.add(member)
            }

            for ((name, nameSpecificSymbols) in byName) {
                val byKind = LinkedHashMap<Boolean, MutableList<Any?>>()
                for (member in nameSpecificSymbols) {
                    byKind.getOrPut((member as pi.c) is pi.s) { ArrayList() }.add(member)
                }

                for ((fromSuper, symbolsWithSameOrigin) in byKind) {
                    // Members that are pi.s are paired with the declared members of the same name;
                    // for the other group kh.a0_2.d is passed instead.
                    val superFunctions: Collection<*> = if (fromSuper) {
                        val matching = ArrayList<Any?>()
                        for (candidate in declared as Iterable<*>) {
                            if (((candidate as pi.s) as si.l).name == name) {
                                matching.add(candidate)
                            }
                        }
                        matching
                    } else {
                        kh.a0_2.d
                    }
                    qj.k.c_3.h(name, symbolsWithSameOrigin, superFunctions, owner, xj.g_2(result, target))
                }
            }
            kh.v_2.F0(mk.m.c(result) as Iterable<*>, declared as Collection<*>)
        }
        28 -> {
            // An xj.j scope is replaced by its h() result; any other scope is returned unchanged.
            val scope = (target as zh.a_2).invoke() as xj.n
            if (scope is xj.j) scope.h() else scope
        }
        else -> {
            val target = target as xj.s
            target.h(sm.b_2.i(target.b, null, 3))
        }
    }
    }

    /**
     * Reads packagePart.l with the first element of cj.p_2.p; kind 5 treats the result as a map
     * and uses only its values.
     */
    private fun play_billing_getValue(packagePart: cj.p_2): Any? =
        com.google.android.gms.internal.play_billing.p1.i(packagePart.l, cj.p_2.p[0])
}
