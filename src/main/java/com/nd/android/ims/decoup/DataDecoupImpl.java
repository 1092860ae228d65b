/*
 * Keeps an IM connection's queue of pending sends, its heartbeat escalation, its login handshake
 * and its lifecycle events in order, with all state held in the ConfigStore singleton. Pending
 * items live in ConfigStore's sorted map keyed by sequence number. Key 0 is a heartbeat marker
 * checked against the verbose flag, and other keys are sends that are reported through
 * notifySendFailed once their prefix has expired. The two login methods hand off to the send
 * thread by polling the receive thread's state every 600 ms and then calling notify on sendClient
 * under its monitor. pendingAck is true while they wait and is cleared on timeout or refusal.
 * Control commands go out through the PacketSender singleton, and the get...Packet methods build
 * raw request bytes through packetBuilder.
 */
package com.nd.android.ims.decoup;

import android.content.Intent;
import android.os.Bundle;

import com.nd.android.core.RuntimeState;
import com.nd.android.core.logging.Logger;
import com.nd.android.u.d.util.ServiceUtil;
import com.nd.android.u.ims.packet.PacketBuilder;
import com.nd.android.u.ims.packet.impl.DefaultPacketBuilder;
import com.nd.android.u.settings.ConfigStore;
import com.nd.android.ims.service.ImsStatus;
import com.nd.android.ims.service.MessageSendClientBase;
import com.nd.android.ims.service.ReceiveMessageServiceBase;

import java.util.Iterator;
import java.util.Map;

public class DataDecoupImpl extends ProxyMessageHandler {

	/**
	 * Shared builder that turns the status, close, sync and ping requests into the raw bytes
	 * returned by the get...Packet methods.
	 */
	protected PacketBuilder packetBuilder = DefaultPacketBuilder.getInstance();
	/**
	 * One intent object is reused: each handleLoginTicket call puts fresh extras on it and
	 * broadcasts it again.
	 */
	private Intent stopSelfIntent = new Intent("com.nd.android.action.ACTION_STOPSELF");
	/**
	 * Scratch bundle, cleared and refilled on each login ticket before its contents are copied
	 * onto stopSelfIntent.
	 */
	private Bundle extras = new Bundle();

	/**
	 * Looks at only the second map entry, because isActive calls it while the head is a verbose
	 * heartbeat marker that has not expired. It returns false when there is no second entry or
	 * when that entry is a marker. Otherwise it returns true just when the map is left empty.
	 */
	private boolean processPendingMessages() {
		Iterator<Map.Entry<Integer, String>> it = ConfigStore.getInstance().getSortedMap().entrySet().iterator();
		boolean flag = false;
		// 跳过第一项
		if (it.hasNext()) {
			it.next();
		}
		if (it.hasNext()) {
			Map.Entry<Integer, String> entry = it.next();
			Integer seq = entry.getKey();
			String value = entry.getValue();
			// A marker in second place: when verbose is set and its prefix has expired after 14,
			// go-offline plus network-available forces a reconnect. Otherwise, with verbose clear,
			// the marker is simply dropped. Either way the result is false.
			if (seq == 0) {
				if (ConfigStore.getInstance().isVerbose()) {
					flag = false;
					if (ServiceUtil.isExpired(ServiceUtil.extractPrefix(value), 14)) {
						PacketSender.getInstance().sendGoOffline();
						PacketSender.getInstance().sendNetworkAvailable();
						it.remove();
						ConfigStore.getInstance().setVerbose(false);
						Logger.error("IMSDataDecoupImpl",
							"cheak heatbeat 17 timeout");
					}
				} else {
					it.remove();
					Logger.verbose("IMSDataDecoupImpl",
						"receive heatbeat 17");
				}

				return flag;
			} else {
				// An expired send counts as one failure in mode. Modes 0 and 1 step up to 1 and 2,
				// and the third failure (mode 2) resets mode to 0 and forces a reconnect. The
				// entry is reported and removed in every case.
				flag = ServiceUtil.isExpired(ServiceUtil.extractPrefix(value), 30);
				if (flag) {
					 Logger.error("IMSDataDecoupImpl", "value　send fail");
                     if (ConfigStore.getInstance().getMode() >= 2) {
                            ConfigStore.getInstance().setMode(0);
                            PacketSender.getInstance().sendGoOffline();
    						PacketSender.getInstance().sendNetworkAvailable();
                        } else {
                            ConfigStore.getInstance().setMode(ConfigStore.getInstance().getMode() + 1);
                        }
                    super.notifySendFailed(value);
                    it.remove();
				}
				// The expiry result is discarded here: true comes back only if the map is now
				// empty, whether or not this entry had expired.
				if (ConfigStore.getInstance().getSortedMap().size() > 0) {
					flag = false;
				} else {
					flag = true;
				}
			}
		}

		return flag;
	}
	private void resetLoginTime(){
			// The end time is the reference that getCount and getMode measure offline minutes
			// from.
			ConfigStore.getInstance().setEndTime(0L);
	}

