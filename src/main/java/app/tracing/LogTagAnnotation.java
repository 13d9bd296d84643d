/*
 * Source-retained annotation whose constant holds the key for a string Android log tag.
 */
package app.tracing;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LogTagAnnotation {
  LogTagKey androidLogTag = new LogTagKey("android_log_tag", String.class, false, 0);
}
