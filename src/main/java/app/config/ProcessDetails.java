/*
 * Immutable value record for one process: its name, pid, importance and whether it is the default
 * process. It provides value equality, a hash built from the same fields, and a readable string
 * form.
 */
package app.config;

import util.ComposeNodeHelper;

public final class ProcessDetails {
    public final String processName;
    public final int pid;
    public final int importance;
    public final boolean isDefaultProcess;

    public ProcessDetails(final String processName, final int pid, final int importance, final boolean isDefaultProcess) {
        this.processName = processName;
        this.pid = pid;
        this.importance = importance;
        this.isDefaultProcess = isDefaultProcess;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof ProcessDetails) {
            final ProcessDetails processDetails = (ProcessDetails)o;
            // All four fields must match. processName is dereferenced without a check, so a null
            // name throws NullPointerException here, as it also does in hashCode.
            if (this.processName.equals(processDetails.processName) && this.pid == processDetails.pid && this.importance == processDetails.importance && this.isDefaultProcess == processDetails.isDefaultProcess) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The name's hash times 31 is folded with pid and then importance through the same helper,
        // and the flag's hash is added last. Every input comes from the fields equals compares, so
        // equal objects hash alike.
        return Boolean.hashCode(this.isDefaultProcess) + androidx.compose.animation.c.b(this.importance, androidx.compose.animation.c.b(this.pid, this.processName.hashCode() * 31, 31), 31);
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("ProcessDetails(processName=");
        sb.append(this.processName);
        sb.append(", pid=");
        sb.append(this.pid);
        sb.append(", importance=");
        sb.append(this.importance);
        sb.append(", isDefaultProcess=");
        return ComposeNodeHelper.appendFields(sb, this.isDefaultProcess, ')');
    }
}
