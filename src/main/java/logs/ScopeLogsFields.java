/*
 * Field descriptors for a scope-logs message; the tags follow the same length-delimited pattern,
 * 10, 18 and 26.
 */
package logs;

import proto.FieldInfo;

public abstract class ScopeLogsFields {
    public static final FieldInfo scopeField = FieldInfo.create(1, 10, "scope");
    public static final FieldInfo logRecordsField = FieldInfo.create(2, 18, "logRecords");
    public static final FieldInfo schemaUrlField = FieldInfo.create(3, 26, "schemaUrl");
}
