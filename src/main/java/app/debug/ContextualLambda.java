/*
 * Five unrelated zero-argument actions sit behind one Function0, and the int kind given at
 * construction picks which one runs. Each branch casts the shared target to the type it expects.
 * Kind 0 builds an indeterminate progress dialog that a touch outside cannot cancel. Kind 1
 * cancels pending jobs and reschedules work, kind 2 returns an iterator, and kind 3 builds a
 * Processor. Every other kind builds an ErrorMapper.
 */
package app.debug;

import work.ProcessCleanup;

import work.Rescheduler;

import core.Unit;

import functions.Function0;

import runtime.NavController;
import runtime.Processor;
import runtime.Configuration;

import errors.ErrorHandler;

import mapping.ErrorMapper;

import android.app.ProgressDialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Build;

import androidx.work.impl.WorkDatabase;

import reflect.KProperty;

import jobs.JobUtils;
import jobs.NotificationHelper;

import com.bravevan.myapplication.ui.debug.DebugFragment;

import java.util.ArrayList;
import java.util.Collection;

public final class ContextualLambda implements Function0 {
    /**
     * Selects the branch in invoke. Any value other than 0 to 3 falls to the ErrorMapper branch. A
     * target of the wrong type for its branch fails with ClassCastException.
     */
    public final int kind;
    public final Object target;

    public ContextualLambda(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        int i = 0;
        Object target = this.target;
        switch (this.kind) {
            case 0:
                KProperty<Object>[] debugDelegates = DebugFragment.bindingDelegates;
                Context dialogContext = ((DebugFragment) target).m0();
                ProgressDialog progressDialog = new ProgressDialog(dialogContext);
                progressDialog.setProgressStyle(0);
                progressDialog.setTitle("Loading");
                progressDialog.setMessage("Loading. Please wait...");
                progressDialog.setIndeterminate(true);
                progressDialog.setCanceledOnTouchOutside(false);
                return progressDialog;
            case 1:
                ProcessCleanup processCleanup = (ProcessCleanup) target;
                processCleanup.getClass();
                int i2 = Build.VERSION.SDK_INT;
                String str = JobUtils.tag;
                Context context = processCleanup.context;
                // On SDK 34 and later, notifications are cleared through the helper's manager
                // before any jobs are touched.
                if (i2 >= 34) {
                    NotificationHelper.getNotificationManager(context).cancelAll();
                }
                // "jobscheduler" is the system service name for the platform JobScheduler.
                JobScheduler jobScheduler = (JobScheduler) context.getSystemService("jobscheduler");
                ArrayList pendingJobs = JobUtils.getPendingJobs(context, jobScheduler);
                // A null or empty list skips the loop. Otherwise each pending job is cancelled by
                // its id, using the counter i declared at the top of invoke.
                if (pendingJobs != null && !pendingJobs.isEmpty()) {
                    int size = pendingJobs.size();
                    while (i < size) {
                        Object obj = pendingJobs.get(i);
                        i++;
                        JobUtils.cancelJob(jobScheduler, ((JobInfo) obj).getId());
                    }
                }
                WorkDatabase workDatabase = processCleanup.database;
                workDatabase.w().A();
                // Rescheduling runs only after the pending jobs have been cancelled and the
                // database call has been made.
                Rescheduler.reschedule(processCleanup.processor, workDatabase, processCleanup.trackers);
                return Unit.INSTANCE;
            case 2:
                // Kind 2 returns a fresh iterator on each call, so the same instance can be
                // iterated again.
                return ((Collection) target).iterator();
            case 3:
                NavController navController = (NavController) target;
                navController.getClass();
                Object lock = Processor.instanceLock;
                Configuration configuration = navController.owner.configuration;
                Context context2 = navController.context;
                // A new Processor is built on every call from the controller's context and its
                // owner's configuration.
                return new Processor(context2, configuration);
            default:
                ErrorHandler errorHandler = new ErrorHandler();
                Context context3 = (Context) target;
                return new ErrorMapper(context3, errorHandler);
        }
    }

    /**
     * Fixes kind to 2, so invoke always returns the collection's iterator.
     */
    public ContextualLambda(Collection collection) {
        this.kind = 2;
        this.target = (Collection) collection;
    }
}
