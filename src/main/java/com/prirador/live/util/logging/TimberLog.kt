/*
 * Interface with no members whose companion init does nothing.
 */
package com.prirador.live.util.logging

interface TimberLog {
    companion object {
        fun init() { }
    }
}
