/*
 * Single-argument callback whose branches all do the same thing. Each casts the argument to String
 * and throws NullPointerException on null. It then runs onBackClick, passes the string to
 * onDismiss and returns Unit. The back action therefore always runs before the string reaches
 * onDismiss, whatever classId holds.
 */
package app.topic.compose;

import kotlin.Unit;

public final class StringCallback implements zh.l {
    public final int classId;
    public final zh.a_2 onBackClick;
    public final zh.l onDismiss;

    public StringCallback(int classId, zh.a_2 onBackClick, zh.l onDismiss) {
        this.classId = classId;
        this.onBackClick = onBackClick;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object arg) {
        int i = this.classId;
        zh.a_2 backAction = this.onBackClick;
        zh.l dismissAction = this.onDismiss;
        switch (i) {
            case 0:
                String str = (String) arg;
                str.getClass();
                backAction.invoke();
                this.onDismiss.invoke(str);
                break;
            case 1:
                String str2 = (String) arg;
                str2.getClass();
                backAction.invoke();
                dismissAction.invoke(str2);
                break;
            default:
                String str3 = (String) arg;
                str3.getClass();
                backAction.invoke();
                dismissAction.invoke(str3);
                break;
        }
        return Unit.INSTANCE;
    }
}