	@Override
	public int getStatus(int count) {
		// Returns the superclass session state unchanged. The only side effect is a lose-line
		// relogin when the session is not connected, compact is not set and the state is 0.
		int sessionState = super.getSessionState(count);

		if (!ConfigStore.getInstance().isConnected()) {
			if (!ConfigStore.getInstance().isCompact() && sessionState == 0) {
				Logger.error("IMSDataDecoupImpl",
						"15 minutes to check network");
				PacketSender.getInstance().sendLoseLineRelogin();
			}
		}
		return sessionState;

	}

	@Override
	public void refresh() {
		// stop cancels with the same context, activity class and tag, so the two calls must keep
		// using the same pair.
		ServiceUtil.scheduleAlarm(
				ConfigStore.getInstance().getContext(),
				RuntimeState.activityClass, RuntimeState.tag);
	}

	@Override
	public void setOnlineStatus(int status, boolean changed) {
		// A changed status is stored as the network type, and an unchanged one falls back to the
		// stored retry count. The status passed in is forwarded either way.
		if (changed) {
			ConfigStore.getInstance().setNetworkType(status);
			
		} else {
			ConfigStore.getInstance().setNetworkType(ConfigStore.getInstance().getRetryCount());
		}

		forwardStatus(status);
	}

	@Override
	public void handleLoginTicket(String ticket) {

		// Polls up to 12 times for the receive thread to reach WAITING, with 11 sleeps of 600 ms
		// (about 6.6 s). An interrupted sleep still uses up an attempt, because continue advances
		// i.
		MessageSendClientBase.pendingAck = true;
		for (int i = 0; i < 12; i++) {
			try {
				if (ReceiveMessageServiceBase.receiveThread != null && ReceiveMessageServiceBase.receiveThread.getState() == Thread.State.WAITING) {
					break;
				}
				
				// On the last failed check the state reset, broadcast and ticket forwarding below
				// are all skipped. Only pendingAck is cleared and the send thread is woken.
				if (i == 11) {
					Logger.error("IMSDataDecoupImpl",
							"36864's fail count: " + (i + 1));
					MessageSendClientBase.pendingAck = false;
					synchronized (ReceiveMessageServiceBase.sendClient) {
						Logger.error("IMSDataDecoupImpl",
								"messageSendClient timeout******************notify");
						ReceiveMessageServiceBase.sendClient.notify();

					}
					return;
				}
				Logger.verbose("IMSDataDecoupImpl",
						"36864's count: " + (i + 1));
				java.lang.Thread.sleep(600);
			} catch (InterruptedException e) {
				continue;
			}

		}
		// The receive thread is ready: clear ready, reset the heartbeat escalation level and
		// verbose marker, and mark the session active.
		ConfigStore.getInstance().setReady(false);
		ConfigStore.getInstance().setLevel(0);
		ConfigStore.getInstance().setVerbose(false);
		ConfigStore.getInstance().setActive(true);
		 int k = ConfigStore.getInstance().getRetryCount();
	        // Retry counts 0 and 6 are sent as 1, the same mapping getStatusPacket uses.
	        if (k == 0 || k == 6) {
	            k = 1;
	        }
	        // The mapped value is stored as the network type and is forwarded as the status just
	        // below, after the send thread has been woken.
	        ConfigStore.getInstance().setNetworkType(k);
		// Woken once online: the command the send thread takes next (a log out queued meanwhile)
		// is sent, not dropped as one that came while offline.
		synchronized (ReceiveMessageServiceBase.sendClient) {
			Logger.verbose("IMSDataDecoupImpl",
					"messageSendClient ******************notify");
			ReceiveMessageServiceBase.sendClient.notify();
			// The status update runs while the sendClient monitor is held, so it finishes before
			// the woken thread can take the monitor.
			ImsStatus.getInstance().updateStatus();
		}
		Logger.verbose("IMSDataDecoupImpl",
				"MessageReceiveClient  notify MessageSend ");
			forwardStatus(k);

		// The same four keys are written on every call, so each broadcast carries the current sync
		// point, device id and LBS address.
		extras.clear();
		extras.putLong("lastloguid", ConfigStore.getInstance().getLastSync());
		extras.putString("packagename", RuntimeState.getDeviceId());
		extras.putString("lbs_url", RuntimeState.getLbsUrl());
		extras.putInt("port", RuntimeState.getLbsPort());
		stopSelfIntent.putExtras(extras);
		ConfigStore.getInstance().getContext().sendBroadcast(stopSelfIntent);

	    // Runs after the broadcast and before the ticket is forwarded.
	    ConfigStore.getInstance().setLocked(false);
		// The ticket is forwarded last, after the send thread has been woken and the unlock.
		forwardLoginTicket(ticket);
		
	}
	/**
	 * The accepted path is the same handshake with 14 attempts (about 7.8 s). It returns on success
	 * and only breaks on timeout. Refused clears the login end time and wakes sendClient at once.
	 */
	@Override
	public void handleLoginResult(boolean accepted) {

		if (accepted) {
			// On success pendingAck stays true, because only the timeout branch and the refused
			// branch clear it.
			MessageSendClientBase.pendingAck = true;
			for (int i = 0; i < 14; i++) {
				try {
					if (ReceiveMessageServiceBase.receiveThread != null
							&& ReceiveMessageServiceBase.receiveThread.getState() == Thread.State.WAITING) {

						synchronized (ReceiveMessageServiceBase.sendClient) {
							Logger.verbose("IMSDataDecoupImpl",
									"messageSendClient ******************notify");
							ReceiveMessageServiceBase.sendClient.notify();
						}
						Logger.verbose("IMSDataDecoupImpl",
								"MessageReceiveClient  notify MessageSend 117");

						return;
					}
					if (i == 13) {
						Logger.error("IMSDataDecoupImpl",
								"117's fail count: " + (i + 1));
						MessageSendClientBase.pendingAck = false;
						synchronized (ReceiveMessageServiceBase.sendClient) {
							Logger.error("IMSDataDecoupImpl",
									"messageSendClient timeout ******************notify");
							ReceiveMessageServiceBase.sendClient.notify();
						}
						// The loop ends after the notify, and nothing follows it, so this break
						// acts as a return.
						break;
					}
					Logger.verbose("IMSDataDecoupImpl", "117's count: "
							+ (i + 1));
					java.lang.Thread.sleep(600);
				} catch (InterruptedException e) {
					continue;
				}

			}

		} else {
			
			Logger.verbose("IMSDataDecoupImpl", "Login authentication failed");
			// A refused login zeroes the end time, so the offline-minute checks in getCount and
			// getMode measure from 0.
			resetLoginTime();
			MessageSendClientBase.pendingAck = false;
			synchronized (ReceiveMessageServiceBase.sendClient) {
				Logger.verbose("IMSDataDecoupImpl",
						"messageSendClient timeout ******************notify");
				ReceiveMessageServiceBase.sendClient.notify();
			}

		}

	}

