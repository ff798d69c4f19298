package com.lanvavio.car8891.membercenter.topic.receiver;

/** Told the number of unread topics whenever it changes. */
public interface IObserver {

    public void update(int unReadNum);

}
