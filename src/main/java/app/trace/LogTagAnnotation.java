/*
 * Source-retention annotation type whose implicitly static field holds the String-typed extras key
 * android_log_tag.
 */
package app.trace;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LogTagAnnotation {
    ExtrasKey androidLogTag = new ExtrasKey("android_log_tag", String.class, false, 0);
}
