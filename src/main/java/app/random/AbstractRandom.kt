/*
 * Adapts a java.util.Random supplied by subclasses to Random2. Each call draws from that Random;
 * nextBits keeps only the top bits of one nextInt.
 */
package app.random

import java.util.Random

abstract class AbstractRandom : Random2() {

    abstract val random: Random

    override fun nextBits(bitCount: Int): Int {
        return takeBits(random.nextInt(), bitCount)
    }

    override fun nextFloat(): Float {
        return random.nextFloat()
    }

    override fun nextInt(): Int {
        return random.nextInt()
    }

    override fun nextInt(until: Int): Int {
        return random.nextInt(until)
    }
}
