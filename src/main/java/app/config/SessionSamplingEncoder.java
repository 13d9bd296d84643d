/*
 * Writes a session sampling configuration into an encoder context as three named fields:
 * performance, crashlytics and sessionSamplingRate, the last written as a number.
 */
package app.config;

import java.io.IOException;

import encoders.FieldDescriptor;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;

public final class SessionSamplingEncoder implements ObjectEncoder {
    public static final FieldDescriptor crashlyticsKey;
    public static final FieldDescriptor performanceKey;
    public static final FieldDescriptor samplingRateKey;
    /**
     * The instance is created before the static block assigns the descriptors. This does no harm
     * because the descriptors are only read inside encode.
     */
    public static final SessionSamplingEncoder instance = new SessionSamplingEncoder();

    static {
        performanceKey = FieldDescriptor.of("performance");
        crashlyticsKey = FieldDescriptor.of("crashlytics");
        samplingRateKey = FieldDescriptor.of("sessionSamplingRate");
    }

    @Override
    public final void encode(final Object o, final Object o2) throws IOException {
        // An argument of any other type fails here with ClassCastException before anything is
        // written.
        final SessionSamplingConfig sessionSamplingConfig = (SessionSamplingConfig)o;
        final ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext)o2;
        objectEncoderContext.add(SessionSamplingEncoder.performanceKey, sessionSamplingConfig.performance);
        objectEncoderContext.add(SessionSamplingEncoder.crashlyticsKey, sessionSamplingConfig.crashlytics);
        objectEncoderContext.addNumber(SessionSamplingEncoder.samplingRateKey, sessionSamplingConfig.samplingRate);
    }
}
