package app.random

import java.util.Random

/**
 * Draws each value from the Random that randomHolder returns.
 */
class ThreadLocalRandomSource : AbstractRandom() {

    private val randomHolder = RandomHolder()

    override val random: Random get() = randomHolder.get()
}
