/*
 * Captures the consent settings needed to fill a SpConfigDataBuilder and applies them when invoked
 * with one. All building is delegated to ConsentHelper.buildConsentConfig, and its result is
 * returned.
 */
package com.prirador.live.util.helper;

import com.prirador.shared.domain.model.consent.SourcePoint;
import com.sourcepoint.cmplibrary.creation.SpConfigDataBuilder;

import mi.l;

public final class ConsentConfigInitializer implements l {
    public final SourcePoint sourcePoint;
    public final int configId;
    public final String name;
    public final ConsentHelper helper;
    public final boolean enabled;

    public ConsentConfigInitializer(SourcePoint sourcePoint, int i, String str, ConsentHelper consentHelper, boolean enabled) {
        this.sourcePoint = sourcePoint;
        this.configId = i;
        this.name = str;
        this.helper = consentHelper;
        this.enabled = enabled;
    }

    @Override // mi.l
    public final Object invoke(Object obj) {

        // The argument is cast to SpConfigDataBuilder, so invoking with any other object throws
        // ClassCastException. The five captured values are passed in the same order the
        // constructor takes them.
        return ConsentHelper.buildConsentConfig(this.sourcePoint, this.configId, this.name, this.helper, this.enabled, (SpConfigDataBuilder) obj);
    }

}
