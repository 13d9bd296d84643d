/*
 * A suspend block that writes one Long into a DataStore MutablePreferences under a fixed key.
 * create makes a fresh copy and stores the preferences object it was given in L$0. invoke runs
 * that copy at once with Unit. As a result, the key and value captured at construction are applied
 * to whatever preferences each call passes.
 */
package app.datastore;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import jh.LazyFactory;
import jh.Unit;

import oh.Continuation;

import qh.SuspendLambda;

import zh.Function2;

public final class SetPreferenceValue extends SuspendLambda implements Function2 {
    /**
     * Key and value are fixed for each instance, and create carries them into every copy.
     */
    public final /* synthetic */ Preferences.Key $key;
    public final /* synthetic */ Long $value;
    /**
     * This holds the MutablePreferences set by create, and invokeSuspend writes into it.
     */
    public /* synthetic */ Object L$0;

    public SetPreferenceValue(Preferences.Key key, Long value, Continuation continuation) {
        super(2, continuation);
        this.$key = key;
        this.$value = value;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        SetPreferenceValue setPreferenceValue = new SetPreferenceValue(this.$key, this.$value, continuation);
        setPreferenceValue.L$0 = value;
        return setPreferenceValue;
    }

    @Override
    public final Object invoke(Object mutablePreferences, Object continuation) {
        SetPreferenceValue setPreferenceValue = (SetPreferenceValue) create((MutablePreferences) mutablePreferences, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        setPreferenceValue.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        LazyFactory.throwOnFailure(obj);
        ((MutablePreferences) this.L$0).set(this.$key, this.$value);
        return Unit.INSTANCE;
    }
}
