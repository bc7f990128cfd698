/*
 * Gathers unrelated callbacks in one class: device-info getters and report hooks that return null
 * or do nothing, a log flusher, a SHA-256 digest factory, a resolution-based track picker, and
 * identifier lookups. The OAID lookup reads OaidCache's static state and registers a content
 * observer at most once. The binder path runs in order: asDidInterface turns an IBinder into a
 * DidAidlInterface, then readSupplierId sends a transaction through that proxy to read a string.
 */
package supplier;

import android.content.Context;
import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import apm.ApmHelper;

import com.apm.insight.log.ILog;
import com.apm.insight.log.VLog;
import com.bytedance.playerkit.player.source.MediaSource;
import com.bytedance.playerkit.player.source.Quality;
import com.bytedance.playerkit.player.source.Track;
import com.bytedance.playerkit.player.source.TrackSelector;
import com.bytedance.volc.vod.scenekit.strategy.VideoQuality;

import did.DidAidlInterface;
import did.DidAidlProxy;
import did.EpisodeViewHolder;

import deviceinfo.DeviceInfoProvider;

import report.ReportListener;

import config.ConfigProvider;

import oaid.OaidCache;
import oaid.OaidObserver;

import span.CustomSpan;

import stats.StatsListener;

import flush.Flushable;

import event.EventSink;

import digest.DigestHolder;

import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.json.JSONObject;

public class DeviceIdentifiers implements TrackSelector, DeviceInfoProvider, ReportListener, ConfigProvider, StatsListener, com.apm.insight.c_2, EventSink, Flushable {
	/**
	 * Volatile so a write on one thread is visible to readers on others.
	 */
	public static volatile DeviceIdentifiers instance;

	/**
	 * Returns an empty object for a null provider and, on any exception, the fields added so far;
	 * org.json's put drops a key whose value is null, so getters returning null leave those fields
	 * absent.
	 */
	public static JSONObject collectDeviceInfo() {
    JSONObject deviceInfo = new JSONObject();
    try {
      DeviceInfoProvider provider = ApmHelper.deviceInfoProvider;
      if (provider == null) {
        return deviceInfo;
      }
      deviceInfo.put("user_unique_id", provider.getUserUniqueId());
      deviceInfo.put("ab_sdk_version", ApmHelper.deviceInfoProvider.getAbSdkVersion());
      deviceInfo.put("ssid", ApmHelper.deviceInfoProvider.getSsid());
      deviceInfo.put("user_id", ApmHelper.deviceInfoProvider.getUserId());
      deviceInfo.put("device_id", ApmHelper.deviceInfoProvider.getDid());
      try {
        deviceInfo.put("access", com.bytedance.apm.common.utility.c_2.b(com.bytedance.apm.common.utility.c_2.c(ApmHelper.appContext)));
      } catch (Throwable th) {
        th.printStackTrace();
        return deviceInfo;
      }
    } catch (Exception e) {
    }
    return deviceInfo;
  }

  /**
   * Each identity getter here returns null, so with this class as provider collectDeviceInfo adds
   * none of those keys.
   */
  @Override
  public String getAbSdkVersion() {
    return null;
  }

  @Override
  public String getUserUniqueId() {
    return null;
  }

  @Override
  public String getSsid() {
    return null;
  }

  @Override
	public Object create() {
		// A new MessageDigest per call keeps holders from sharing digest state; Java requires
		// SHA-256 support, so the wrapped exception is not expected.
		try {
			return new DigestHolder(MessageDigest.getInstance("SHA-256"));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Flushes the tag's own logger asynchronously; without one, runs the global VLog.flush only
	 * when the tag equals f_2.j(), and on any error tries that fallback once more, ignoring its
	 * errors.
	 */
	public void flushLog(String tag) {
		try {
			ILog iLog = VLog.getInstance(tag);
			if (iLog != null) {
				iLog.asyncFlush();
			} else if (TextUtils.equals(com.apm.insight.f_2.j(), tag)) {
				VLog.flush();
			}
		} catch (Throwable e) {
			try {
        if (TextUtils.equals(com.apm.insight.f_2.j(), tag)) {
          VLog.flush();
        }
      } catch (Throwable ignored) {
      }
		}
	}

	public boolean isSpannable(CharSequence result) {
		return result instanceof CustomSpan;
	}

	@Override
	public String getDid() {
    return null;
  }

  @Override
  public String getUserId() {
    return null;
  }

	@Override
	public void reset() {
	}

	/**
	 * Uses the user's chosen resolution, or 720 when that is zero or negative, and returns the
	 * first track matching it, else the first track. With no choice, tracks at 480, 720 and 1080
	 * give the 720 one, while 480 and 1080 give 480; an empty list throws
	 * IndexOutOfBoundsException.
	 */
	@Override
	public Track selectTrack(int mediaType, int capabilities, List<Track> tracks, MediaSource source) {
		int preferredQuality = VideoQuality.getUserSelectedQualityRes(source);
		if (preferredQuality <= 0) {
			preferredQuality = 720;
		}
		for (Track track : tracks) {
			Quality quality = track.getQuality();
			if (quality != null && quality.getQualityRes() == preferredQuality) {
				return track;
			}
		}
		return tracks.get(0);
	}

	@Override
	public String getOaid(Context context) {
		String oaid = null;
		if (context == null) {
			return null;
		}
		OaidCache.getInstance(context);
		if (!OaidCache.supported) {
			return null;
		}
		OaidCache.getInstance(context);
		if (OaidCache.supported) {
			oaid = OaidCache.oaid;
			// queryId(0) runs and the static oaid is read again afterwards, so the result is
			// whatever that call stored there, possibly still null.
			if (oaid == null) {
				OaidCache.queryId(0);
				// Watch the OAID provider once so later changes reach the cache
				if (OaidCache.oaidObserver == null) {
					Context appContext = OaidCache.appContext;
					OaidCache cache = OaidCache.instance;
					OaidObserver observer = new OaidObserver(null);
					observer.cache = cache;
					observer.idType = 0;
					OaidCache.oaidObserver = observer;
					appContext.getContentResolver()
							.registerContentObserver(Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID"),
							true, OaidCache.oaidObserver);
				}
				oaid = OaidCache.oaid;
			}
		}
		return oaid;
	}

	@Override
	public Object asDidInterface(IBinder service) {
		// Value is not used.
		int flag = EpisodeViewHolder.flag;
		DidAidlInterface didInterface;
		// A same-process implementation found under the descriptor is used directly; any other
		// binder is wrapped in a DidAidlProxy for cross-process calls.
		if (service == null) {
			didInterface = null;
		} else {
			IInterface queryLocalInterface = service.queryLocalInterface("com.asus.msa.SupplementaryDID.IDidAidlInterface");
			if ((queryLocalInterface != null) && ((queryLocalInterface instanceof DidAidlInterface))) {
				didInterface = (DidAidlInterface) queryLocalInterface;
			} else {
				DidAidlProxy proxy = new DidAidlProxy();
				proxy.remote = service;
				didInterface = proxy;
			}
		}
		return didInterface;
	}

	@Override
	public void onReport(int vendor, Serializable data) {
	}

	@Override
	public Object readSupplierId(Object aidlInterface) throws RemoteException {
		if (aidlInterface == null) {
			return null;
		}

		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();

		try {
			// The cast below requires the proxy form from asDidInterface; readException rethrows a
			// remote failure before the string is read, and the finally block recycles both
			// parcels either way.
			_data.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface");
			((DidAidlProxy) aidlInterface).remote.transact(3, _data, _reply, 0);
			_reply.readException();
			return _reply.readString();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}
}
