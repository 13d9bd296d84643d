package p.haeg.adapter

import p.haeg.adnetwork.ObserverHandler

/** The engine's [ObserverHandler] (the features' default player observer) under the name the adapters pass. */
internal class DefaultAdSettings : ObserverHandler()
