/*
 * Protobuf field descriptors for a resource-logs message, each giving field number, wire tag and
 * name.
 */
package logs;

import proto.FieldInfo;

public abstract class ResourceLogsFields {
    /**
     * Tag = (field number << 3) | 2, the length-delimited wire type: 1 → 10, 2 → 18, 3 → 26.
     */
    public static final FieldInfo resourceField = FieldInfo.create(1, 10, "resource");
    public static final FieldInfo scopeLogsField = FieldInfo.create(2, 18, "scopeLogs");
    public static final FieldInfo schemaUrlField = FieldInfo.create(3, 26, "schemaUrl");
}
