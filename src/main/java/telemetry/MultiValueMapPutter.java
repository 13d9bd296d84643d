package telemetry;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.function.BiConsumer;

public final class MultiValueMapPutter implements BiConsumer {

    public final int mode;

    public final HashMap target;

    public MultiValueMapPutter(HashMap target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        switch (mode) {
            case 0:
                @SuppressWarnings("unchecked")
                HashMap hashMap = target;
                String str = (String) obj;
                List single = Collections.singletonList((String) obj2);
                hashMap.put(str, single);
                return;
            default:
                @SuppressWarnings("unchecked")
                HashMap hashMap2 = target;
                String str2 = (String) obj;
                List single2 = Collections.singletonList((String) obj2);
                ListConcatenator concat = new ListConcatenator();
                hashMap2.merge(str2, single2, concat);
                return;
        }
    }
}
