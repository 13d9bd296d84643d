/*
 * Holds eight timing values, each set at construction by passing a constant float to d_2.A, and
 * gives the class value semantics through equals, hashCode and toString. No setter or other
 * constructor exists, so every instance is built from the same constants.
 */
package app.capping2;

import aj.e;

import androidx.compose.animation.c;

import f4.d_2;

public final class CappingConfiguration {
    public final long stopSessionDelay;
    public final long blockingMinDelay;
    public final long helloToPingInterval;
    public final long helloFailureInterval;
    public final long pingSuccessInterval;
    public final long pingFailureInterval;
    public final long stayTunedSuccessInterval;
    public final long stayTunedFailureInterval;

    /**
     * Inputs in order: 1.0 for stopSessionDelay, 10.0 for blockingMinDelay, 1.5 for
     * helloFailureInterval and 3.0 for the other five. To change a timing, edit the matching
     * constant here.
     */
    public CappingConfiguration() {
        long j1 = d_2.A(1.0F);
        long j2 = d_2.A(10.0F);
        long j3 = d_2.A(3.0F);
        long j4 = d_2.A(1.5F);
        long j5 = d_2.A(3.0F);
        long j6 = d_2.A(3.0F);
        long j7 = d_2.A(3.0F);
        long j8 = d_2.A(3.0F);
        this.stopSessionDelay = j1;
        this.blockingMinDelay = j2;
        this.helloToPingInterval = j3;
        this.helloFailureInterval = j4;
        this.pingSuccessInterval = j5;
        this.pingFailureInterval = j6;
        this.stayTunedSuccessInterval = j7;
        this.stayTunedFailureInterval = j8;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CappingConfiguration) {
                CappingConfiguration that = (CappingConfiguration) other;
                // Two configurations are equal only when all eight fields match. The constant
                // switch-to-stay-tuned slot seen in hashCode and toString takes no part in
                // equality.
                if (this.stopSessionDelay == that.stopSessionDelay && this.blockingMinDelay == that.blockingMinDelay && this.helloToPingInterval == that.helloToPingInterval && this.helloFailureInterval == that.helloFailureInterval && this.pingSuccessInterval == that.pingSuccessInterval && this.pingFailureInterval == that.pingFailureInterval && this.stayTunedSuccessInterval == that.stayTunedSuccessInterval && this.stayTunedFailureInterval == that.stayTunedFailureInterval) {
                    return true;
                }
            }

            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order through c.C with multiplier 31. A constant 0L is
        // inserted between pingFailureInterval and stayTunedSuccessInterval, and
        // stayTunedFailureInterval's hash is added last. Any field added to equals must also be
        // added here.
        return Long.hashCode(this.stayTunedFailureInterval) + c.C(c.C(c.C(c.C(c.C(c.C(c.C(Long.hashCode(this.stopSessionDelay) * 31, 31, this.blockingMinDelay), 31, this.helloToPingInterval), 31, this.helloFailureInterval), 31, this.pingSuccessInterval), 31, this.pingFailureInterval), 31, 0L), 31, this.stayTunedSuccessInterval);
    }

    @Override
    public final String toString() {
        // The output is labelled CappingSDKConfiguration rather than the class name and always
        // reports switchToStayTunedInterval=0, so searches in logs must use that label.
        StringBuilder sb = new StringBuilder("CappingSDKConfiguration(stopSessionDelay=");
        sb.append(this.stopSessionDelay).append(", blockingMinDelay=");
        sb.append(this.blockingMinDelay).append(", helloToPingInterval=");
        sb.append(this.helloToPingInterval).append(", helloFailureInterval=");
        sb.append(this.helloFailureInterval).append(", pingSuccessInterval=");
        sb.append(this.pingSuccessInterval).append(", pingFailureInterval=");
        sb.append(this.pingFailureInterval).append(", switchToStayTunedInterval=0, stayTunedSuccessInterval=");
        sb.append(this.stayTunedSuccessInterval).append(", stayTunedFailureInterval=");
        return e.n(sb, this.stayTunedFailureInterval, ')');
    }
}
