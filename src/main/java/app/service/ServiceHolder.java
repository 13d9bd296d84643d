/*
 * Holds a TypeKey provider and hands the parent an app info list and a ProviderFunction built from
 * that same provider with code 5.
 */
package app.service;

import java.util.List;

import lambdas.ProviderFunction;
import registry.TypeKey;

public final class ServiceHolder extends AppIdentifier {
    public final TypeKey provider;

    public ServiceHolder(List appInfoList, TypeKey provider) {
        super(appInfoList, new ProviderFunction(provider, 5));
        this.provider = provider;
    }
}