	@Override
	public void stop() {
		ServiceUtil.cancelAlarm(
				ConfigStore.getInstance().getContext(), RuntimeState.activityClass, RuntimeState.tag);

	}

	@Override
	public void setOptionFlag(int type, boolean changed) {
		// Same fallback pattern as setOnlineStatus: a changed flag stores the given type,
		// otherwise the configured default secondary type.
		if (changed) {
			ConfigStore.getInstance().setSecondaryType(type);
		} else {
			ConfigStore.getInstance().setSecondaryType(ConfigStore.getInstance().getDefaultSecondaryType());
		}
	}

	@Override
	public boolean setConnecting(boolean connecting) {
		// Setting is refused while compact is already set. Clearing is always accepted.
		if (connecting && ConfigStore.getInstance().isCompact()) {
	
				Logger.verbose("IMSDataDecoupImpl",
						"Connecting systems new, return connect system cmd unavailable");
				return false;
		
		} else {
			ConfigStore.getInstance().setCompact(connecting);
			return true;
		}

	}

	@Override
	public int getCount() {

		// Minutes since the stored end time: above 25 gives 0, and 25 or less gives 5. For
		// example, 30 minutes returns 0 and exactly 25 returns 5.
		int offlinetime = ServiceUtil.minutesBetween(System.currentTimeMillis(),
				ConfigStore.getInstance().getEndTime());
		Logger.verbose("IMSDataDecoupImpl", "offlinetime: " + offlinetime);
		if (offlinetime > 25) {
			return 0;
		} else {
			return 5;
		}

	}

