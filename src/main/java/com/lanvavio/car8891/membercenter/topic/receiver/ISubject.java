/*
 * Observer-pattern subject: attaches and detaches observers and notifies them with an int type.
 */
package com.lanvavio.car8891.membercenter.topic.receiver;

/**
 * ISubject (被观察者) (观察者模式)
 *
 */
public interface ISubject {

    public void attach(IObserver observer);

    public void detach(IObserver observer);

    public void notifyObservers(int type);

}
