/*
 * Measures how long named pages take to finish loading. addPage records a start time and a count
 * of outstanding requests under an id, and loaded counts one request down. hunter runs from
 * EhunterLayout's draw pass and, once the count is zero, passes the elapsed milliseconds to
 * GaTimeStat.gaEvent. Finished ids then move from pagePool to scrapedPool.
 */
package com.lanvavio.car8891.optimization.ehunter;

import com.lanvavio.car8891.unit.GaTimeStat;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

public class Ehunter {
    /**
     * Created on the first getInstance call and then shared by every caller, so all layouts and
     * loaders see one page table.
     */
    private static Ehunter sInstance;
    private Map<Integer, VirtualPage> pagePool = new HashMap<>();
    private Queue<Integer> scrapedPool = new LinkedList<>();

    public static Ehunter getInstance() {
        if (sInstance == null) {
            sInstance = new Ehunter();
        }
        return sInstance;
    }

    public int addPage(int requestSize, String name) {
        int pageId;
        // ids of pages already reported are reused first
        if (!scrapedPool.isEmpty()) {
            pageId = scrapedPool.poll();
        } else {
            // While no freed id is waiting, the keys in pagePool are exactly 0 to size-1, so size
            // is the next free id; with pages 0, 1 and 2 live, the new page gets 3.
            pageId = pagePool.size();
        }
        VirtualPage page = new VirtualPage();
        page.startTime = System.currentTimeMillis();
        page.pageName = name;
        page.requestSize = requestSize;
        pagePool.put(pageId, page);
        return pageId;
    }

    public void loaded(int pageId) {
        VirtualPage page = pagePool.get(pageId);
        if (page != null) {
            // The count is not bounded here, so extra calls push it below zero.
            page.requestSize--;
        }
    }

    void hunter(int pageId) {
        VirtualPage page = pagePool.get(pageId);
        // A page is reported only when its count is exactly zero; a page added with requestSize 0
        // is reported on the first draw after it is added.
        if (page != null && page.requestSize == 0) {
            long spend = System.currentTimeMillis() - page.startTime;
            GaTimeStat.gaEvent("頁面速度", page.pageName, spend + "");
            // Removing the entry means later draws find no page, so each page is reported at most
            // once; queueing the id keeps ids small.
            pagePool.remove(pageId);
            scrapedPool.add(pageId);
        }
    }

    private static class VirtualPage {
        private long startTime;
        private String pageName;
        private int requestSize;
    }

}
