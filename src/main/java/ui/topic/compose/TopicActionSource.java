/*
 * Wraps a string and a one-argument handler as a no-argument action. Invoke passes both, text
 * first, to one of six static functions in TopicLoginRegisterDialogKt, TeaserArticleKt or
 * TeaserOpener, selected by the variant given to the constructor.
 */
package ui.topic.compose;

import news.teaser.TeaserArticleKt;
import news.teaser.TeaserOpener;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class TopicActionSource implements Function0 {
    // Selects which action is invoked with the text and handler
    public final int variant;
    public final Function1 handler;
    public final String text;

    /**
     * The parameter order is variant, text, handler, while every target receives text before
     * handler.
     */
    public TopicActionSource(int variant, String text, Function1 handler) {
        this.variant = variant;
        this.handler = handler;
        this.text = text;
    }

    @Override
    public final Object invoke() {
        // Variants 0 to 4 each name one target. Every other value reaches
        // TeaserOpener.invokeIfPresent.
        switch (this.variant) {
            case 0:
                return TopicLoginRegisterDialogKt.invokeWithStringPublicAlt(this.text, this.handler);
            case 1:
                return TopicLoginRegisterDialogKt.invokeWithStringPublic(this.text, this.handler);
            case 2:
                return TeaserArticleKt.notifyWithText(this.text, this.handler);
            case 3:
                return TeaserArticleKt.notifyIfPresent(this.text, this.handler);
            case 4:
                return TeaserOpener.invokeWithText(this.text, this.handler);
            default:
                return TeaserOpener.invokeIfPresent(this.text, this.handler);
        }
    }
}
