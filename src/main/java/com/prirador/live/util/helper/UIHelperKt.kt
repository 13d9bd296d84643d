/*
 * Holds the file-private constant ARTICLE_PLACEHOLDER_DELAY, exposed on the JVM under the class
 * name UIHelperKt.
 */
@file:JvmName("UIHelperKt")

package com.prirador.live.util.helper

private const val ARTICLE_PLACEHOLDER_DELAY = 150L
