/*
 * Singly linked list of upload records behind a sentinel head whose file is null, with a tail
 * pointer for constant-time appends. Positions count from 0 at the first record after the
 * sentinel.
 */
package com.lanvavio.car8891.optimization.upload;

public class UploadRecordList {
    private UploadRecord mHead;
    private UploadRecord mTail;

    public UploadRecordList() {
        mHead = new UploadRecord(null);
        mTail = mHead;
    }

    public void insertRecord(UploadRecord record) {
        if (record == null) {
            return;
        }
        mTail.mNext = record;
        mTail = record;
    }

    /**
     * Matches by identity and returns -1 when the record is absent, for example after deletion.
     */
    public int getPosition(UploadRecord record) {
        UploadRecord node = mHead.mNext;
        int pos = 0;
        while (node != null) {
            if (node == record) {
                return pos;
            }
            node = node.mNext;
            pos++;
        }
        return -1;
    }

    public UploadRecord deleteRecord(int target) {
        int pos = 0;
        UploadRecord node = mHead;
        // Walks target steps from the sentinel to reach the predecessor: target 1 stops at the
        // first record and unlinks the second, and a negative target unlinks the first.
        while (pos < target && node != null) {
            pos++;
            node = node.mNext;
        }

        if (node == null || node.mNext == null) {
            return null;
        }

        UploadRecord retNode = node.mNext;
        // Removing the last record moves the tail back to its predecessor, so later appends stay
        // linked.
        if (retNode == mTail) {
            mTail = node;
        }
        node.mNext = retNode.mNext;
        retNode.mNext = null;
        return retNode;
    }

    public void clear() {
        UploadRecord removeNode = mHead.mNext;
        while (removeNode != null) {
            // mock records are never submitted and have no future
            if (removeNode.mFuture != null) {
                removeNode.mFuture.cancel(true);
            }
            removeNode = removeNode.mNext;
        }
        mHead.mNext = null;
        mTail = mHead;
    }
}