	@Override
	public void settlePending(int seq, boolean accepted) {
		// Any reply, accepted or refused, resets the consecutive-failure counter that isActive and
		// processPendingMessages escalate. A refused entry is reported but left in the map.
		ConfigStore.getInstance().setMode(0);
		Map<Integer, String> m =  ConfigStore.getInstance().getSortedMap();
		// A refused request notifies the stored value. If seq is absent, m.get gives null and null
		// is passed on. An accepted one removes the entry.
		if(!accepted){
			super.notifySendFailed(m.get(seq));
		}else{
			m.remove(seq);
		}
	
	}

	@Override
	public int getMode() {
		// Same 25-minute threshold as getCount, mapped to 8 for a longer time offline and 7
		// otherwise.
		int offlinetime = ServiceUtil.minutesBetween(System.currentTimeMillis(),
				ConfigStore.getInstance().getEndTime());
		Logger.verbose("IMSDataDecoupImpl", "offlinetime: " + offlinetime);
		if (offlinetime > 25) {
				return 8;
		} else {
				return 7;
		}
	}

	
	@Override
	public void settlePendingAndNotify(int seq, boolean accepted) {
		// Same settling as settlePending, then the listener, when one is set, gets the sequence
		// and outcome.
		ConfigStore.getInstance().setMode(0);
		Map<Integer, String> m =  ConfigStore.getInstance().getSortedMap();
		if(!accepted){
			Logger.info("IMSDataDecoupImpl", "Receive messages that return status 404");
			super.notifySendFailed(m.get(seq));
		}else{
			m.remove(seq);
		}
		if(listener !=null){
				listener.onStatusFlag(seq, accepted);
		}

	}

	
	@Override
	public void setExtraFlag(int i, boolean flag) {
		// Records the flag in the superclass, then repeats it to the listener when one is set.
		super.setExtraFlag(i, flag);
		if(listener !=null){
			listener.onStatusFlag(i, flag);
		}
	
	}

	
	@Override
	public boolean isActive() {
		// An empty queue counts as active with no further checks. Otherwise the result is true
		// only when the map has been emptied by the end.
		if (ConfigStore.getInstance().getSortedMap().size() <= 0) {
			return true;
		} else {
	
			Iterator<Map.Entry<Integer, String>> it = ConfigStore.getInstance().getSortedMap().entrySet().iterator();
			if(!ConfigStore.getInstance().isConnected()){
				   // While disconnected, every entry is visited: heartbeat markers are dropped,
				   // and sends whose prefix expired after 20 are reported and removed.
				   while (it.hasNext()) {
						Map.Entry<Integer, String> entry = it.next();
						String value = entry.getValue();
						 if(entry.getKey() !=0){
								   if (ServiceUtil.isExpired(
											ServiceUtil.extractPrefix(value), 20)) {
				
									   Logger.error("IMSDataDecoupImpl", "offline value　send fail");
				                       super.notifySendFailed(value);
				                       it.remove();
				                   }
						 }else{
							 it.remove();
						 }

					}
			}else{
				// While connected, only the head entry is judged, by the same marker and 30 rules
				// as processPendingMessages.
				if (it.hasNext()){// 已连接
					 Map.Entry<Integer, String> entry = it.next();
					Integer seq = entry.getKey();
					String value = entry.getValue();
                    if (seq == 0) {
                        if (ConfigStore.getInstance().isVerbose()) {
                            if(ServiceUtil.isExpired(
                                    ServiceUtil.extractPrefix(value),14)){

                                PacketSender.getInstance().sendGoOffline();
								PacketSender.getInstance().sendNetworkAvailable();
                                it.remove();
                                ConfigStore.getInstance().setVerbose(false);
                                Logger.error("IMSDataDecoupImpl",
                                        "cheak heatbeat 17 timeout");
                            }else{
								// A heartbeat that is still pending and not expired defers to the
								// entry behind it, and that result is returned directly.
								return processPendingMessages();
							}
                        } else {
                            it.remove();
                            Logger.verbose("IMSDataDecoupImpl",
                                    "receive heatbeat 17");
                        }

                        // Every path that reaches here has removed the marker, so the recursion
                        // handles the new head and its depth is bounded by the map size. Its
                        // result is discarded and false comes back even if the map is now empty.
                        isActive();
                        return false;

                    } else {
                        if (ServiceUtil.isExpired(
                                ServiceUtil.extractPrefix(value), 30)) {
                            Logger.error("IMSDataDecoupImpl", "value　send fail");
                            // Same failure escalation as processPendingMessages: the third
                            // consecutive failure resets mode and reconnects.
                            if (ConfigStore.getInstance().getMode() >= 2) {
                                ConfigStore.getInstance().setMode(0);
                                PacketSender.getInstance().sendGoOffline();
        						PacketSender.getInstance().sendNetworkAvailable();
                            } else {
                                ConfigStore.getInstance().setMode(ConfigStore.getInstance().getMode() + 1);
                            }
                            super.notifySendFailed(value);
                            it.remove();
                        }
                    }
				}
				
			}
			if(ConfigStore.getInstance().getSortedMap().size() <= 0){
				return true;
			}else{
				return false;
			}


		}
	}

