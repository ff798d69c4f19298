/*
 * Defines a Binder IPC contract with three void calls that carry primitives and strings between
 * processes. On the receiving side, Stub.onTransact checks the interface token, reads the
 * arguments from the Parcel in a fixed order and dispatches to the abstract methods. On the
 * calling side, Proxy writes the same arguments in the same order, sends them with a blocking
 * transact, then rethrows any exception the remote side reported. asInterface returns the local
 * object when the binder lives in this process and wraps it in a Proxy otherwise. When transact
 * returns false, a static default implementation, if one is set, gets the call instead.
 */
package com.lanvavio.car8891;

public interface IImpression extends android.os.IInterface {
    public abstract class Stub extends android.os.Binder implements com.lanvavio.car8891.IImpression {
        /**
         * Token that Proxy writes first in every request and enforceInterface checks before any
         * arguments are read, so both processes must use the identical string or the call is
         * rejected.
         */
        private static final java.lang.String DESCRIPTOR = "com.lanvavio.car8891.IImpression";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registering this object under DESCRIPTOR makes queryLocalInterface on this binder
            // return the object itself, which is how asInterface avoids a proxy within one
            // process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.lanvavio.car8891.IImpression interface,
         * generating a proxy if needed.
         */
        public static com.lanvavio.car8891.IImpression asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // Non-null only when the binder's object lives in this process; the instanceof check
            // covers an object registered under the same descriptor but of another type.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.lanvavio.car8891.IImpression))) {
                return ((com.lanvavio.car8891.IImpression) iin);
            }
            // Remote binder: every call made through the returned object is marshalled into
            // Parcels and crosses the process boundary.
            return new com.lanvavio.car8891.IImpression.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                // Descriptor queries are answered without enforceInterface, since they carry no
                // token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_basicTypes: {
                    // Reads must follow the Proxy's write order exactly (int, long, boolean as
                    // int, float, double, string); any mismatch shifts every later value.
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    long _arg1;
                    _arg1 = data.readLong();
                    boolean _arg2;
                    // Booleans travel as ints, and any nonzero value counts as true; the Proxy
                    // writes 1 or 0.
                    _arg2 = (0 != data.readInt());
                    float _arg3;
                    _arg3 = data.readFloat();
                    double _arg4;
                    _arg4 = data.readDouble();
                    java.lang.String _arg5;
                    _arg5 = data.readString();
                    this.basicTypes(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    // Marks the reply as successful so the Proxy's readException returns normally.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_recode: {
                    // Two strings, read in the order the Proxy's record writes desc then page.
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    this.record(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_cacheWelcomeAd: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    this.cacheWelcomeAd(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                // Codes not listed here fall back to Binder's own handling.
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements com.lanvavio.car8891.IImpression {
            /**
             * The remote binder; asBinder hands it back so the proxy can be passed on or compared.
             */
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, java.lang.String aString) throws android.os.RemoteException {
                // Parcels come from a shared pool; the finally block returns both even when
                // transact throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(anInt);
                    _data.writeLong(aLong);
                    _data.writeInt(((aBoolean) ? (1) : (0)));
                    _data.writeFloat(aFloat);
                    _data.writeDouble(aDouble);
                    _data.writeString(aString);
                    // Flags 0 makes this a synchronous call: the caller blocks until the remote
                    // onTransact has finished and filled _reply.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_basicTypes, _data, _reply, 0);
                    // transact returns false when the remote side did not handle the code; the
                    // call then goes to sDefaultImpl if one is set, and otherwise the reply is
                    // read as usual.
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().basicTypes(anInt, aLong, aBoolean, aFloat, aDouble, aString);
                        return;
                    }
                    // Rethrows an exception the remote side wrote into the reply; on success it
                    // only consumes the no-exception header.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void record(java.lang.String desc, java.lang.String page) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(desc);
                    _data.writeString(page);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_recode, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().record(desc, page);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void cacheWelcomeAd(java.lang.String adId, java.lang.String adJson) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(adId);
                    _data.writeString(adJson);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_cacheWelcomeAd, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().cacheWelcomeAd(adId, adJson);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Static and public, so one fallback is shared by every Proxy in the process; null
             * means there is no fallback.
             */
            public static com.lanvavio.car8891.IImpression sDefaultImpl;
        }

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION, shared by Stub and Proxy, so both
         * processes must agree on this numbering.
         */
        static final int TRANSACTION_basicTypes = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_recode = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_cacheWelcomeAd = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);

        public static com.lanvavio.car8891.IImpression getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }


    public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, java.lang.String aString) throws android.os.RemoteException;

    public void record(java.lang.String desc, java.lang.String page) throws android.os.RemoteException;


    public void cacheWelcomeAd(java.lang.String adId, java.lang.String adJson) throws android.os.RemoteException;
}
