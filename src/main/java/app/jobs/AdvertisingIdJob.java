/*
 * Background job that fetches an advertising id through AmazonAdvertisingId and hands it to the
 * data manager's system collector. createResult() first asks DataCollectionManager whether the key
 * is allowed for the Install event. If it is not allowed, or if the lookup throws, the job
 * completes with null. onComplete() copies a successful pair into ConversionConfig or clears it
 * with nulls, and records the run time. shouldComplete() compares that run time against the init
 * store's received time and the session start time.
 */
package app.jobs;

import android.util.Pair;

import app.adid.AmazonAdvertisingId;
import app.deviceinfo2.ConversionConfig;
import app.deviceinfo2.DataCollectionManager;
import app.install2.ProfileController;
import logging.LogPrinter;
import logging.TaggedLogger;
import app.state2.EventType;
import app.task4.JobPriority;
import app.text.AppHelper;
import billing.query.ActionMessage;
import billing.query.BaseJob;
import billing.query.BillingManager;
import billing.query.JobOutcome;
import billing.query.JobResult;
import java.util.List;
import logging.Defaults;
import app.live.ui3.BottomInsetListener;
import jobs.AlarmNotifyRequest;
import scheduler.JobBase;
import jobs.VersionInfo;
import session.tracking.SessionTracker;

public final class AdvertisingIdJob extends BaseJob {
	public static final String JOB_NAME;
	
	public static final TaggedLogger LOGGER;
	
	/**
	 * Wall-clock time of the last successful completion. It is zero until then, so with positive
	 * received and session times, shouldComplete() returns false until one run succeeds.
	 */
	public long lastRunMillis;
	
	static {
		// Loads VersionInfo before the logger is created
		List<String> names=VersionInfo.names;
		JOB_NAME="JobAmazonAdvertisingId";
		LogPrinter printer=Defaults.getPrinter();
		LOGGER=BottomInsetListener.createPair(printer,printer,AppHelper.removeMarkers("Tra(cke)r"),
			"JobAmazonAdvertisingId");
	}
	
	public AdvertisingIdJob(String name,List<String> dependencies,ActionMessage message,JobPriority priority,
				TaggedLogger logger) {
		super(name,dependencies,message,priority,logger);
	}
	
	@Override
	public final AppHelper describe(JobBase context) {
		AlarmNotifyRequest request=(AlarmNotifyRequest)context;
		return AppHelper.create();
	}
	
	@Override
	public final JobOutcome createResult(JobBase context,BillingManager billingManager) {
		AlarmNotifyRequest request=(AlarmNotifyRequest)context;
		DataCollectionManager manager=(DataCollectionManager)request.dataManager;
		EventType eventType=EventType.Install;
		String key=AppHelper.removeMarkers("fir(e_a)did");
		// A denied key gives a completed result of null, which onComplete handles like a failed
		// lookup by clearing the stored id.
		if(!manager.isEventKeyAllowed(eventType,key)) {
			Defaults.log(LOGGER,AppHelper.removeMarkers(
				"Col(lec)tio*n o+f F,IRE- AD.ID /den0ied"));
			JobOutcome outcome=JobResult.completeWith(null);
			return outcome;
		}
		else {
			try {
				Pair<String,Boolean> advertisingId=AmazonAdvertisingId.getAdvertisingId(request.config.context);
				Defaults.log(LOGGER,AppHelper.removeMarkers(
					"Col(lec)tio*n o+f F,IRE- AD.ID /suc0cee1ded"));
				JobOutcome outcome=JobResult.completeWith(advertisingId);
				return outcome;
			}
			catch(Throwable error) {
				Defaults.log(LOGGER,AppHelper.removeMarkers(
					"Col(lec)tio*n o+f F,IRE- AD.ID /fai0led"));
				LOGGER.verbose(error.getMessage());
				JobOutcome outcome=JobResult.completeWith(null);
				return outcome;
			}
		}
	}
	
	@Override
	public final void onComplete(JobBase context,Object result,boolean success) {
		AlarmNotifyRequest request=(AlarmNotifyRequest)context;
		Pair<String,Boolean> pair=(Pair<String,Boolean>)result;
		// Only a successful run updates lastRunMillis and the collector; an unsuccessful run
		// leaves both unchanged.
		if(success) {
			lastRunMillis=System.currentTimeMillis();
			if(pair!=null) {
				DataCollectionManager manager=(DataCollectionManager)request.dataManager;
				ConversionConfig config=manager.getSystemCollector();
				String advertisingId=pair.first;
				Boolean limited=pair.second;
				// Both fields are set under config's monitor, so readers synchronized on it see an
				// id and a limit flag from the same lookup.
				synchronized(config) {
					config.fireAdid=advertisingId;
					config.fireAdidLimit=limited;
				}
			}
			else {
				DataCollectionManager manager=(DataCollectionManager)request.dataManager;
				manager.getSystemCollector().setFireAdid(null,null);
			}
		}
	}
	
	@Override
	public final void onStart(JobBase context) {
		AlarmNotifyRequest request=(AlarmNotifyRequest)context;
	}
	
	@Override
	public final boolean shouldComplete(JobBase context) {
		AlarmNotifyRequest request=(AlarmNotifyRequest)context;
		ProfileController profile=(ProfileController)request.profile;
		app.install2.InitStore initStore=profile.getInitStore();
		long receivedTime=initStore.getReceivedTime();
		SessionTracker tracker=(SessionTracker)request.session;
		long sessionStartTime=tracker.getSessionStartTime();
		long lastRun=lastRunMillis;
		// The job counts as done only if it last ran at or after both times. For example, lastRun
		// 500 with received time 400 and session start 600 returns false, so a newer session makes
		// the job run again.
		if(lastRun>=receivedTime&&lastRun>=sessionStartTime) {
			return true;
		}
		else {
			return false;
		}
	}
}