	@Override
	public void start() {
		// Drains the whole map. Sends expired after 3 are reported and counted in k. A fresh send
		// is reported only while k is exactly 2: expired, expired, fresh reports all three, but
		// three expired followed by a fresh one leaves the fresh one unreported.
		Iterator<Map.Entry<Integer, String>> it = ConfigStore
				.getInstance().getSortedMap().entrySet().iterator();
		int k = 0;
		while (it.hasNext()) {
			boolean flag = false;
			Map.Entry<Integer, String> entry = it.next();
			String value = entry.getValue();
			if(entry.getKey()!=0){
				 flag = ServiceUtil.isExpired(
							ServiceUtil.extractPrefix(value), 3);
						if (flag) {
							Logger.error("IMSDataDecoupImpl", "offline value　send fail");
		                    super.notifySendFailed(value);
		                    it.remove();
		                    k++;
		                } else {
		                    if (k == 2) {
		                           super.notifySendFailed(value);
		                           it.remove();
		                    } else {
		                    	it.remove();
		                    }
		                }
			}else{
				it.remove();

			}
		
		}
		
	}

	@Override
	public void initialize() {
		// Records the start time that onStop measures heartbeat out-time from.
		ConfigStore.getInstance().setStartTime(System.currentTimeMillis());
		
	}

