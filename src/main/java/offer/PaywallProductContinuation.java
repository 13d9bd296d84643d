/*
 * Keeps the suspended state of PaywallViewModel.updateProductContent. Its fields carry values
 * across suspensions: an iterator, the current PaywallProductContent, a PriceHelper, the strings
 * being built (product id, currency, title, subtitle, price, period), a feature list and integer
 * counters. invokeSuspend stores the resumed value, sets the top bit of label, and then re-enters
 * updateProductContent with this object.
 */
package offer;

import com.prirador.live.util.helper.PriceHelper;
import com.prirador.shared.domain.model.paywall.PaywallProductContent;

import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import flow.o1_2;

public final class PaywallProductContinuation extends ContinuationImpl {
    public int step;
    public Object result;
    public int label;
    public Iterator iterator;
    public PaywallProductContent productContent;
    public o1_2 offerInfo;
    public Object lastValue;
    public String productId;
    public PriceHelper priceHelper;
    public String currency;
    public String title;
    public String subtitle;
    public List features;
    public String price;
    public String period;
    public EmptyActions config;
    public int index;
    public int count;
    public int total;
    public final PaywallViewModel owner;

    public PaywallProductContinuation(PaywallViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        owner = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the call as a resumption of the suspended function
        label |= Integer.MIN_VALUE;
        // The first argument is null, so only this object is passed to updateProductContent.
        return owner.updateProductContent(null, this);
    }
}
