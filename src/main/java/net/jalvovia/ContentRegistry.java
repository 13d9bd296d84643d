/*
 * Holds a set of supported content types built from ExtraType.type and
 * ContentConversion.defaultTypes, plus a mutable list that starts empty.
 */
package net.jalvovia;

import java.util.ArrayList;
import java.util.Set;

import kh.v_2;

public final class ContentRegistry {

    public final Set supportedTypes = v_2.h1(com.bumptech.glide.e.G(ExtraType.type, (Iterable) ContentConversion.defaultTypes));

    public final ArrayList buffer = new ArrayList<>();
}
