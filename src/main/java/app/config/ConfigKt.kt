package app.config

import app.config.Config
import configuration.TopicHelpers
import factory.ConfigFactory
import retry.RetryPolicy
import sources.ContentHelpers
import sources.DefaultSource

/**
 * Returns a [Config] built from a new [DefaultSource].
 */
fun defaultInstance(): Config =
    createDefault()

/**
 * Creates a [Config] from a freshly constructed [DefaultSource].
 */
private fun createDefault(): Config =
    DefaultSource().buildDefault()

/**
 * Builds a [Config] from this source through [ConfigFactory].
 */
fun ContentHelpers.Source.buildDefault(): Config =
    ConfigFactory.build(ConfigFactory.prepare(this))

/**
 * Returns new [TopicHelpers.Options] using a [RetryPolicy] of 7 and defaults for the rest.
 */
fun createConfig(): TopicHelpers.Options =
    TopicHelpers.Options(RetryPolicy(7))
