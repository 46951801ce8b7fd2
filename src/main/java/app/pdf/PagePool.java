/*
 * Holds rendered page bitmaps in two queues ordered by page number and keeps their combined count
 * below 120 by recycling bitmaps; find does a linear scan for an equal entry.
 */
package app.pdf;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.PriorityQueue;

import model.PageBitmap;

public final class PagePool {
    public final PriorityQueue<PageBitmap> activePages;
    public final PriorityQueue<PageBitmap> passivePages;
    public final ArrayList pool;
    public final Object lock = new Object();

    public PagePool() {
        PageComparator pageComparator = new PageComparator();
        // 120 is only the initial capacity; the queues grow past it until makeFreeSpace trims
        // them.
        this.activePages = new PriorityQueue<>(120, pageComparator);
        this.passivePages = new PriorityQueue<>(120, pageComparator);
        this.pool = new ArrayList();
    }

    @Nullable
    public static PageBitmap find(PriorityQueue<PageBitmap> priorityQueue, PageBitmap id) {
        // PriorityQueue iteration has no set order, so among equal entries whichever is met first
        // is returned; null when none matches.
        Iterator it = priorityQueue.iterator();
        PageBitmap page;
        do {
            if (!it.hasNext()) {
                return null;
            }
            page = (PageBitmap) it.next();
        } while (!page.equals(id));
        return page;
    }

    // Recycles queued bitmaps, passive ones first, until fewer than 120 remain.
    public final void makeFreeSpace() {
        synchronized (this.lock) {
            // poll takes the lowest page number first; e.g. 100 active and 25 passive total 125,
            // so six passive bitmaps are recycled to reach 119.
            while (this.activePages.size() + this.passivePages.size() >= 120 && !this.passivePages.isEmpty()) {
                ((PageBitmap) this.passivePages.poll()).bitmap.recycle();
            }
            while (this.activePages.size() + this.passivePages.size() >= 120 && !this.activePages.isEmpty()) {
                ((PageBitmap) this.activePages.poll()).bitmap.recycle();
            }
        }
    }

    public final class PageComparator implements Comparator {
        @Override
        public final int compare(Object obj, Object obj2) {
            int i = ((PageBitmap) obj).pageNumber;
            int i2 = ((PageBitmap) obj2).pageNumber;
            // Compares rather than subtracts, so no overflow; equal page numbers tie at 0.
            if (i == i2) {
                return 0;
            }
            return i > i2 ? 1 : -1;
        }
    }
}