	@Override
	public void release() {
		// Heartbeat escalation by level: 0 sends a plain heartbeat, 1 sends one with a fresh id,
		// and 2 or more reconnects. Each heartbeat raises the level. reconnect() and handleLoginTicket
		// reset it to 0.
		if (ConfigStore.getInstance().isConnected()) {
            // Acts only while connected. Level 2 or more does not raise the level, so each call
            // keeps forcing a reconnect until reconnect or handleLoginTicket resets it.
            int level = ConfigStore.getInstance().getLevel();
            if (level >= 2) {
            	PacketSender.getInstance().sendGoOffline();
				PacketSender.getInstance().sendNetworkAvailable();

            } else {
                if (level == 1) {
                    PacketSender.getInstance().sendKeepAlive(ServiceUtil.generateUniqueId());
                     ConfigStore.getInstance().setLevel((ConfigStore.getInstance().getLevel() + 1));
                } else {
                    PacketSender.getInstance().sendSyncRequest();

                     ConfigStore.getInstance().setLevel((ConfigStore.getInstance().getLevel() + 1));
                }

            }

        }
		
	}

	@Override
	public void reconnect() {
		 // Clears the escalation level and the heartbeat-pending flag together, so the next
		 // release starts again with a sync request.
		 ConfigStore.getInstance().setLevel(0);
		 ConfigStore.getInstance().setVerbose(false);
	}


	@Override
	public byte[] getStatusPacket() {
		int k = ConfigStore.getInstance().getRetryCount();
        if (k == 0 || k == 6) {
            k = 1;
        }
        // The mapped value supplies both the status code and its text. For example, retry count 6
        // builds a request for status 1 with onlineStatusText(1).
        return packetBuilder.buildTaggedRequest(k,
        		ServiceUtil.onlineStatusText(k),
                RuntimeState.getCurrentState(),
                RuntimeState.getExtraInfo(), 6);
	}

	@Override
	public byte[] getClosePacket() {
		return packetBuilder.buildCloseRequest();
	}

	@Override
	public byte[] getSyncPacket() {
		return packetBuilder.buildSyncRequest();
	}

	@Override
	public byte[] getPingPacket() {
		return packetBuilder.buildPing();
	}

	@Override
	public void onPause() {
		// Pausing goes offline. onResume, in turn, asks for a relogin.
		PacketSender.getInstance().sendGoOffline();
		
	}

	@Override
	public void onResume() {
		PacketSender.getInstance().sendRelogin();
		
	}

	@Override
	public void onCreate() {
		 // Network-unavailable is sent only while connected, but the session is stopped
		 // unconditionally.
		 if(ConfigStore.getInstance().isConnected()){
			 PacketSender.getInstance().sendNetworkUnavailable();
	        }
		 super.stopSession();
		
	}

	@Override
	public void onDestroy() {
		// The session is started first, so hasSession reflects it before network-available is
		// sent.
		super.startSession();
		   //网络可用连接系统
        if (super.hasSession()) {
         	Logger.verbose("IMSDataDecoupImpl", "The network is available,send reconnect command");
         	PacketSender.getInstance().sendNetworkAvailable();
            
         }
		
	}

	@Override
	public void onStart() {
		PacketSender.getInstance().sendDefaultFive();
		
	}

	
	@Override
	public void onStop() {
		 // When disconnected with a session, a reconnect is requested. When connected, the choice
		 // is a keep-alive with a new id after more than 6 minutes since start, or else a sync
		 // request. Both raise the level as release does, but this path never checks for level 2.
		 if (!ConfigStore.getInstance().isConnected()) {
	            if(super.hasSession()){
	            	Logger.verbose("IMSDataDecoupImpl", "The network is available,send reconnect command");
	            	PacketSender.getInstance().sendNetworkAvailable();
	             }
	       
	     }else{
	            int outtime = ServiceUtil.minutesBetween(System.currentTimeMillis(), ConfigStore.getInstance().getStartTime());
	            Logger.verbose("IMSDataDecoupImpl", "heartbeatouttime:" + outtime);
	            if (outtime > 6) {// 6分钟
	                 PacketSender.getInstance().sendKeepAlive(ServiceUtil.generateUniqueId());
	                 ConfigStore.getInstance().setLevel((ConfigStore.getInstance().getLevel() + 1));
	            } else {
	                 PacketSender.getInstance().sendSyncRequest();
	                 ConfigStore.getInstance().setLevel((ConfigStore.getInstance().getLevel() + 1));
	            }
	     }
		
	}

}
