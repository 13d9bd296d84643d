/*
 * Acts as a no-argument Kotlin function bound to one TopicFragment. Each invoke passes that
 * fragment to TopicActionCollector.handleAction and returns its result.
 */
package com.prirador.live.ui.topic;

import kotlin.jvm.functions.Function0;

public final class TopicSupplier implements Function0 {
    public final TopicFragment fragment;

    public TopicSupplier(TopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override // mi.a_2
    public final Object invoke() {
        return TopicActionCollector.handleAction(this.fragment);
    }
}
