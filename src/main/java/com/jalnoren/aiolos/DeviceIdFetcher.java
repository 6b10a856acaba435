/*
 * Reads the advertising id with one raw binder call to the Google Play services identifier
 * service. The service connection hands the binder to the waiting thread through a one-slot queue,
 * and the caller blocks for at most three seconds. Every failure path returns "" or throws, and
 * the service is unbound once the bind has succeeded.
 */
package com.jalnoren.aiolos;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 获取设备的广告id（Google Play服务），须在工作线程调用。取不到时返回""。
 */
class DeviceIdFetcher {

    public static String fetch(Context context) throws Exception {
        // Capacity 1: offer drops any later binder instead of blocking the connection callback.
        final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                if (service != null) {
                    binders.offer(service);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        // When binding fails there is nothing to unbind, so the method returns before the try.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            return "";
        }
        try {
            // Blocks this thread; service callbacks arrive on the main thread, so waiting there
            // would block the very callback being waited for.
            IBinder binder = binders.poll(3, TimeUnit.SECONDS);
            if (binder == null) {
                return "";
            }
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // The interface token must match the descriptor the remote service checks before
                // it answers the call.
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                // Rethrows an exception written by the remote side before the string is read.
                reply.readException();
                String id = reply.readString();
                return id == null ? "" : id;
            } finally {
                reply.recycle();
                data.recycle();
            }
        } finally {
            // Runs on every path after a successful bind, including timeout and exceptions.
            context.unbindService(connection);
        }
    }
}
