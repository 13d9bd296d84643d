package com.mibefen.sdk.adapter;

/** Hears the outcome of an ad's asynchronous verification. */
public interface AdQualityListener {
}
