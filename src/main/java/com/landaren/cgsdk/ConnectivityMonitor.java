/*
 * Watches networks matching a default NetworkRequest through the system ConnectivityManager on
 * behalf of a native callback handle, and reports to native code through nativeOnLost.
 * startListener stores the handle and registers this object, stopListener unregisters it, zeroes
 * the handle and clears the network map, and finalize calls stopListener. The map, keyed by
 * Network, is shared by the capability, loss and unavailable callbacks. A capability update is
 * reported only when its network is new, while every loss is reported as long as a handle is set.
 */
package com.landaren.cgsdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.HashMap;

public class ConnectivityMonitor extends ConnectivityManager.NetworkCallback {
    private long mNativeCallback;

    private Context mContext;
    private ConnectivityManager mConnect;
    private final String TAG = "ConnectivityMonitor";
    /**
     * Last capabilities per network; only networks reporting at least 1 kbps downstream are added,
     * and its size tells whether another network is known.
     */
    private HashMap<Network, NetworkCapabilities> mNetworks = new HashMap<>();
    private long mStartListeningTime = 0L;

    public ConnectivityMonitor(Context context) {
        mContext = context;
        mConnect = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    public void finalize() throws Throwable {
        stopListener();
    }

    // 0 for unlisten
    public void startListener(long nativeCallback) {
        // Drops any earlier registration first, so a second call re-registers for the new handle
        // and a call with 0 leaves nothing registered.
        if(mNativeCallback != 0) {
            stopListener();
        }
        mNativeCallback = nativeCallback;
        mStartListeningTime = System.currentTimeMillis();

        if(mNativeCallback != 0) {
            var networkRequest = new NetworkRequest.Builder()
                .build();
            try {
                mConnect.registerNetworkCallback(networkRequest, this);
            } catch (Exception e) {
                Log.e(TAG, "registerNetworkCallback failed: " + e);
            }
        }
    }

    /**
     * Unregisters only when a handle is set, since registration happens only then; a failed
     * unregister is logged and the state is still reset.
     */
    public void stopListener() {
        if(mNativeCallback != 0) {
            try {
                mConnect.unregisterNetworkCallback(this);
            } catch (Exception e) {
                Log.e(TAG, "unregisterNetworkCallback failed: " + e);
            }
        }
        mNativeCallback = 0;
        mNetworks.clear();
    }

    @Override
    public void onAvailable(@NonNull Network network) {
    }

    @Override
    public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
        final int kDownstreamBandwidthKbps = networkCapabilities.getLinkDownstreamBandwidthKbps();

        boolean netChanged = true;
        // Updates without a positive downstream bandwidth are dropped without being stored, so a
        // later onLost for that network logs a warning and reports cellular false.
        if (kDownstreamBandwidthKbps < 1) {
            return;
        } else {
            // A network already in the map, or a cellular one while any network is known, is
            // stored but not reported.
            if (mNetworks.get(network) != null) {
                netChanged = false;
            }
            else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) && (mNetworks.size() > 0)) {
                netChanged = false;
            }
        }

        // ignore changes reported right after listening started
        if (System.currentTimeMillis() - mStartListeningTime < 1000) {
            // Example: listening starts at 0 ms and network N first reports at 500 ms; N is stored
            // but not reported, and its updates after 1000 ms are not reported either, since N is
            // already known.
            netChanged = false;
        }

        mNetworks.put(network, networkCapabilities);
        if (!netChanged) {
           return;
        }

        // Reads the handle once so the zero check and the call use the same value.
        var nativeCallback = mNativeCallback;
        if (nativeCallback != 0) {
            ConnectivityMonitor.nativeOnLost(nativeCallback, true/*active lost*/, false/*cellular lost*/);
        }
    }

    @Override
    public void onBlockedStatusChanged(@NonNull Network network, boolean blocked) {
    }

    @Override
    public void onLosing(@NonNull Network network, int maxMsToLive) {
    }

    @Override
    public void onLost(@NonNull Network network) {
        boolean isCellularLost = false;
        if (mNetworks.get(network) != null) {
            NetworkCapabilities cap = mNetworks.get(network);
            // Cellular loss is flagged only when another network is still in the map, so losing
            // the only known network passes false even if it is cellular.
            if ((cap != null) && cap.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) &&
                    (mNetworks.size() > 1)) {
                isCellularLost = true;
            }
            mNetworks.remove(network);
        } else {
            Log.w(TAG,"onLost cap is empty.");
        }

        var nativeCallback = mNativeCallback;
        if (nativeCallback != 0) {
            ConnectivityMonitor.nativeOnLost(nativeCallback, true/*active lost*/, isCellularLost/*cellular lost*/);
        }
    }

    @Override
    public void onLinkPropertiesChanged(@NonNull Network network, @NonNull LinkProperties linkProperties) {
    }

    @Override
    public void onUnavailable() {
        // Clears the map without notifying native code; logs only when networks were known.
        if (mNetworks.size() != 0) {
            Log.e(TAG, "onUnavailable");
        }
        mNetworks.clear();
    }

    public static native void nativeOnLost(long callback, boolean otherNetworkIsAvailable, boolean isCellularLost);
}
