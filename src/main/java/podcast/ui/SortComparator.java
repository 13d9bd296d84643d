/*
 * Compares pairs of episodes, e-paper articles and items, methods, named entries and other values,
 * with kind picking the cast, the field compared and the argument order. Elements must match the
 * cast for the chosen kind, or ClassCastException is thrown.
 */
package podcast.ui;

import com.prirador.live.data.models.content.EPaperArticleVO;
import com.prirador.live.data.models.content.EPaperItemVO;
import com.prirador.live.data.models.helpscout.PodcastUiVO;

import java.lang.reflect.Method;
import java.time.LocalDate;
import java.util.Comparator;

import ji.s0_2;

public final class SortComparator implements Comparator {
    public final int kind;

    public  SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object o1, Object o2) {
        switch (kind) {
            // Timestamps are passed as o2 then o1, the reverse of the page-number cases; case 10
            // does the same with dates.
            case 0: return com.bumptech.glide.e.h(((PodcastUiVO) o2).getTimestamp(), ((PodcastUiVO) o1).getTimestamp());
            case 1: return com.bumptech.glide.e.h(((PodcastUiVO) o2).getTimestamp(), ((PodcastUiVO) o1).getTimestamp());
            case 2: return com.bumptech.glide.e.h(((EPaperArticleVO) o1).getPageNumber(), ((EPaperArticleVO) o2).getPageNumber());
            case 3: return com.bumptech.glide.e.h(((EPaperArticleVO) o1).getPageNumber(), ((EPaperArticleVO) o2).getPageNumber());
            case 4: return com.bumptech.glide.e.h(((EPaperArticleVO) o1).getPageNumber(), ((EPaperArticleVO) o2).getPageNumber());
            case 5: return com.bumptech.glide.e.h(((EPaperItemVO) o1).getPublicationDate(), ((EPaperItemVO) o2).getPublicationDate());
            // Uses the natural ordering of the elements themselves; case 11 does the same.
            case 6: return ((Comparable) o1).compareTo(o2);
            case 7: return com.bumptech.glide.e.h(((Method) o1).getName(), ((Method) o2).getName());
            case 8: return com.bumptech.glide.e.h(((s0_2) o1).getName(), ((s0_2) o2).getName());
            case 9:
                Integer result = pi.n.b((pi.m) o1, (pi.m) o2);
                // A null result counts as equal.
                return result == null ? 0 : result.intValue();
            case 10: return com.bumptech.glide.e.h((LocalDate) o2, (LocalDate) o1);
            case 11: return ((Comparable) o1).compareTo(o2);
            case 12: return com.bumptech.glide.e.h(((rm.i) o1).a, ((rm.i) o2).a);
        }
        // Reached for kind 13 and above or for a negative kind.
        a2.a_2 aVar1 = (a2.a_2) o1;
        a2.a_2 aVar2 = (a2.a_2) o2;
        int i1 = aVar1.e, i2 = aVar2.e;
        // Comparing instead of subtracting avoids int overflow; for e values 3 and 5 the result is
        // -1.
        return i1 == i2 ? 0 : i1 > i2 ? 1 : -1;
    }
}
