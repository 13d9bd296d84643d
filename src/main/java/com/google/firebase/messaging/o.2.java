package com.google.firebase.messaging;

import java.util.HashMap;

public abstract class o {
    public static final i4.e a;

    static {
        HashMap encoders = new HashMap<>();
        HashMap valueEncoders = new HashMap<>();
        encoders.put(o.class, c.a);
        // Each class keeps a single encoder kind: registering an object encoder drops any value
        // encoder.
        valueEncoders.remove(o.class);
        encoders.put(j6.e.class, b_2.a);
        valueEncoders.remove(j6.e.class);
        encoders.put(j6.d.class, a_2.a);
        valueEncoders.remove(j6.d.class);
        a = new i4.e(new HashMap(encoders), new HashMap(valueEncoders), z5.g_2.a, 27);
    }
}
